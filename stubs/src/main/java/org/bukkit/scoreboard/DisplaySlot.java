// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scoreboard;

public enum DisplaySlot {
	BELOW_NAME, PLAYER_LIST, SIDEBAR
}
