// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemFactory implements ItemFactory {
	public ItemMeta getItemMeta(Material material) {
		// Books, potions and similar items get plain meta.
		switch (material) {
			case AIR:
				return null;
			case SKULL_ITEM:
				return new CraftMetaSkull();
			case FIREWORK:
				return new CraftMetaFirework();
			default:
				return new CraftMetaItem();
		}
	}
}
