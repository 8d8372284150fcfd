// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
	static JavaPluginLoader loading;
	final Server server;
	private final File pluginsFolder;
	private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
	PluginDescriptionFile description;
	File dataFolder;
	ClassLoader classLoader;
	Logger logger;

	public JavaPluginLoader(Server instance, File pluginsFolder) {
		this.server = instance;
		this.pluginsFolder = pluginsFolder;
	}

	public static URL rootOf(File file) throws Exception {
		return file.isDirectory() ? file.toURI().toURL() : new URL("jar:" + file.toURI().toURL() + "!/");
	}

	public PluginDescriptionFile getPluginDescription(File file) throws Exception {
		InputStream in = new URL(rootOf(file), "plugin.yml").openStream();
		try {
			return new PluginDescriptionFile(in);
		} finally {
			in.close();
		}
	}

	public Plugin loadPlugin(File file) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader(), loaders);
		PluginDescriptionFile d = getPluginDescription(file);
		return loadPlugin(Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class), d, loader);
	}

	public synchronized Plugin loadPlugin(Class<? extends JavaPlugin> main, PluginDescriptionFile d,
			ClassLoader loader) throws Exception {
		description = d;
		dataFolder = new File(pluginsFolder, d.getName());
		classLoader = loader;
		// Records print straight to standard output with the level and name prefix, not through
		// the server's logger as Bukkit's plugin logger does.
		logger = Logger.getLogger("plugin." + d.getName() + "." + System.identityHashCode(this));
		logger.setUseParentHandlers(false);
		final String prefix = "[" + d.getName() + "] ";
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				System.out.println("[" + r.getLevel() + "] " + prefix + r.getMessage());
				if (r.getThrown() != null) {
					r.getThrown().printStackTrace(System.out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		loading = this;
		try {
			Plugin p = main.getDeclaredConstructor().newInstance();
			// onLoad runs here as soon as the instance exists; in Bukkit the loader only builds
			// the plugin and the server calls onLoad afterwards.
			p.onLoad();
			return p;
		} finally {
			loading = null;
		}
	}

	@SuppressWarnings("unchecked")
	Map<String, PluginCommand> commands(JavaPlugin plugin) {
		Map<String, PluginCommand> map = new HashMap<String, PluginCommand>();
		try {
			Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
			c.setAccessible(true);
			// Only usage and aliases are taken from plugin.yml; description and permission
			// entries, which Bukkit's command parser reads, are ignored.
			for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
				PluginCommand cmd = c.newInstance(e.getKey(), plugin);
				Map<String, Object> o = e.getValue();
				if (o != null && o.get("usage") != null) {
					cmd.setUsage(o.get("usage").toString());
				}
				map.put(e.getKey().toLowerCase(), cmd);
				Object aliases = o == null ? null : o.get("aliases");
				if (aliases instanceof List) {
					for (Object a : (List<Object>) aliases) {
						map.put(a.toString().toLowerCase(), cmd);
					}
				} else if (aliases != null) { map.put(aliases.toString().toLowerCase(), cmd); }
			}
		} catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
		return map;
	}

	public void enablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			System.out.println("[INFO] Enabling " + plugin.getDescription().getFullName());
			// No PluginEnableEvent is called after enabling, unlike Bukkit's loader.
			try {
				((JavaPlugin) plugin).setEnabled(true);
			} catch (Throwable ex) {
				plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling "
						+ plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
				disablePlugin(plugin);
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			System.out.println("[INFO] Disabling " + plugin.getDescription().getFullName());
			// No PluginDisableEvent is called after disabling, unlike Bukkit's loader.
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (Throwable ex) {
				plugin.getLogger().log(Level.SEVERE, "Error occurred while disabling "
						+ plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
			}
		}
	}
}
