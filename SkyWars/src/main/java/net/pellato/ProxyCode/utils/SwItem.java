/*
 * Builds ItemBuilders from item text. The "id,amount,data" form goes to read(String, Integer). The
 * config forms also read the name and slot at path.name and path.slot, and the lore at path.lore
 * when asked. The messages.yml and inventory.<key> readers take lore, while getItemInventory does
 * not.
 */
package net.pellato.ProxyCode.utils;

import net.pellato.ProxyCode.SkyWars;

import org.bukkit.Material;

/**
 * Items from messages.yml "items-game.<key>" and menuconfig.yml; "item" is "id,amount,data".
 */
public class SwItem {

	public static ItemBuilder getItemFromString(String item) {
		return read(item, null);
	}

	public ItemBuilder getItemFrom(String key) {
		return read(SkyWars.getLang(), "items-game." + key, null, true);
	}

	public String getNameItemFrom(String key) {
		return SkyWars.getLang().getString("items-game." + key + ".name");
	}

	public ItemBuilder getItemInventory(String path) {
		return read(SkyWars.getMenuConfig(), path, null, false);
	}

	public ItemBuilder getItemInventory(String path, int amount) {
		return read(SkyWars.getMenuConfig(), path, amount, false);
	}

	public ItemBuilder getItemFromInventory(String key) {
		return read(SkyWars.getMenuConfig(), "inventory." + key, null, true);
	}

	public ItemBuilder getItemFromInventory(String key, int amount) {
		return read(SkyWars.getMenuConfig(), "inventory." + key, amount, true);
	}

	/**
	 * A non-null amount replaces the one in the string, so "272,1,0" with amount 5 gives 5 items
	 * of id 272 with data 0.
	 */
	private static ItemBuilder read(String item, Integer amount) {
		String[] parts = item.split(",");
		return new ItemBuilder(Material.getMaterial(SwUtil.toInt(parts[0])),
				amount == null ? SwUtil.toInt(parts[1]) : amount, SwUtil.toShort(parts[2]));
	}

	private static ItemBuilder read(SwConfig config, String path, Integer amount, boolean lore) {
		ItemBuilder item = read(config.getConfig().getString(path + ".item"), amount).setTitle(config.getString(path + ".name"));
		if (lore) {
			item.addLores(config.getStringList(path + ".lore"));
		}
		item.setSlot(config.getInt(path + ".slot"));
		return item;
	}
}
