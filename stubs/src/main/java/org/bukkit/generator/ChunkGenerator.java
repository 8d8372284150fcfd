// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.block.Biome;

public abstract class ChunkGenerator {
	public interface BiomeGrid {
		Biome getBiome(int x, int z);

		void setBiome(int x, int z, Biome bio);
	}

	@Deprecated
	public byte[] generate(World world, Random random, int x, int z) {
		throw new UnsupportedOperationException("Not implemented");
	}

	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return null;
	}
}
