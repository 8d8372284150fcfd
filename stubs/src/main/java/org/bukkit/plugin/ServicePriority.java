// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
