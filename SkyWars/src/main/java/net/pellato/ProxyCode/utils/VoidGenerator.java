package net.pellato.ProxyCode.utils;

import java.util.Random;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * Generates empty chunks, so arena worlds hold only the blocks of their saved map.
 */
public class VoidGenerator extends ChunkGenerator {

	@Override
	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		// Sixteen empty sections of 16 blocks: the 256 blocks of a 1.8 world, all air.
		return new byte[16][];
	}
}
