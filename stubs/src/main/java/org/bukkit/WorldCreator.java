// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public class WorldCreator {
	private final String name;
	private ChunkGenerator generator;

	public WorldCreator(String name) { this.name = name; }

	public String name() { return name; }

	public WorldCreator generator(ChunkGenerator generator) {
		this.generator = generator;
		return this;
	}

	public ChunkGenerator generator() { return generator; }

	/**
	 * Ignores the flag, unlike Bukkit, which stores it.
	 */
	public WorldCreator generateStructures(boolean generate) {
		return this;
	}

	public World createWorld() { return Bukkit.createWorld(this); }
}
