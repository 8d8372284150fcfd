// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scheduler;

public interface BukkitTask {
	int getTaskId();

	void cancel();
}
