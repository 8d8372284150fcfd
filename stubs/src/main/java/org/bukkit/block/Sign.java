// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.block;

public interface Sign extends BlockState {
	String getLine(int index);

	void setLine(int index, String line);
}
