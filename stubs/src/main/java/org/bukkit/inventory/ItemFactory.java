// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
	ItemMeta getItemMeta(Material material);
}
