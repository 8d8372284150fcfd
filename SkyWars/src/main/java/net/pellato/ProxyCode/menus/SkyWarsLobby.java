/*
 * Shop menu built from the top-level keys of the shop config: each key yields one icon with its
 * name, item, slot and lore, where %coins% shows the player's balance. A click is matched back to
 * a key by rebuilding each icon and comparing titles. The key's inventoryTo value picks which
 * sub-menu opens.
 */
package net.pellato.ProxyCode.menus;

import com.google.common.collect.Lists;

import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.menus.buyLobby.SkyWarsCage;
import net.pellato.ProxyCode.menus.buyLobby.SkyWarsKit;
import net.pellato.ProxyCode.menus.buyLobby.SkyWarsTrail;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkyWarsLobby extends Menu {
	
	private SkyWars main;

	public SkyWarsLobby(SkyWars main, Player p) {
		super(SkyWars.getLang().getString("inventory.shop.menu-name"), SkyWars.getLang().getInt("inventory.shop.rows"));
		this.main = main;
		// Assumes the viewer has an SPlayer entry, since its balance fills the lore.
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());

		for (String key : SkyWars.getShop().getConfig().getKeys(false)) {
			ItemBuilder itemConfig = getItemFromInventory(key, player.getBalance());
			setItem(itemConfig.getSlot(), itemConfig.build());
		}
	}

	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		for (String key : SkyWars.getShop().getConfig().getKeys(false)) {
			ItemBuilder itemConfig = getItemFromInventory(key, player.getBalance());
			String inventory = SkyWars.getShop().getConfig().getString(key + ".inventoryTo");

			// Titles are compared ignoring case, and the loop does not stop, so every key with a
			// matching title opens its menu.
			if (stack.getItemMeta().getDisplayName().equalsIgnoreCase(itemConfig.getTitle())) {
				onOpenInventory(p, inventory);
			}
		}
	}

	/**
	 * Recognised values are inventory:kits, inventory:cages and inventory:trail, ignoring case;
	 * any other value opens nothing.
	 */
	public void onOpenInventory(Player p, String itemSelected) {
		if (itemSelected.equalsIgnoreCase("inventory:kits")) {
			new SkyWarsKit(main, p).open(p);
		} else if(itemSelected.equalsIgnoreCase("inventory:cages")){
			new SkyWarsCage(p, main).open(p);
		} if(itemSelected.equalsIgnoreCase("inventory:trail")){
			new SkyWarsTrail(p, main).open(p);
		}

	}

	public String toString(String variableText) {
		return SwUtil.color(variableText);
	}

	public ItemBuilder getItemFromInventory(String key, double balance) {
		String name = SkyWars.getShop().getString(key + ".name");
		// item holds three comma-separated numbers, e.g. "54,1,0", passed in order to ItemBuilder
		// as a material id, an int and a short.
		String[] itemCreator = SkyWars.getShop().getString(key + ".item").split(",");
		List<String> lore = Lists.newArrayList();
		Integer slot = SkyWars.getShop().getInt(key + ".slot");
		ItemBuilder itemBuilder = new ItemBuilder(
				Material.getMaterial(SwUtil.toInt(itemCreator[0])),
				SwUtil.toInt(itemCreator[1]),
				SwUtil.toShort(itemCreator[2]));

		for (String line : SkyWars.getShop().getStringList(key + ".lore")) {
			// The balance is a double, so 250 coins appear as "250.0".
			lore.add(toString(line).replaceAll("%coins%", balance + ""));
		}

		itemBuilder.setTitle(toString(name));
		itemBuilder.addLores(lore);
		itemBuilder.setSlot(slot);

		return itemBuilder;
	}
}
