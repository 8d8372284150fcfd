// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
