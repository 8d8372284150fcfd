// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

public interface Chest extends BlockState, InventoryHolder {
}
