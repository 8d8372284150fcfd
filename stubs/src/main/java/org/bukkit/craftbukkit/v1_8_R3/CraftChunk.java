// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.block.BlockState;

public class CraftChunk implements Chunk {
	private final CraftWorld world;
	private final int x;
	private final int z;

	CraftChunk(CraftWorld world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public BlockState[] getTileEntities() {
		List<BlockState> list = new ArrayList<BlockState>();
		for (long k : new ArrayList<Long>(world.tiles.keySet())) {
			int[] c = CraftWorld.unkey(k);
			if (c[0] >> 4 == x && c[2] >> 4 == z) {
				list.add(world.getBlockAt(c[0], c[1], c[2]).getState());
			}
		}
		return list.toArray(new BlockState[0]);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftChunk && ((CraftChunk) o).world == world && ((CraftChunk) o).x == x
				&& ((CraftChunk) o).z == z;
	}

	@Override
	public int hashCode() { return world.hashCode() ^ x * 31 ^ z; }
}
