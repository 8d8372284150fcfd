// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
	private ItemStack item;
	private int pickupDelay = 10;

	public CraftItem(CraftServer server, Location location, ItemStack item) {
		super(server, location, null);
		this.item = item;
	}

	public ItemStack getItemStack() { return item.clone(); }

	public int getPickupDelay() { return pickupDelay; }

	public void setPickupDelay(int delay) { pickupDelay = delay; }

	@Override
	public void tick() {
		super.tick();
		if (pickupDelay > 0 && pickupDelay < 32767) {
			pickupDelay--;
		}
	}
}
