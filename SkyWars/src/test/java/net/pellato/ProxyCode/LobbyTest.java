/*
 * Checks the lobby and chat. Joining players go to the global spawn and get the lobby items, and
 * only an op is told to set that spawn. Chat goes to the lobby, to one game, or to the spectators,
 * filled in from the prefix, coin and player placeholders. The sidebar lines change with each
 * state, and its countdown, release and refill times are checked.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

public class LobbyTest extends ServerTest {

	@Test
	public void joiningPlayersGoToTheGlobalSpawnWithLobbyItems() throws Exception {
		start();
		String out = c("join Admin", "op Admin", "quit Admin", "join Admin", "join Bob");
		// Only the op Admin is told to set the spawn, each time he joins.
		assertTrue(out.contains("[Admin] You must set a global spawn in the lobby world with /sw spawn"));
		assertFalse(out.contains("[Bob] You must set"));
		c("tp Admin world 5 70 -3", "say Admin /sw spawn");
		restart();
		out = c("join Bob", "join Admin", "who", "inv Bob");
		assertFalse(out.contains("You must set"));
		assertTrue(out.contains("  Bob world 5.00 70.00 -3.00 "));
		// After the restart the stored spawn holds, and Bob gets the Games anvil and the Shop
		// emerald.
		assertTrue(out.contains("slot 0: ANVIL x1 \"Games (Right Click)\" [List of the game!]\n  slot 8: EMERALD x1 \"Shop (Right Click)\""));
	}

	@Test
	public void chatGoesToLobbyGameOrSpectatorsWithPlaceholders() throws Exception {
		setupArena("arena1", 3);
		copy("config.yml", "config.yml", "'%prefix% &7%player%: %message%'", "'%prefix% &7%player% (%coins%): %message%'");
		restart();
		c("join Alice", "join Bob", "join Carl", "join Dave", "pex user Dave prefix &c[VIP]", "pex user Bob prefix &6[Pro]", "eco give Dave 12");
		c("say Alice /sw join arena1", "say Bob /sw join arena1", "say Carl /sw join arena1");
		String out = c("say Dave hi $1");
		// "$1" comes through as written in Dave's lobby message, and nobody in the arena sees it.
		assertTrue(out.contains("[Dave] [VIP] Dave (12): hi $1"));
		assertFalse(out.contains("[Alice]"));
		out = c("say Bob go");
		assertTrue(out.contains("[Carl] [Pro] Bob (0): go") && !out.contains("[Dave]"));
		c("tick 800", "hit Alice Bob 30", "tick 2");
		out = c("say Bob dead");
		// Dead Bob's message gets the spectator tag and reaches no living player.
		assertTrue(out.contains("[Bob] [SPECTATOR] [Pro] Bob: dead"));
		assertFalse(out.contains("[Alice]") || out.contains("[Carl]"));
		out = c("say Alice alive");
		// Alice has 5 coins for her kill; her empty prefix leaves two spaces; Bob, a spectator,
		// does not see living chat.
		assertTrue(out.contains("[Carl]  Alice (5): alive") && !out.contains("[Bob]"));
	}

	@Test
	public void sidebarFollowsLobbyAndEveryGameState() throws Exception {
		setupArena("arena1", 4);
		c("join Alice", "join Bob", "join Carl", "eco give Alice 25", "tick 20");
		String out = c("board Alice");
		assertTrue(out.contains("Alice sidebar: SKYWARS\n  15 "));
		assertTrue(out.contains("  13 Kills: 0\n  12 Deaths: 0\n  11 Wins: 0\n  10 Games: 0\n  9 Blocks: 0\n  8 \n  7 Coins: 25.0\n  6 \n  5 Alice"));
		out = c("say Alice /sw join arena1", "tick 20", "board Alice");
		assertTrue(out.contains("  13 Map: arena1\n  12 Players: 1/4\n  11 Minimum: 2\n  10 \n  9 Waiting..."));
		out = c("say Bob /sw join arena1", "say Carl /sw join arena1", "tick 40", "board Alice");
		// Forty ticks into the 80-second countdown it shows 78s.
		assertTrue(out.contains("  12 Players: 3/4\n  11 \n  10 Start in 78s"));
		out = c("tick 1580", "board Alice");
		// 40 + 1580 = 1620 ticks is 81 seconds, 1 second past the countdown, so 19 of the 20
		// release seconds are left.
		assertTrue(out.contains("  12 Players: 3\n  11 \n  10 Release in 19s"));
		out = c("tick 560", "hit Alice Bob 30", "tick 20", "board Alice", "board Bob");
		assertTrue(out.contains("Alice sidebar: SKYWARS\n  15 "));
		// The game started at tick 2000; 180 + 20 ticks later 10 seconds have gone, so the
		// 3-minute refill shows 2:50.
		assertTrue(out.contains("  13 Map: arena1\n  12 Alive: 2\n  11 Kills: 1\n  10 \n  9 Refill: 2:50"));
		assertTrue(out.contains("  12 Alive: 2\n  11 Kills: 0\n"));
		assertFalse(out.contains("%"));
	}
}
