// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	@Deprecated
	byte getData();

	@Deprecated
	void setData(byte data);

	Material getType();

	void setType(Material type);

	@Deprecated
	int getTypeId();

	Block getRelative(BlockFace face);

	Block getRelative(int modX, int modY, int modZ);

	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	BlockState getState();
}
