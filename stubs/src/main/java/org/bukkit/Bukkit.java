// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() { return server; }

	/**
	 * Replaces any earlier server; Bukkit throws UnsupportedOperationException once one is set.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }

	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

	public static Player getPlayer(String name) { return server.getPlayer(name); }

	public static Player getPlayer(UUID id) { return server.getPlayer(id); }

	public static World getWorld(String name) { return server.getWorld(name); }

	public static List<World> getWorlds() { return server.getWorlds(); }

	public static World createWorld(WorldCreator creator) { return server.createWorld(creator); }

	public static PluginManager getPluginManager() { return server.getPluginManager(); }

	public static BukkitScheduler getScheduler() { return server.getScheduler(); }

	public static ServicesManager getServicesManager() { return server.getServicesManager(); }

	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return server.createInventory(owner, size, title);
	}

	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

	public static ItemFactory getItemFactory() { return server.getItemFactory(); }
}
