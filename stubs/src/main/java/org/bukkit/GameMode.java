// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR
}
