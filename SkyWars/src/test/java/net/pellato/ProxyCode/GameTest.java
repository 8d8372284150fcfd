/*
 * Tests the kit and vote menus, chest loot by the voted chest type, the chest refill event and
 * which actions each phase allows. The game helper rewrites chests.yml so that each chest type has
 * a single entry at 100, restarts to load it, and joins as many players as there are spawns. Two
 * ticks are run, so the arena is still starting. The later tests set build mode on and off and
 * move through the lobby, starting, running and spectator states. They check health, hunger,
 * block, chest, drop and pickup results through "who", "inv" and "look".
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The kit and vote items, chest loot by the voted type, the refill event, the protections. */
public class GameTest extends ServerTest {

	/** Arena a1 with these spawns, each vote type's loot one sure item; as many players in it (STARTING). */
	private void game(int spawns) throws Exception {
		setupArena("a1", spawns);
		Files.write(new File(ROOT, "plugins/SkyWars/chests.yml").toPath(),
				"OP: ['276,1,0,100']\nNORMAL: ['267,1,0,100']\nBASIC: ['268,1,0,100']\n".getBytes("UTF-8"));
		restart();
		join("a1", spawns, 2);
	}

	@Test
	public void kitVoteAndLootByVotedType() throws Exception {
		game(2);
		c("pex user Alice add skywars.kit.default", "pex user Alice add skywars.vote.insane", "use Alice right");
		assertTrue(c("inv Alice").contains("slot 0: STONE_SWORD x1 \"Default\""));
		assertTrue(c("click Alice 0").contains("[Alice] [SkyWars] You selected the kit Default."));
		String out = c("hold Alice 4", "use Alice right", "click Alice 6");
		assertTrue(out.contains("[Bob] [SkyWars] Alice voted for Insane chests (1 votes)"));
		out = c("use Alice right", "click Alice 4", "hold Bob 4", "use Bob right", "click Bob 2");
		// A second vote is refused, and Bob lacks the permission for the basic vote.
		assertTrue(out.contains("[Alice] You already voted for Insane."));
		assertTrue(out.contains("[Bob] You do not have permission to vote for that."));
		// 700 ticks pass the countdown and the release; the chest is placed afterwards, in the
		// running game.
		c("tick 700", "setblock a1 5 64 5 CHEST");
		assertTrue(c("inv Alice").contains("slot 0: STONE_SWORD x1"));
		out = c("hold Alice 8", "use Alice right 5 64 5", "inv Alice");
		assertTrue(out.contains("open: \"container.chest\" (27 slots):\n  slot "));
		// Insane was the voted type, so the chest holds that type's one sure item.
		assertTrue(out.contains(": DIAMOND_SWORD x1\n"));
		// Opened once: a new chest there stays empty until the refill event clears the opened list.
		c("close Alice", "setblock a1 5 64 5 AIR", "setblock a1 5 64 5 CHEST", "use Alice right 5 64 5");
		assertFalse(c("look a1 5 64 5").contains("slot"));
		// 3600 ticks are 3 minutes, the time until the refill event.
		out = c("close Alice", "tick 3600");
		assertTrue(out.contains("[Bob title] Chests refilled!"));
		c("use Alice right 5 64 5");
		assertTrue(c("look a1 5 64 5").contains("slot"));
	}

	@Test
	public void lobbyAndBuildFlag() throws Exception {
		setupArena("a1", 2);
		c("join Alice", "join Bob", "give Alice STONE 2", "hold Alice 1", "setblock world 5 64 5 CHEST");
		// With build mode off, the lobby cancels damage, hunger, placing, dropping and taking from
		// the chest.
		c("hit Bob Alice 5", "hunger Alice 5", "place Alice 3 64 3", "drop Alice", "use Alice right 5 64 5", "click Alice 55");
		assertTrue(c("who").contains("Alice world 0.50 64.00 0.50 health=20.0/20.0 food=20 "));
		assertTrue(c("inv Alice").contains("slot 1: STONE x2"));
		assertTrue(c("look world 3 64 3", "look world 5 64 5").matches("world 3 64 3: AIR:0\nworld 5 64 5: CHEST:0\n"));
		// /sw build, run as an op, lifts those protections for Alice, so her block is placed, her
		// food drops to 5 and the chest takes a stone.
		c("op Alice", "say Alice /sw build", "place Alice 3 64 3", "hunger Alice 5", "use Alice right 5 64 5", "click Alice 55");
		assertTrue(c("who").contains("Alice world 0.50 64.00 0.50 health=20.0/20.0 food=5 "));
		assertTrue(c("look world 3 64 3", "look world 5 64 5").contains("STONE:0\nworld 5 64 5: CHEST:0\n  slot 0: STONE x1"));
	}

	@Test
	public void buildModeSkipsProtection() throws Exception {
		// start() without setupArena keeps the config's build-mode: true, so none of the
		// protections apply.
		start();
		c("join Alice", "join Bob", "give Alice STONE 1", "hit Bob Alice 5", "hunger Alice 5", "place Alice 3 64 3");
		assertTrue(c("who").contains("health=15.0/20.0 food=5 "));
		assertTrue(c("look world 3 64 3").contains("STONE:0"));
	}

	@Test
	public void gameStatesAndSpectators() throws Exception {
		game(3);
		c("give Alice STONE 2", "hold Alice 1", "hit Bob Alice 5", "hunger Alice 5", "place Alice 3 64 3");
		c("break Alice 0 63 0", "break Alice 10 63 0", "break Alice 20 63 0", "drop Alice");
		// While starting, the hit and the hunger are both cancelled.
		assertFalse(c("who").matches("(?s).*(health=15|food=5 ).*"));
		assertTrue(c("inv Alice").contains("slot 1: STONE x2"));
		// The cage glass under each of the three spawns survives Alice's breaking.
		assertTrue(c("look a1 3 64 3", "look a1 0 63 0", "look a1 10 63 0", "look a1 20 63 0")
				.equals("a1 3 64 3: AIR:0\na1 0 63 0: GLASS:0\na1 10 63 0: GLASS:0\na1 20 63 0: GLASS:0\n"));
		// After 780 ticks the game is running, so the same actions now take effect.
		c("tick 780", "give Alice STONE 3", "hold Alice 0", "hit Bob Alice 5", "hunger Alice 5", "place Alice 3 64 3");
		assertTrue(c("look a1 3 64 3", "break Alice 3 64 3", "look a1 3 64 3").equals("a1 3 64 3: STONE:0\n\na1 3 64 3: AIR:0\n"));
		// Alice's dropped stone can be picked up by Bob, and clicking slot 54 moves a stone into
		// the chest.
		c("drop Alice", "tick 10", "pickup Bob STONE", "setblock a1 5 64 5 CHEST", "use Alice right 5 64 5", "click Alice 54", "close Alice");
		assertTrue(c("who").contains("health=15.0/20.0 food=5 "));
		assertTrue(c("inv Bob").contains("slot 0: STONE x1"));
		assertTrue(c("look a1 5 64 5").contains(": STONE x1\n"));
		// Alice a spectator: no chest, no pressure plate, no hit, no block.
		c("hit Bob Alice 30", "tick 2", "give Alice STONE 1", "hold Alice 1", "place Alice 3 64 3", "hit Alice Bob 5");
		c("setblock a1 1 64 1 STONE_PLATE", "hold Alice 2", "use Alice right 5 64 5", "use Alice physical 1 64 1");
		assertFalse(c("inv Alice").contains("open:"));
		assertFalse(c("who").contains("health=15.0"));
		// The pressure plate stays at data 0 under the spectator and turns to 1 only under Bob.
		assertTrue(c("look a1 3 64 3", "look a1 1 64 1", "use Bob physical 1 64 1", "look a1 1 64 1")
				.equals("a1 3 64 3: AIR:0\na1 1 64 1: STONE_PLATE:0\n\na1 1 64 1: STONE_PLATE:1\n"));
	}
}
