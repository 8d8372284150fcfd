// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {
	@Deprecated
	public Sign(Material type, byte data) { super(type, data); }

	public boolean isWallSign() { return getItemType() == Material.WALL_SIGN; }

	public BlockFace getAttachedFace() {
		if (!isWallSign()) {
			return BlockFace.DOWN;
		}
		switch (getData()) {
			case 2:
				return BlockFace.SOUTH;
			case 3:
				return BlockFace.NORTH;
			case 4:
				return BlockFace.EAST;
			case 5:
				return BlockFace.WEST;
			default:
				return null;
		}
	}
}
