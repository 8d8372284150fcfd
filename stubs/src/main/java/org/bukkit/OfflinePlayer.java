// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOp();
}
