package net.pellato.ProxyCode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;

/**
 * Starts the stand-in server in surefire's working directory (target/server), emptied first, with
 * SkyWars loaded from the test class path, and drives it through console lines.
 */
public abstract class ServerTest {
	protected static final File ROOT = new File(System.getProperty("user.dir"));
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
	 * The usual setup: a lobby spawn in "world", an empty map loaded as arena, a beacon a spawn,
	 * scanned and saved, build mode off, restarted. Admin is an op.
	 */
	protected void setupArena(String map, int spawns) throws Exception {
		start();
		new File(ROOT, "plugins/SkyWars/games/" + map).mkdirs();
		c("join Admin", "op Admin", "say Admin /sw spawn", "say Admin /sw load " + map, "tp Admin " + map + " 0 80 0");
		for(int i = 0; i < spawns; i++) {
			c("setblock " + map + " " + (i * 10) + " 64 0 BEACON");
		}
		c("say Admin /sw create", "say Admin /sw scan", "say Admin /sw save", "quit Admin");
		server.shutdown();
		server = null;
		File config = new File(ROOT, "plugins/SkyWars/config.yml");
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace("build-mode: true", "build-mode: false").getBytes("UTF-8"));
		restart();
	}

	@AfterEach
	public void stopServer() {
		if(server != null) {
			server.shutdown();
			server = null;
		}
	}
}
