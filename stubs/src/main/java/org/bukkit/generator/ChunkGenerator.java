// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
	public interface BiomeGrid {
	}

	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return null;
	}
}
