// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * This stub extends only CommandExecutor; Bukkit's Plugin extends TabExecutor, which adds tab
 * completion.
 */
public interface Plugin extends CommandExecutor {
	File getDataFolder();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	InputStream getResource(String filename);

	void saveConfig();

	void saveResource(String resourcePath, boolean replace);

	Server getServer();

	boolean isEnabled();

	void onDisable();

	void onLoad();

	void onEnable();

	Logger getLogger();

	String getName();
}
