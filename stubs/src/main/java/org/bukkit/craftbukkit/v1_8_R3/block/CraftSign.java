// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_8_R3.CraftBlock;

public class CraftSign extends CraftBlockState implements Sign {
	private final String[] lines;

	public CraftSign(CraftBlock block) {
		super(block);
		lines = ((String[]) world.getTile(getX(), getY(), getZ())).clone();
	}

	public String getLine(int index) { return lines[index]; }

	public void setLine(int index, String line) { lines[index] = line; }

	@Override
	public boolean update(boolean force) {
		boolean result = super.update(force);
		Object tile = world.getTile(getX(), getY(), getZ());
		if (result && tile instanceof String[]) {
			for (int i = 0; i < 4; i++) {
				((String[]) tile)[i] = lines[i] == null ? "" : lines[i];
			}
		}
		return result;
	}
}
