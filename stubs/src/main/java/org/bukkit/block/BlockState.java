// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.material.MaterialData;

public interface BlockState {
	Block getBlock();

	MaterialData getData();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	boolean update();

	boolean update(boolean force);
}
