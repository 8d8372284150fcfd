// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();

	int getPickupDelay();

	void setPickupDelay(int delay);
}
