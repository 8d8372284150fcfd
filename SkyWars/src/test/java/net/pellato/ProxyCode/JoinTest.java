/*
 * Checks the ways to join an arena: the command, random join, the Games menu and signs. It also
 * checks the refusals for a player already in a game, an unknown, full, starting, running or
 * deleted arena. The menu shows each arena as stained clay whose amount is its player count, with
 * panes elsewhere. A started arena goes back to a pane. The sign test shows the state text and a
 * coloured block under the sign, and the quick-join sign when game-queue is on.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

public class JoinTest extends ServerTest {

	@Test
	public void joinByCommandRandomAndMenu() throws Exception {
		setupArena("arena1", 3);
		c("join Alice", "join Bob", "join Carl", "join Dave", "tick 20");
		String out = c("say Alice /sw join arena1", "tick 1", "who", "inv Alice");
		assertTrue(out.contains("[Alice] [SkyWars] Alice joined the game (1/3, min 1)"));
		assertTrue(out.contains("[Alice title] arena1\n[Alice subtitle] Alice joined (max 3)"));
		assertTrue(out.contains("  Alice arena1 ") && out.contains("\"Kit selector (Right Click)\""));
		assertTrue(c("say Alice /sw join arena1").contains("[Alice] [SkyWars] You are already in a game."));
		assertTrue(c("say Dave /sw join nope").contains("[Dave] [SkyWars] That arena does not exist."));
		// Only arena1 exists, so the random join puts Bob there.
		assertTrue(c("say Bob /sw joinr").contains("[Bob] [SkyWars] Bob joined the game (2/3, min 1)"));
		out = c("tick 20", "hold Carl 0", "use Carl right", "inv Carl");
		assertTrue(out.contains("Carl open: \"Games\" (27 slots):\n  slot 0: STAINED_CLAY:4 x2 \"arena1\" [Map: arena1 | State: Starting | Players: 2/3 | Min: 1]\n  slot 1: STAINED_GLASS_PANE:14 x1"));
		// Clicking the pane in slot 1 joins nothing.
		assertFalse(c("click Carl 1").contains("joined"));
		out = c("click Carl 0", "inv Carl");
		assertTrue(out.contains("[Carl] [SkyWars] Carl joined the game (3/3, min 1)") && !out.contains("Carl open"));
		assertTrue(c("say Dave /sw menuarenas", "tick 20", "inv Dave").contains("x3 \"arena1\" [Map: arena1 | State: Starting | Players: 3/3"));
		assertTrue(c("say Dave /sw join arena1").contains("[Dave] [SkyWars] This game is full."));
		// With the only arena full, random join finds no arena.
		assertTrue(c("say Dave /sw joinr").contains("[Dave] [SkyWars] That arena does not exist."));
		// A player already in a game gets no reply to the menu or the click.
		assertFalse(c("say Alice /sw menuarenas", "click Alice 0").contains("[Alice]"));
		c("say Carl /sw leave", "tick 300");
		// After Carl leaves, 300 ticks of the countdown still running give "about to start"; 400
		// more give "running".
		assertTrue(c("say Dave /sw join arena1").contains("[Dave] [SkyWars] This game is about to start."));
		c("tick 400");
		assertTrue(c("say Dave /sw join arena1").contains("[Dave] [SkyWars] This game is running."));
		// A started arena leaves the menu: its slot turns back to a pane.
		assertTrue(c("say Dave /sw menuarenas", "tick 20", "inv Dave").contains("(27 slots):\n  slot 0: STAINED_GLASS_PANE:14 x1"));
		new File(ROOT, "plugins/SkyWars/games/arena1.yml").delete();
		assertTrue(c("join Admin", "op Admin", "say Admin /sw delete arena1").contains("This game already deleted!"));
		// Once the yml is deleted, /sw delete reports the game gone and joining it says the game
		// is disabled.
		assertTrue(c("say Dave /sw join arena1").contains("[Dave] [SkyWars] Game disabled"));
	}

	@Test
	public void signsShowTheArenaAndJoinIt() throws Exception {
		setupArena("arena1", 3);
		assertTrue(c("join Bob", "sign Bob 5 64 5 [SW]|arena1").contains("[Bob] You need op for add signs!"));
		assertTrue(c("join Admin", "op Admin", "sign Admin 3 64 3 [SW]|arena1").contains("You added a sign with arena: arena1"));
		restart();
		String out = c("join Bob", "tick 5", "look world 3 64 3", "look world 3 63 3", "look world 5 64 5");
		// The waiting sign shows 0/3 with clay data 5 below; once Bob joins it turns to data 4 and
		// 1/3.
		assertTrue(out.contains("line 2: arena1\n  line 3: Waiting\n  line 4: 0/3\nworld 3 63 3: STAINED_CLAY:5"));
		assertTrue(out.contains("world 5 64 5: SIGN_POST:0\n  line 1: [SW]"));
		out = c("use Bob right 3 64 3", "tick 15", "look world 3 64 3", "look world 3 63 3");
		assertTrue(out.contains("[Bob] [SkyWars] Bob joined the game (1/3, min 1)"));
		assertTrue(out.contains("line 3: Starting\n  line 4: 1/3\nworld 3 63 3: STAINED_CLAY:4"));
		server.shutdown();
		// Shut down and set to null so that the file edits happen with no server running and
		// restart does not shut it down again.
		server = null;
		copy("games/arena1.yml", "games/arena2.yml", "arena1", "arena2");
		copy("signsconfig.yml", "signsconfig.yml", "game-queue: false", "game-queue: true");
		restart();
		out = c("join Alice", "join Bob", "say Alice /sw join arena2", "tick 5", "look world 3 64 3", "use Bob right 3 64 3", "who");
		assertTrue(out.contains("line 2: Quick join\n  line 3: 2 games"));
		// The quick-join sign counts 2 games and puts Bob into arena2, where Alice already is.
		assertTrue(out.contains("[Alice] [SkyWars] Bob joined the game (2/3, min 1)") && out.contains("  Bob arena2 "));
	}
}
