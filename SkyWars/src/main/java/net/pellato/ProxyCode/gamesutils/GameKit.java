/*
 * Loads one kit from kits/<name>.yml in the plugin data folder and turns it into the items a
 * player receives and the menu icons shown for it. The constructor reads the file once, and the
 * getters then serve the stored values. setKit or setChangeKit attach the kit to an SPlayer, and
 * setItem hands the items over.
 */
package net.pellato.ProxyCode.gamesutils;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class GameKit
{
  private String name;
  private String nameKit;
  private String nameKitBlocked;
  private String permission;
  private int cost;
  private int slot;
  private boolean free;
  List<ItemStack> itemsKit = new ArrayList<>();
  private File file;
  private FileConfiguration config;
  private SkyWars main;
  private ItemBuilder itemunlock;
  private ItemBuilder itemlock;

  public GameKit(String nameKit, SkyWars main)
  {
    this.main = main;
    this.name = nameKit;
    
    // name keeps the raw file name; the display names come from the name and nameBlocked keys.
    this.file = new File(this.main.getDataFolder(), "kits/" + nameKit + ".yml");
    this.config = YamlConfiguration.loadConfiguration(this.file);
    
    this.nameKit = SwUtil.color(this.config.getString("name"));
    this.nameKitBlocked = SwUtil.color(this.config.getString("nameBlocked"));
    
    this.permission = ("skywars.kit." + nameKit.toLowerCase());
    this.slot = this.config.getInt("slot");
    this.cost = this.config.getInt("cost");
    // free starts false and is set only here, so any nonzero cost, including a negative one, makes
    // the kit not free.
    if (this.cost == 0) {
      this.free = true;
    }
    // Each entry of item-list is turned into one stack by SwUtil.readItemString, kept in list
    // order.
    for (String item : this.config.getStringList("item-list")) {
      this.itemsKit.add(SwUtil.readItemString(item));
    }
    
    // item-unlock and item-lock must each hold at least three comma-separated parts, in this
    // order: a numeric material id, an int and a short. With fewer parts the indexing of id fails.
    String[] id = this.config.getString("item-unlock").split(",");
    List<String> list = this.config.getStringList("lore-unlock");
    this.itemunlock = new ItemBuilder(Material.getMaterial(SwUtil.toInt(id[0])), SwUtil.toInt(id[1]), SwUtil.toShort(id[2]))
      .addLores(serializeV(list, this.cost)).setTitle(this.nameKit);
    
    id = this.config.getString("item-lock").split(",");
    list = this.config.getStringList("lore-lock");
    this.itemlock = new ItemBuilder(Material.getMaterial(SwUtil.toInt(id[0])), SwUtil.toInt(id[1]), SwUtil.toShort(id[2]))
      .addLores(serializeV(list, this.cost)).setTitle(this.nameKitBlocked);
  }
  /**
   * Replaces every %cost% with the number and translates & color codes, so "&7Price: %cost%" with
   * cost 300 becomes a gray "Price: 300".
   */
  public List<String> serializeV(List<String> lines, int cost) {
    List<String> result = Lists.newArrayList();
    for (String line : lines) {
      result.add(ChatColor.translateAlternateColorCodes('&', line.replaceAll("%cost%", ""+cost)));
    }
    return result;
  }

  public boolean isFree() {
    return this.free;
  }

  public int getCost() {
    return this.cost;
  }

  public int getSlot() {
    return this.slot;
  }
  public String getPermission() {
    return this.permission;
  }
  public List<ItemStack> getItems() {
    return this.itemsKit;
  }

  public String getName() {
    return this.name;
  }
  public ItemBuilder getItemLock() {
    return this.itemlock;
  }
  public ItemBuilder getItemSelected() {
    // The enchantment and hidden-enchant flag for the selected glow are applied to a clone rather
    // than to the stored unlock icon.
    ItemBuilder selected = this.itemunlock.clone();
    selected.addEnchantment(Enchantment.DURABILITY, 1);
    selected.setHideEnchant(true);
    return selected;
  }
  public ItemBuilder getItemUnLock() {
    return this.itemunlock;
  }
  /**
   * Unlike setChangeKit, this also records the kit name on the player and sends the kitSelected
   * message. Its %kit% is replaced by the file name, not the colored display name.
   */
  public void setKit(SPlayer player) {
    player.setKit(getName());
    player.setGameKit(this);
    player.setKitSelected(true);
    player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitSelected").replaceAll("%kit%", getName()));
  }

  public void setChangeKit(SPlayer player)
  {
    player.setGameKit(this);
    player.setKitSelected(true);
  }

  public void setItem(SPlayer player) {
    // Each stack is added in list order to the player's current inventory.
    for (ItemStack items : this.itemsKit)
      player.getP().getInventory().addItem(items);
  }
}
