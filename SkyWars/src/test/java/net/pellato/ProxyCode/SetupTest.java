/*
 * Drives a test server through SkyWars setup and checks both its chat replies and the files it
 * writes. The first test enables one arena and checks the default YAML files, the SQLite database
 * file and the config defaults. It then compares a block placed in the arena world with one placed
 * in the main world across a stop and restart. The second checks how /sw answers the console,
 * unknown or incomplete subcommands and players without permission. The third builds arenas m and
 * n from world folders and then deletes m.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class SetupTest extends ServerTest {

	/**
	 * Resolves the path under ROOT and decodes the whole file as UTF-8; a missing file throws
	 * NoSuchFileException, so the test errors instead of failing an assertion.
	 */
	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(ROOT, path).toPath()), "UTF-8");
	}

	@Test
	public void enableWritesFilesAndDefaultsAndStopRestoresArenas() throws Exception {
		setupArena("a", 1);
		// Each name doubles as the assertion message, so a failure names the missing file.
		for(String f : new String[] {"messages", "menuconfig", "signs", "signsconfig", "shop", "cages", "trails", "chests", "kits/Default"}) {
			assertTrue(new File(ROOT, "plugins/SkyWars/" + f + ".yml").isFile(), f);
		}
		assertTrue(new File(ROOT, "plugins/SkyWars/database.db").isFile());
		String config = read("plugins/SkyWars/config.yml");
		assertTrue(config.contains("build-mode: false") && config.contains("type: sqlite") && config.contains("coins-per-win: 30")
				&& config.contains("globalSpawn: world,0.5,64.0,0.5"));
		// Stone goes at the same coordinates in arena a and in the main world, so after the
		// restart the two blocks show which world was put back.
		c("join Alice", "say Alice /sw join a", "setblock a 2 65 0 STONE", "setblock world 2 65 0 STONE");
		String out = server.shutdown();
		assertTrue(out.contains("Maps saved and reloaded successful."));
		assertFalse(out.contains("Cant close connection"));
		out = restart() + c("look a 2 65 0", "look world 2 65 0");
		assertTrue(out.contains("Build mode is false") && out.contains("arenas current [1]"));
		// The arena block is AIR again while the main world keeps its STONE: only the arena map is
		// restored on stop.
		assertTrue(out.contains("a 2 65 0: AIR:0"));
		assertTrue(out.contains("world 2 65 0: STONE:0"));
	}

	@Test
	public void helpUsageAndPermissions() throws Exception {
		start();
		// The first command has no say prefix, so it comes from the console and is refused. Bob
		// then gets the help list for foo, the usage line for join without an arena, and a refusal
		// for load.
		String out = c("sw join a", "join Bob", "say Bob /sw foo", "say Bob /sw join", "say Bob /sw load a");
		assertTrue(out.contains("[Console] You Must Player for execute this command"));
		assertTrue(out.contains("[Bob] /sw join <arena> :: Join to arena"));
		assertTrue(out.contains("[Bob] /sw shop  :: Open a shop inventory"));
		assertFalse(out.contains("[Bob] /sw load"));
		assertTrue(out.contains("[Bob] Correct use: /sw join <arena> :: Join to arena"));
		assertTrue(out.contains("[Bob] You do not have permission to use this command."));
		out = c("op Bob", "say Bob /sw");
		assertTrue(out.contains("[Bob] /sw load <world> :: Load an world"));
		assertTrue(out.contains("[Bob] /sw setspect  :: Set spectator spawn"));
	}

	@Test
	public void arenaSetupCommands() throws Exception {
		start();
		// Folders m and n make those worlds loadable; x has none, which yields "World not exist in
		// directory!".
		new File(ROOT, "plugins/SkyWars/games/m").mkdirs();
		new File(ROOT, "plugins/SkyWars/games/n").mkdirs();
		// Admin stands at world 3 64 3 when setting the global spawn. m is loaded twice to get the
		// already-loaded reply, and scan before create is refused. With three beacons placed, scan
		// counts 3 spawns, giving min 1 and max 3.
		String out = c("join Admin", "op Admin", "tp Admin world 3 64 3", "say Admin /sw spawn", "say Admin /sw load m", "say Admin /sw load m",
				"say Admin /sw load x", "say Admin /sw tp x", "say Admin /sw tp m", "look m 0 63 0", "say Admin /sw scan",
				"setblock m 0 64 0 BEACON", "setblock m 5 64 0 BEACON", "setblock m 9 64 3 BEACON",
				"say Admin /sw create", "say Admin /sw create", "say Admin /sw scan", "say Admin /sw setspect", "say Admin /sw save");
		for(String line : new String[] {"Global spawn added!", "m load complete!", "World call already loaded.",
				"World not exist in directory!", "World call is be a null use another world (loaded).", "You teleported to m",
				"Arena cannot scan. M call not exist!", "m created!", "Arena M already exist!", "Spawns founds: 3",
				"Min players put: 1", "Max players put: 3", "Spectator spawn added!", "m saved complete!"}) {
			// The "[Admin] " prefix and the trailing newline make each reply match as a whole
			// line, not as the tail of a longer one.
			assertTrue(out.contains("[Admin] " + line + "\n"), line);
		}
		assertTrue(out.contains("m 0 63 0: BEDROCK:0"));
		String yml = read("plugins/SkyWars/games/m.yml");
		// The beacon at 9 64 3 is stored as world,x,y,z,yaw,pitch with its block coordinates
		// unchanged.
		assertTrue(yml.contains("- m,9.0,64.0,3.0,0.0,0.0") && yml.contains("min-players: 1") && yml.contains("spectLobby: m,"));
		assertTrue(read("plugins/SkyWars/games/m/world.txt").contains("block 9 64 3 138 0"));
		out = c("say Admin /sw load n", "say Admin /sw tp n", "setblock n 0 64 0 BEACON", "say Admin /sw create", "say Admin /sw scan",
				"say Admin /sw build", "join Bob", "who", "pex user Bob add skywars.build", "say Bob /sw build");
		// Bob appears at 3.00 64.00 3.00 in world, the global spawn Admin set earlier.
		assertTrue(out.contains("  Bob world 3.00 64.00 3.00 "));
		// n has a single beacon, so scan gives min 1 and max 1.
		assertTrue(out.contains("[Admin] Min players put: 1\n[Admin] Max players put: 1"));
		assertTrue(out.contains("[Admin] [SkyWars] Changed your build mode to true"));
		// Bob holds skywars.build but is not op; this is his reply to /sw build.
		assertTrue(out.contains("[Bob] Arena cannot create world call is be null."));
		copy("config.yml", "config.yml", "build-mode: true", "build-mode: false");
		restart();
		out = c("join Admin", "op Admin", "say Admin /sw arenas", "say Admin /sw delete x", "say Admin /sw delete m", "say Admin /sw arenas");
		// The arena list order is not fixed, so both orders pass.
		assertTrue(out.contains("[Admin] List: m, n, ") || out.contains("[Admin] List: n, m, "));
		assertTrue(out.contains("[Admin] Game not exists!"));
		// Deleting x fails, as no such game exists; deleting m leaves only n in the next list.
		assertTrue(out.contains("[Admin] Game deleted from /Games/ folder.\n[Admin] List: n, \n"));
		assertFalse(new File(ROOT, "plugins/SkyWars/games/m.yml").exists());
	}
}
