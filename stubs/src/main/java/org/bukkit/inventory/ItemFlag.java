// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ENCHANTS
}
