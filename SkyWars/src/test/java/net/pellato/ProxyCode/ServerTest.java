package net.pellato.ProxyCode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;

/**
 * Starts the stand-in server in surefire's working directory (target/server), emptied first, with
 * SkyWars loaded from the test class path, and drives it through console lines.
 */
public abstract class ServerTest {
	protected static final File ROOT = new File(System.getProperty("user.dir"));
	private static final String[] NAMES = {"Alice", "Bob", "Carol", "Dan", "Eve"};
	protected CraftServer server;

	/** Returns what the start printed. */
	protected String start(String... args) throws Exception {
		if(!ROOT.getName().equals("server")) {
			throw new IllegalStateException("tests run in target/server, not " + ROOT);
		}
		try(Stream<Path> files = Files.walk(ROOT.toPath())) {
			files.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(ROOT.toPath())).forEach(p -> p.toFile().delete());
		}
		return restart(args);
	}

	/** Stops the running server, if any, and starts it again on the same folder; returns what the start printed. */
	protected String restart(String... args) {
		if(server != null) {
			server.shutdown();
		}
		server = CraftServer.start(ROOT, args);
		return server.console("");
	}

	protected String c(String... lines) {
		StringBuilder out = new StringBuilder();
		for(String line : lines) {
			out.append(server.console(line)).append('\n');
		}
		return out.toString();
	}

	/**
	 * The usual setup: a lobby spawn in "world", an arena made by addArena, build mode off,
	 * restarted.
	 */
	protected void setupArena(String map, int spawns) throws Exception {
		start();
		c("join Admin", "op Admin", "say Admin /sw spawn", "quit Admin");
		addArena(map, spawns);
		server.shutdown();
		server = null;
		copy("config.yml", "config.yml", "build-mode: true", "build-mode: false");
		restart();
	}

	/** An empty map loaded by an op, a beacon a spawn every 10 blocks along x, created, scanned and saved. */
	protected void addArena(String map, int spawns) {
		new File(ROOT, "plugins/SkyWars/games/" + map).mkdirs();
		c("join Admin", "op Admin", "say Admin /sw load " + map, "tp Admin " + map + " 0 80 0");
		for(int i = 0; i < spawns; i++) {
			c("setblock " + map + " " + (i * 10) + " 64 0 BEACON");
		}
		c("say Admin /sw create", "say Admin /sw scan", "say Admin /sw save", "quit Admin");
	}

	/** The first n of Alice, Bob, Carol, Dan and Eve join the server and the arena, then the server runs ticks; returns what all that printed. */
	protected String join(String arena, int n, int ticks) {
		StringBuilder out = new StringBuilder();
		for(int i = 0; i < n; i++) {
			out.append(c("join " + NAMES[i], "say " + NAMES[i] + " /sw join " + arena));
		}
		return out.append(c("tick " + ticks)).toString();
	}

	/** Writes plugins/SkyWars/<to> as plugins/SkyWars/<from> with old replaced by now. */
	protected static void copy(String from, String to, String old, String now) throws Exception {
		String text = new String(Files.readAllBytes(new File(ROOT, "plugins/SkyWars/" + from).toPath()), "UTF-8");
		Files.write(new File(ROOT, "plugins/SkyWars/" + to).toPath(), text.replace(old, now).getBytes("UTF-8"));
	}

	/** Writes plugins/<name>.jar, another plug-in: its plugin.yml (name, main, version, then yml) and the class main. */
	protected static void pluginJar(String name, String yml, Class<?> main) throws Exception {
		String file = main.getName().replace('.', '/') + ".class";
		try(JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(ROOT, "plugins/" + name + ".jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(("name: " + name + "\nmain: " + main.getName() + "\nversion: 1.0\n" + yml).getBytes("UTF-8"));
			jar.putNextEntry(new JarEntry(file));
			jar.write(Files.readAllBytes(Paths.get(main.getResource("/" + file).toURI())));
		}
	}

	@AfterEach
	public void stopServer() {
		if(server != null) {
			server.shutdown();
			server = null;
		}
	}
}
