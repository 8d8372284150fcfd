/*
 * Drives one SkyWars arena through its countdown by sending console lines through c, then checks
 * the chat, title and inventory text that comes back. One test fills a three-spawn arena so the
 * ten-second full-game countdown starts. It picks a kit and casts votes by menu clicks, then
 * follows the countdown to the cage release, the kit items, the announced chest type and the
 * delayed start of damage. The other test checks that the countdown starts at the minimum, stops
 * below it, can be forced only by an op, and drops to ten seconds once the arena fills.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class CountdownTest extends ServerTest {

	@Test
	public void fullArenaIsReleasedWithKitsVotesAndLateDamage() throws Exception {
		setupArena("arena1", 3);
		c("join Alice", "join Bob", "join Carl", "pex user Alice add skywars.kit.default", "pex user Alice add skywars.vote.insane",
				"pex user Bob add skywars.vote.basic", "pex user Carl add skywars.vote.*");
		c("say Alice /sw join arena1", "say Bob /sw join arena1");
		String out = c("say Carl /sw join arena1", "tick 1");
		assertTrue(out.contains("[Alice] [SkyWars] The game is full, starting in 10 seconds!"));
		assertTrue(out.contains("[Alice] [SkyWars] The game starts in 10 seconds."));
		out = c("hold Alice 4", "use Alice right", "click Alice 36", "inv Alice");
		// The kit menu must be open with the BOW kit in slot 0, and no nine-slot menu starting at
		// slot 0 may show.
		assertTrue(out.contains("held slot 4:\n  slot 0: BOW x1 \"Kit selector") && !out.contains("(9 slots):\n  slot 0:"));
		out = c("click Alice 6", "hold Alice 0", "use Alice right", "click Alice 0",
				"hold Bob 4", "use Bob right", "click Bob 2", "hold Carl 4", "use Carl right", "click Carl 6");
		assertTrue(out.contains("[Alice] [SkyWars] You selected the kit Default."));
		assertTrue(out.contains("[Alice] [SkyWars] Carl voted for Insane chests (2 votes)"));
		assertTrue(c("look arena1 0 63 0").contains("GLASS"));
		out = c("tick 200");
		assertTrue(out.contains("[Bob] [SkyWars] The game starts in 4 seconds."));
		assertFalse(out.contains("starts in 6 seconds"));
		out = c("tick 400");
		assertTrue(out.contains("[Bob] [SkyWars] The cages open in 20 seconds."));
		assertTrue(out.contains("[Carl title] 5\n[Carl subtitle] Get ready!"));
		assertTrue(out.contains("[Carl title] 1"));
		assertFalse(out.contains("The game has started!"));
		out = c("tick 1");
		assertTrue(out.contains("[Bob] [SkyWars] Good luck! Chests: Insane"));
		assertTrue(c("look arena1 0 63 0").contains("AIR"));
		out = c("inv Alice", "inv Bob");
		assertTrue(out.contains("slot 0: STONE_SWORD x1") && out.contains("ARROW x16"));
		assertTrue(out.contains("Bob inventory, held slot 4:\n") && !out.contains("Kit selector"));
		// The hit right at release and the one 159 ticks later both leave Bob's health above 15.
		assertFalse(c("hit Alice Bob 5", "tick 159", "hit Alice Bob 5", "who").contains("health=15.0"));
		// On the 160th tick (8 seconds at 20 ticks a second) damage is allowed, so Bob drops from
		// 20 to 15.
		assertTrue(c("tick 1", "hit Alice Bob 5", "who").contains("health=15.0/20.0"));
	}

	@Test
	public void countdownStartsAtMinStopsBelowItAndCanBeForced() throws Exception {
		setupArena("arena1", 4);
		c("join Admin", "op Admin", "join Bob", "join Carl", "join Dave");
		assertFalse(c("say Admin /sw join arena1", "tick 40").contains("The game starts"));
		String out = c("say Bob /sw join arena1", "tick 1");
		assertTrue(out.contains("[Admin] [SkyWars] Bob joined the game (2/4, min 2)"));
		assertTrue(out.contains("[Bob] [SkyWars] The game starts in 80 seconds."));
		// Bob leaving leaves one player, below the minimum of 2, so within 100 ticks the countdown
		// stops and never reaches 75.
		out = c("say Bob /sw leave", "tick 100");
		assertTrue(out.contains("[Admin] [SkyWars] Not enough players, countdown stopped."));
		assertFalse(out.contains("The game starts in 75"));
		assertTrue(c("say Bob /sw start", "tick 1").contains("[Bob] You do not have permission to use this command."));
		assertTrue(c("say Admin /sw start", "tick 1").contains("[Admin] [SkyWars] The game starts in 80 seconds."));
		c("say Bob /sw join arena1", "say Carl /sw join arena1", "tick 100");
		out = c("say Dave /sw join arena1", "tick 1");
		assertTrue(out.contains("[Dave] [SkyWars] The game is full, starting in 10 seconds!"));
		assertTrue(out.contains("[Dave] [SkyWars] The game starts in 10 seconds."));
		// 100 ticks are 5 seconds of the 10-second countdown, so 5 is announced and 4 is not yet.
		out = c("tick 100");
		assertTrue(out.contains("[Dave] [SkyWars] The game starts in 5 seconds."));
		assertFalse(out.contains("starts in 4 seconds"));
	}
}
