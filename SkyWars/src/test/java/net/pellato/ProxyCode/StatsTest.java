/*
 * Plays a two-player game in arena a and checks the scoreboard. Kills, wins, games, blocks and
 * deaths must survive a kick and a restart, and coins come from the economy by default or from
 * PlayerPoints when player-points is true.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

public class StatsTest extends ServerTest {

	/** Alice places a block and kills Bob: she wins; both are back in the lobby. */
	private String play() {
		return join("a", 2, 800) + c("give Alice STONE 1", "place Alice 1 65 0", "hit Alice Bob 30", "tick 300", "board Alice");
	}

	@Test
	public void statsSurviveKickAndStopAndCoinsGoThroughVault() throws Exception {
		setupArena("a", 2);
		String out = play() + c("eco give Alice 7", "tick 20", "board Alice", "kick Bob", "tick 1");
		// The game pays Alice 35; once eco adds 7, the board shows 35 + 7 = 42.
		assertTrue(out.contains("Coins: 35.0\n") && out.contains("Coins: 42.0\n"));
		restart();
		out = c("join Alice", "join Bob", "tick 20", "board Alice", "board Bob");
		assertTrue(out.matches("(?s).*Kills: 1\n.*Wins: 1\n.*Games: 1\n.*Blocks: 1\n.*Bob sidebar.*"));
		assertTrue(out.matches("(?s).*Bob sidebar.*Kills: 0\n.*Deaths: 1\n.*Wins: 0\n.*Games: 1\n.*Blocks: 0\n.*"));
	}

	@Test
	public void coinsGoThroughPlayerPointsWhenSet() throws Exception {
		setupArena("a", 2);
		copy("config.yml", "config.yml", "player-points: false", "player-points: true");
		restart();
		String out = c("join Alice", "points give Alice 50", "eco give Alice 7", "tick 20", "board Alice");
		// With player-points on, the board shows the 50 points and ignores the 7 given through
		// eco; one game then adds 35, so 50 + 35 = 85.
		assertTrue(out.contains("Coins: 50.0\n"));
		out = c("quit Alice", "tick 1") + play();
		assertTrue(out.contains("Coins: 85.0\n"));
	}
}
