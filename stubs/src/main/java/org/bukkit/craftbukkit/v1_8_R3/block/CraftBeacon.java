// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Beacon;
import org.bukkit.craftbukkit.v1_8_R3.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.inventory.Inventory;

public class CraftBeacon extends CraftBlockState implements Beacon {
	private final CraftInventory inventory;

	public CraftBeacon(CraftBlock block) {
		super(block);
		inventory = (CraftInventory) world.getTile(getX(), getY(), getZ());
		inventory.setHolder(this);
	}

	public Inventory getInventory() { return inventory; }
}
