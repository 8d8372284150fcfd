// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private final Server server;
	private final PluginDescriptionFile description;
	private final File dataFolder;
	private final File configFile;
	private final ClassLoader classLoader;
	private final Logger logger;
	private final Map<String, PluginCommand> commands;
	private boolean isEnabled;
	private FileConfiguration newConfig;

	public JavaPlugin() {
		// The fields are copied from whichever loader is inside JavaPluginLoader.loadPlugin at
		// that moment, so construction anywhere else throws; Bukkit instead throws when the class
		// was not loaded by its PluginClassLoader.
		JavaPluginLoader loader = JavaPluginLoader.loading;
		if (loader == null) {
			throw new IllegalStateException("JavaPlugin requires the server's plugin loader");
		}
		server = loader.server;
		description = loader.description;
		dataFolder = loader.dataFolder;
		classLoader = loader.classLoader;
		configFile = new File(dataFolder, "config.yml");
		logger = loader.logger;
		commands = loader.commands(this);
	}

	public final File getDataFolder() { return dataFolder; }

	public final Server getServer() { return server; }

	public final boolean isEnabled() { return isEnabled; }

	protected final void setEnabled(boolean enabled) {
		if (isEnabled != enabled) {
			isEnabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public final PluginDescriptionFile getDescription() { return description; }

	public final String getName() { return description.getName(); }

	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
		InputStream defConfigStream = getResource("config.yml");
		if (defConfigStream != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(
					new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException ex) { logger.log(Level.SEVERE, "Could not save config to " + configFile, ex); }
	}

	public void saveResource(String resourcePath, boolean replace) {
		if (resourcePath == null || resourcePath.equals("")) {
			throw new IllegalArgumentException("ResourcePath cannot be null or empty");
		}
		resourcePath = resourcePath.replace('\\', '/');
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		}
		File outFile = new File(dataFolder, resourcePath);
		outFile.getParentFile().mkdirs();
		try {
			if (!outFile.exists() || replace) {
				OutputStream out = new FileOutputStream(outFile);
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
			} else {
				logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because "
						+ outFile.getName() + " already exists.");
			}
			in.close();
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
		}
	}

	public InputStream getResource(String filename) {
		try {
			URL url = classLoader.getResource(filename);
			if (url == null) {
				return null;
			}
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			return connection.getInputStream();
		} catch (IOException ex) { return null; }
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/**
	 * Only the names and aliases from plugin.yml, lower-cased, are found here; Bukkit asks the
	 * server and also accepts the plugin-name-prefixed form, which gives null in this stub.
	 */
	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	public void onLoad() {
	}

	public void onDisable() {
	}

	public void onEnable() {
	}

	public final Logger getLogger() { return logger; }

	@Override
	public String toString() { return description.getFullName(); }
}
