// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
	private final List<CraftTask> tasks = new ArrayList<CraftTask>();
	private int ids;
	private long currentTick;

	public long getCurrentTick() { return currentTick; }

	/**
	 * Time only advances when this is called, while CraftBukkit's scheduler is driven by the
	 * server loop.
	 */
	public void tick() {
		currentTick++;
		List<CraftTask> due = new ArrayList<CraftTask>();
		for (CraftTask t : tasks) {
			if (!t.cancelled && t.nextRun <= currentTick) {
				due.add(t);
			}
		}
		for (CraftTask t : due) {
			if (t.cancelled) {
				continue;
			}
			if (t.period > 0) {
				t.nextRun += t.period;
			} else {
				t.cancelled = true;
			}
			try {
				t.task.run();
			} catch (Throwable e) {
				System.out.println("[WARNING] Task #" + t.id + " for " + t.owner.getDescription().getFullName()
						+ " generated an exception");
				e.printStackTrace(System.out);
			}
		}
		for (int i = tasks.size() - 1; i >= 0; i--) {
			if (tasks.get(i).cancelled) {
				tasks.remove(i);
			}
		}
	}

	private CraftTask add(Plugin plugin, Runnable task, long delay, long period) {
		if (plugin == null || task == null) {
			throw new IllegalArgumentException("Plugin and task cannot be null");
		}
		if (!plugin.isEnabled()) {
			// CraftBukkit throws IllegalPluginAccessException here, not IllegalStateException.
			throw new IllegalStateException("Plugin attempted to register task while disabled");
		}
		CraftTask t = new CraftTask(++ids, plugin, task, currentTick + Math.max(1, delay),
				period < 0 ? 0 : Math.max(1, period));
		tasks.add(t);
		return t;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period).id;
	}

	public void cancelTask(int taskId) {
		for (CraftTask t : tasks) {
			if (t.id == taskId) {
				t.cancelled = true;
			}
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (CraftTask t : tasks) {
			if (t.owner == plugin) {
				t.cancelled = true;
			}
		}
	}

	/**
	 * Runs on the thread calling tick, at a later tick, not on a separate thread as in
	 * CraftBukkit.
	 */
	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, 0, -1); }

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period);
	}
}
