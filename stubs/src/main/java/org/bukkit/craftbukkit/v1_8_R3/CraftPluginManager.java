// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class CraftPluginManager implements PluginManager {
	private final CraftServer server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final CraftEventBus bus = new CraftEventBus();
	final JavaPluginLoader loader;

	CraftPluginManager(CraftServer server, JavaPluginLoader loader) {
		this.server = server;
		this.loader = loader;
	}

	void add(Plugin plugin) { plugins.put(plugin.getName().toLowerCase(), plugin); }

	/**
	 * Lookup here ignores case; Bukkit's SimplePluginManager matches plugin names
	 * case-sensitively.
	 */
	public Plugin getPlugin(String name) { return plugins.get(name.toLowerCase()); }

	public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

	PluginCommand getCommand(String label) {
		for (Plugin p : plugins.values()) {
			PluginCommand c = p.isEnabled() ? ((JavaPlugin) p).getCommand(label) : null;
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	public void callEvent(Event event) { bus.call(event); }

	public void enablePlugin(Plugin plugin) { loader.enablePlugin(plugin); }

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			loader.disablePlugin(plugin);
			server.getScheduler().cancelTasks(plugin);
			server.getServicesManager().unregisterAll(plugin);
			bus.unregister(plugin);
		}
	}

	void disablePlugins() {
		List<Plugin> list = new ArrayList<Plugin>(plugins.values());
		for (int i = list.size() - 1; i >= 0; i--) {
			disablePlugin(list.get(i));
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled()) {
			// Bukkit throws IllegalPluginAccessException here; this stub throws
			// IllegalStateException instead.
			throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		}
		bus.register(listener, plugin);
	}
}
