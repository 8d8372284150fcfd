// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {
	final int id;
	final Plugin owner;
	final Runnable task;
	final long period;
	long nextRun;
	boolean cancelled;

	CraftTask(int id, Plugin owner, Runnable task, long nextRun, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.nextRun = nextRun;
		this.period = period;
	}

	public int getTaskId() { return id; }

	public void cancel() { cancelled = true; }
}
