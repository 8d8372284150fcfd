/*
 * Describes one cage from cages.yml: its display name, cost, menu position, permission and the
 * block it is built from. The constructor reloads cages.yml, reads the section named by its
 * argument and prebuilds four menu icons from language strings: free, selected, permission needed
 * and cost. Menus choose among them with isFree, isPermissionneeded and hasCost. setBox passes the
 * block id and data, with the player's location, to SkyWars.getManager().setBox.
 */
package net.pellato.ProxyCode.managers;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;

public class CageManager
{
  private String nameConfig;
  private String nameItem;
  private int cost;
  private String permission;
  private String[] boxeItem;
  private int location;
  private FileConfiguration config;
  private File file;
  private ConfigurationSection boxe;
  private ItemBuilder itemFree;
  private ItemBuilder itemPermission;
  private ItemBuilder itemCost;
  private ItemBuilder cageSelected;
  private List<String> info;
  private SkyWars main;

  public CageManager(String name, SkyWars main)
  {
    this.main = main;

    this.file = new File(main.getDataFolder(), "cages.yml");
    this.config = YamlConfiguration.loadConfiguration(this.file);

    // The section given by name must exist; otherwise boxe is null and the reads that follow fail.
    this.boxe = this.config.getConfigurationSection(name);
    this.nameConfig = name;
    this.nameItem = SwUtil.color(this.boxe.getString("name"));
    this.cost = this.boxe.getInt("cost");
    this.location = this.boxe.getInt("location");

    // The permission is built once from the section key; setNameConfig later changes nameConfig
    // but not this permission.
    this.permission = ("skywars.cage." + this.nameConfig);
    // item-cage holds "id,data": a numeric material id and a data value. Both are used for all
    // four icons and for the placed blocks.
    this.boxeItem = this.boxe.getString("item-cage").split(",");
    this.info = SwUtil.serializeColor(this.boxe.getStringList("lore"));

    // In each title, %cageName% is replaced by the colored display name. Lore lines go through
    // serializeV and then SwUtil.serializeColor.
    this.itemFree = new ItemBuilder(Material.getMaterial(Integer.parseInt(this.boxeItem[0])))
      .setData(Integer.parseInt(this.boxeItem[1]))
      .setTitle(SkyWars.getLang().getString("cage.cage-free-name").replaceAll("%cageName%", this.nameItem))
      .addLores(SwUtil.serializeColor(serializeV(SkyWars.getLang().getStringList("cage-info.cage-free"), this.cost)));
    this.cageSelected = new ItemBuilder(Material.getMaterial(Integer.parseInt(this.boxeItem[0])))
      .setData(Integer.parseInt(this.boxeItem[1]))
      .setTitle(SkyWars.getLang().getString("cage.cage-selected-name").replaceAll("%cageName%", this.nameItem))
      .addLores(SwUtil.serializeColor(serializeV(SkyWars.getLang().getStringList("cage-info.cage-selected"), this.cost)));
    this.itemPermission = new ItemBuilder(Material.getMaterial(Integer.parseInt(this.boxeItem[0])))
      .setData(Integer.parseInt(this.boxeItem[1]))
      .setTitle(SkyWars.getLang().getString("cage.cage-permission-needed-name").replaceAll("%cageName%", this.nameItem))
      .addLores(SwUtil.serializeColor(serializeV(SkyWars.getLang().getStringList("cage-info.cage-permission"), this.cost)));
    this.itemCost = new ItemBuilder(Material.getMaterial(Integer.parseInt(this.boxeItem[0])))
      .setData(Integer.parseInt(this.boxeItem[1]))
      .setTitle(SkyWars.getLang().getString("cage.cage-cost-name").replaceAll("%cageName%", this.nameItem))
      .addLores(SwUtil.serializeColor(serializeV(SkyWars.getLang().getStringList("cage-info.cage-cost"), this.cost)));
  }

  /**
   * Example: with cost 250 and display name "Glass", "Costs %cost% for %cageName%" becomes "Costs
   * 250 for Glass".
   */
  public List<String> serializeV(List<String> lines, int cost)
  {
    List<String> result = Lists.newArrayList();
    for (String line : lines) {
      result.add(line.replaceAll("%cost%", cost + "")
        .replaceAll("%cageName%", this.nameItem));
    }
    return result;
  }
  public List<String> getLore() {
    return this.info;
  }
  public void setNameConfig(String configName) {
    this.nameConfig = configName;
  }

  public void setLocation(int newLocation) {
    this.location = newLocation;
  }

  public int getLocation() {
    return this.location;
  }

  public ItemBuilder getItemFree() {
    return this.itemFree;
  }

  public ItemBuilder getItemSelected() {
    // The enchantment and flag are applied to the stored cageSelected builder on each call, with
    // no clone taken first.
    this.cageSelected.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
    this.cageSelected.setHideEnchant(true);
    return this.cageSelected;
  }

  public ItemBuilder getItemPermission() {
    return this.itemPermission;
  }

  public ItemBuilder getItemCost() {
    return this.itemCost;
  }

  public String[] getCageBuilder() {
    return this.boxeItem;
  }

  public String getName() {
    return this.nameItem;
  }

  public String getCage() {
    return this.nameConfig;
  }

  public String getPermission() {
    return this.permission;
  }

  public int getCost() {
    return this.cost;
  }

  public boolean isFree() {
    // A negative cost counts as not free.
    if (this.cost == 0) return true;
    return false;
  }
  public boolean isPermissionneeded() {
    // permission is set in the constructor and never cleared, so this is true exactly when cost is
    // 0, the same as isFree.
    if ((this.cost == 0) && (this.permission != null)) return true;
    return false;
  }
  public boolean hasCost() {
    // Requires a cost of 1 or more; with a negative cost, isFree, isPermissionneeded and hasCost
    // all return false.
    if ((this.cost >= 1) && (this.permission != null)) return true;
    return false;
  }

  public void setBoxeName(SPlayer player) {
    // Stores the colored display name on the player, not the section key that getCage returns.
    player.setGlass(getName());
  }
  public void setBox(SPlayer player) {
    // The cage is built at the player's current location from the same id and data as the icons.
    SkyWars.getManager().setBox(player.getP().getLocation(), SwUtil.toInt(this.boxeItem[0]), SwUtil.toByte(this.boxeItem[1]));
  }
}
