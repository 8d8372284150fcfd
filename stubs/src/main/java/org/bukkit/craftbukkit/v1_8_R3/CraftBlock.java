// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBeacon;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlockState;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftSign;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public byte getData() { return world.getData(x, y, z); }

	public void setData(byte data) { world.setTypeAndData(x, y, z, getType(), data); }

	public Material getType() { return Material.getMaterial(getTypeId()); }

	public void setType(Material type) { world.setTypeAndData(x, y, z, type, 0); }

	public int getTypeId() { return world.getTypeId(x, y, z); }

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return new CraftBlock(world, x + modX, y + modY, z + modZ);
	}

	public World getWorld() { return world; }

	public int getX() { return x; }

	public int getY() { return y; }

	public int getZ() { return z; }

	public Location getLocation() { return new Location(world, x, y, z); }

	public BlockState getState() {
		// Only signs, chests and beacons get their own state types; CraftBukkit also gives
		// furnaces, skulls, dispensers and other tile blocks their own, which here get a plain
		// CraftBlockState.
		switch (getType()) {
			case SIGN_POST:
			case WALL_SIGN:
				return new CraftSign(this);
			case CHEST:
			case TRAPPED_CHEST:
				return new CraftChest(this);
			case BEACON:
				return new CraftBeacon(this);
			default:
				return new CraftBlockState(this);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CraftBlock)) {
			return false;
		}
		CraftBlock b = (CraftBlock) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() { return world.hashCode() * 31 + ((y << 24) ^ (x * 7919) ^ z); }

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + ":" + getData() + "}";
	}
}
