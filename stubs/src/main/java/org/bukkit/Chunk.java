// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
	BlockState[] getTileEntities();
}
