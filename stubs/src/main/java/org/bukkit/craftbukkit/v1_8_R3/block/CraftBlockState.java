// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Sign;

public class CraftBlockState implements BlockState {
	protected final CraftBlock block;
	protected final CraftWorld world;
	private final Material type;
	private final byte data;

	public CraftBlockState(CraftBlock block) {
		this.block = block;
		this.world = (CraftWorld) block.getWorld();
		this.type = block.getType();
		this.data = block.getData();
	}

	public Block getBlock() { return block; }

	/**
	 * Only signs get a MaterialData subclass here, whereas CraftBukkit builds each material's own
	 * class through Material.getNewData.
	 */
	public MaterialData getData() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(type, data)
				: new MaterialData(type, data);
	}

	public int getX() { return block.getX(); }

	public int getY() { return block.getY(); }

	public int getZ() { return block.getZ(); }

	public Location getLocation() { return block.getLocation(); }

	public boolean update() { return update(false); }

	public boolean update(boolean force) {
		if (block.getType() != type) {
			if (!force) {
				return false;
			}
			world.setTypeAndData(getX(), getY(), getZ(), type, data);
		} else if (block.getData() != data) { block.setData(data); }
		return true;
	}

	@Override
	public String toString() { return getClass().getSimpleName() + "{" + block + "}"; }
}
