// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.robin.leaderheads.LeaderHeads;
import net.milkbowl.vault.Vault;
import net.pellato.stubs.Perms;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftServer implements Server {
	private static Tee tee;
	private final File root;
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
	private final CraftPluginManager pluginManager;
	private final CraftScheduler scheduler = new CraftScheduler();
	private final CraftServicesManager servicesManager = new CraftServicesManager();
	private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
	private final CraftItemFactory itemFactory = new CraftItemFactory();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Map<String, Boolean>> permissions = new HashMap<String, Map<String, Boolean>>();
	private final ConsoleCommandSender console = new Console();
	private final CraftConsole client = new CraftConsole(this);
	private int entityIds;
	private boolean running = true;
	private final ByteArrayOutputStream capture = new ByteArrayOutputStream();

	private CraftServer(File root) {
		this.root = root;
		this.pluginManager = new CraftPluginManager(this, new JavaPluginLoader(this, new File(root, "plugins")));
	}

	public static void main(String[] args) throws IOException {
		CraftServer server = start(new File("."), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (server.running && (line = in.readLine()) != null) {
			server.console(line);
		}
		if (server.running) {
			server.shutdown();
		}
	}

	public static CraftServer start(File root, String... args) {
		synchronized (CraftServer.class) {
			if (tee == null) {
				tee = new Tee(System.out);
				try {
					PrintStream out = new PrintStream(tee, true, "UTF-8");
					System.setOut(out);
					System.setErr(out);
				} catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
			}
		}
		root.mkdirs();
		new File(root, "plugins").mkdirs();
		Set<String> without = new HashSet<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--without")) {
				while (i + 1 < args.length && !args[i + 1].startsWith("--")) {
					without.add(args[++i].toLowerCase());
				}
			}
		}
		CraftServer server = new CraftServer(root);
		tee.captures.add(server.capture);
		Bukkit.setServer(server);
		System.out.println("[INFO] Starting stand-in server (CraftBukkit v1_8_R3) in " + root.getPath());
		server.loadPlugins(without);
		server.createWorld(new WorldCreator("world"));
		for (Plugin p : server.pluginManager.getPlugins()) {
			server.pluginManager.enablePlugin(p);
		}
		System.out.println("[INFO] Done");
		return server;
	}

	private static PluginDescriptionFile yaml(String text) {
		return new PluginDescriptionFile(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	private void loadPlugins(Set<String> without) {
		Map<String, Object[]> found = new LinkedHashMap<String, Object[]>();
		Object[][] hosts = {
			{Vault.class, yaml("name: Vault\nversion: 1.5.6\nmain: x\ncommands:\n  eco:\n"
					+ "    usage: /eco give <player> <amount>\n")},
			{PlayerPoints.class, yaml("name: PlayerPoints\nversion: 2.1.3\nmain: x\ncommands:\n  points:\n"
					+ "    usage: /points give <player> <amount>\n")},
			{LeaderHeads.class, yaml("name: LeaderHeads\nversion: 3.0\nmain: x\n")},
			{Perms.class, yaml("name: Perms\nversion: 1.0\nmain: x\ncommands:\n  pex:\n"
					+ "    usage: /pex user <player> add <node> | /pex user <player> prefix <text>\n")}};
		for (Object[] h : hosts) {
			found.put(((PluginDescriptionFile) h[1]).getName(), new Object[] {h[1], h[0]});
		}
		List<File> sources = new ArrayList<File>();
		File[] jars = new File(root, "plugins").listFiles();
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				if (jar.getName().endsWith(".jar")) {
					sources.add(jar);
				}
			}
		}
		try {
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources("plugin.yml");
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if (url.getProtocol().equals("jar")) {
					sources.add(new File(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()));
				} else {
					sources.add(new File(url.toURI()).getParentFile());
				}
			}
		} catch (Exception e) { e.printStackTrace(System.out); }
		for (File source : sources) {
			try {
				PluginDescriptionFile d = pluginManager.loader.getPluginDescription(source);
				if (found.containsKey(d.getName())) {
					System.out.println("[WARNING] Ambiguous plugin name '" + d.getName() + "' in " + source);
				} else {
					found.put(d.getName(), new Object[] {d, source});
				}
			} catch (Exception e) {
				System.out.println("[SEVERE] Could not load '" + source + "': invalid plugin.yml");
				e.printStackTrace(System.out);
			}
		}
		for (String name : new ArrayList<String>(found.keySet())) {
			if (without.contains(name.toLowerCase())) {
				found.remove(name);
			}
		}
		boolean progress = true;
		while (!found.isEmpty() && progress) {
			progress = false;
			for (String name : new ArrayList<String>(found.keySet())) {
				PluginDescriptionFile d = (PluginDescriptionFile) found.get(name)[0];
				boolean ready = true;
				for (String dep : d.getDepend()) {
					if (!found.containsKey(dep) && pluginManager.getPlugin(dep) == null) {
						System.out.println("[SEVERE] Could not load '" + name + "': Unknown dependency " + dep);
						found.remove(name);
						progress = true;
						ready = false;
						break;
					}
					ready &= !found.containsKey(dep);
				}
				for (String dep : d.getSoftDepend()) {
					ready &= !found.containsKey(dep) || dep.equals(name);
				}
				if (ready && found.containsKey(name)) {
					load(found.remove(name));
					progress = true;
				}
			}
		}
		for (String name : found.keySet()) {
			System.out.println("[SEVERE] Could not load '" + name + "': circular dependency");
		}
	}

	@SuppressWarnings("unchecked")
	private void load(Object[] entry) {
		PluginDescriptionFile d = (PluginDescriptionFile) entry[0];
		try {
			System.out.println("[INFO] Loading " + d.getFullName());
			Plugin p = entry[1] instanceof File ? pluginManager.loader.loadPlugin((File) entry[1])
					: pluginManager.loader.loadPlugin((Class<? extends JavaPlugin>) entry[1], d,
					getClass().getClassLoader());
			pluginManager.add(p);
		} catch (Throwable e) {
			System.out.println("[SEVERE] Could not load '" + d.getName() + "'");
			e.printStackTrace(System.out);
		}
	}

	/** Runs one console line; returns what was printed since the last call (start's output on the first). */
	public String console(String line) {
		try {
			if (line.trim().length() > 0) {
				client.run(line.trim());
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
		if (!running) {
			tee.captures.remove(capture);
		}
		return log();
	}

	private String log() {
		System.out.flush();
		String s = new String(capture.toByteArray(), StandardCharsets.UTF_8).replace("\r\n", "\n");
		capture.reset();
		return s.endsWith("\n") ? s.substring(0, s.length() - 1) : s;
	}

	/** As the console's stop; returns what was printed since the last console line. */
	public String shutdown() {
		stop();
		tee.captures.remove(capture);
		return log();
	}

	void stop() {
		if (!running) {
			return;
		}
		running = false;
		System.out.println("[INFO] Stopping server");
		pluginManager.disablePlugins();
		for (CraftPlayer p : new ArrayList<CraftPlayer>(players)) {
			kick(p, "Server closed");
		}
		for (CraftWorld w : worlds.values()) {
			if (w.isAutoSave()) {
				w.save();
			}
		}
		worlds.clear();
	}

	public boolean isRunning() { return running; }

	public int nextEntityId() { return ++entityIds; }

	public boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

	public void setOp(String name) { ops.add(name.toLowerCase()); }

	public Map<String, Boolean> getPermissions(String name) {
		Map<String, Boolean> map = permissions.get(name.toLowerCase());
		if (map == null) {
			permissions.put(name.toLowerCase(), map = new HashMap<String, Boolean>());
		}
		return map;
	}

	/** A node that a plug-in's plugin.yml gives every player (default: true). */
	public boolean isDefaultPermission(String node) {
		for (Plugin p : pluginManager.getPlugins()) {
			if (Boolean.TRUE.equals(p.getDescription().getPermissionDefaults().get(node))) {
				return true;
			}
		}
		return false;
	}

	public List<CraftPlayer> players() { return players; }

	/**
	 * Bukkit delivers a broadcast only to senders holding the bukkit.broadcast.user permission and
	 * returns the number reached; this stub sends to every online player and returns nothing.
	 */
	public void broadcastMessage(String message) {
		System.out.println("[Server] " + ChatColor.stripColor(message));
		for (Player p : new ArrayList<Player>(players)) {
			p.sendMessage(message);
		}
	}

	public void kick(CraftPlayer player, String reason) {
		if (!player.isOnline()) {
			return;
		}
		PlayerKickEvent event = new PlayerKickEvent(player, reason, ChatColor.YELLOW + player.getName()
				+ " left the game.");
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			player.print(" kick", reason);
			quit(player, event.getLeaveMessage());
		}
	}

	public void quit(CraftPlayer player, String message) {
		player.closeInventory();
		PlayerQuitEvent event = new PlayerQuitEvent(player, message);
		pluginManager.callEvent(event);
		players.remove(player);
		player.setOnline(false);
		if (event.getQuitMessage() != null && event.getQuitMessage().length() > 0) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	public void tick() {
		scheduler.tick();
		for (CraftWorld w : new ArrayList<CraftWorld>(worlds.values())) {
			w.tick();
		}
		for (CraftPlayer p : new ArrayList<CraftPlayer>(players)) {
			p.tick();
		}
	}

	/**
	 * Bukkit returns a live read-only view of the online players; this stub returns a copy, so
	 * later joins and quits do not show in it.
	 */
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(new ArrayList<Player>(players));
	}

	/**
	 * Bukkit's prefix match picks the online name closest in length to the query; this stub takes
	 * the first prefix match in join order, so for "Al" with players Alexander then Alex it
	 * returns Alexander where Bukkit returns Alex.
	 */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player p : players) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
			if (found == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) {
				found = p;
			}
		}
		return found;
	}

	public Player getPlayer(UUID id) {
		for (Player p : players) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public World getWorld(String name) { return worlds.get(name.toLowerCase()); }

	public List<World> getWorlds() { return new ArrayList<World>(worlds.values()); }

	public World createWorld(WorldCreator creator) {
		World existing = getWorld(creator.name());
		if (existing != null) {
			return existing;
		}
		File folder = new File(root, creator.name());
		CraftWorld world = new CraftWorld(this, creator.name(), folder);
		try {
			if (new File(folder, "world.txt").exists()) {
				world.load();
			} else if (creator.generator() != null) { world.generate(creator.generator()); }
		} catch (Exception e) {
			System.out.println("[SEVERE] Could not load world " + creator.name());
			e.printStackTrace(System.out);
		}
		worlds.put(creator.name().toLowerCase(), world);
		// Bukkit also fires WorldLoadEvent once the world is ready; this stub fires only
		// WorldInitEvent.
		pluginManager.callEvent(new WorldInitEvent(world));
		world.save();
		System.out.println("[INFO] Preparing level \"" + creator.name() + "\"");
		return world;
	}

	/**
	 * Bukkit fires a cancellable WorldUnloadEvent before unloading and returns false if it is
	 * cancelled; this stub unloads without any event.
	 */
	public boolean unloadWorld(World world, boolean save) {
		if (world == null || worlds.isEmpty() || world == getWorlds().get(0) || !world.getPlayers().isEmpty()) {
			return false;
		}
		if (save) {
			((CraftWorld) world).save();
		}
		return worlds.remove(world.getName().toLowerCase()) != null;
	}

	public CraftPluginManager getPluginManager() { return pluginManager; }

	public CraftScheduler getScheduler() { return scheduler; }

	public CraftServicesManager getServicesManager() { return servicesManager; }

	public ConsoleCommandSender getConsoleSender() { return console; }

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		// Bukkit's command map takes the first word as the label as given, so a leading slash
		// makes the lookup fail; this stub drops one leading slash first.
		String line = commandLine.startsWith("/") ? commandLine.substring(1) : commandLine;
		String[] parts = line.split(" ");
		String label = parts[0].toLowerCase();
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		PluginCommand command = pluginManager.getCommand(label);
		try {
			if (command != null) {
				command.execute(sender, label, args);
				return true;
			}
			if (client.vanilla(sender, label, args)) {
				return true;
			}
			for (Plugin p : pluginManager.getPlugins()) {
				if (p instanceof LeaderHeads && ((LeaderHeads) p).showBoard(label, sender)) {
					return true;
				}
			}
		} catch (Throwable e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			System.out.println("[SEVERE] Command exception: " + line);
			e.printStackTrace(System.out);
			return false;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size <= 0 || size > 54) {
			throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, not " + size);
		}
		return new CraftInventory(owner, size, title);
	}

	public ScoreboardManager getScoreboardManager() { return scoreboardManager; }

	public ItemFactory getItemFactory() { return itemFactory; }

	private static final class Tee extends OutputStream {
		private final OutputStream out;
		final List<ByteArrayOutputStream> captures = Collections.synchronizedList(new ArrayList<ByteArrayOutputStream>());

		Tee(OutputStream out) { this.out = out; }

		@Override
		public synchronized void write(int b) throws IOException {
			out.write(b);
			for (ByteArrayOutputStream c : captures) {
				c.write(b);
			}
		}

		@Override
		public synchronized void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			for (ByteArrayOutputStream c : captures) {
				c.write(b, off, len);
			}
		}

		@Override
		public void flush() throws IOException { out.flush(); }
	}

	private final class Console implements ConsoleCommandSender {
		public void sendMessage(String message) {
			for (String line : ChatColor.stripColor(message).split("\n")) {
				System.out.println("[Console] " + line);
			}
		}

		public String getName() { return "CONSOLE"; }

		public boolean isOp() { return true; }

		/**
		 * Bukkit's console is an operator, so it still lacks a permission whose registered default
		 * is false; this stub grants every node.
		 */
		public boolean hasPermission(String name) { return true; }
	}
}
