// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class DoubleChest implements InventoryHolder {
	private Inventory inventory;

	public Inventory getInventory() { return inventory; }
}
