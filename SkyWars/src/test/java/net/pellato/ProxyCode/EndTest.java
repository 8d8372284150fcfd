/*
 * Plays a game to its end and checks the victory and game-over titles, the kill ranking, the win
 * reward, the return to the lobby spawn and the rollback of the arena world. The other tests cover
 * leaving: coins and the win are credited once when everyone leaves during the ending, a leaver's
 * spawn and vote are freed, and the Play Again item moves a spectator to a second arena.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

/** The win and the arena reset; leaving and playing again. */
public class EndTest extends ServerTest {

	@Test
	public void winAndReset() throws Exception {
		setupArena("a1", 4);
		join("a1", 4, 2);
		// Bob's stone at 3 64 3 is there to check the rollback later; Alice and Carol die, leaving
		// Bob and Dan.
		c("tick 860", "give Bob STONE 1", "hold Bob 0", "place Bob 3 64 3", "hit Dan Alice 30", "hit Bob Carol 30", "tick 1");
		String out = c("hit Bob Dan 30", "tick 1");
		assertTrue(out.contains("[Bob title] VICTORY!\n[Bob subtitle] You won the game"));
		assertTrue(out.contains("[Alice title] Game over\n[Alice subtitle] The game has a winner"));
		assertTrue(out.contains("[Carol] [SkyWars] Bob won the game!\n"));
		assertTrue(out.contains("[Carol] [SkyWars] 1st killer: Bob (2)\n"));
		assertTrue(out.contains("[Carol] [SkyWars] 2nd killer: Dan (1)\n"));
		// With only two killers the third place shows None (0).
		assertTrue(out.contains("[Carol] [SkyWars] 3rd killer: None (0)\n"));
		out = c("tick 199", "eco give Bob 0");
		// Within 199 ticks of the win fireworks go off and Bob has only his 10.0 kill coins.
		assertTrue(out.contains("[a1 firework] ") && out.contains("Bob now has 10.0"));
		out = c("tick 1", "eco give Bob 0", "who");
		// On the 200th tick the win pays 30 (10.0 + 30 = 40.0) and players return to the lobby
		// spawn with health, food and mode reset.
		assertTrue(out.contains("Bob now has 40.0"));
		assertTrue(out.contains("Alice world 0.50 64.00 0.50 health=20.0/20.0 food=20 level=0 exp=0.00 mode=SURVIVAL flight=false"));
		assertTrue(out.contains("Bob world 0.50 64.00 0.50 "));
		assertTrue(c("tick 20", "board Bob").contains("11 Wins: 1\n  10 Games: 1\n"));
		// The world is rolled back from games/a1 and the cages are rebuilt.
		assertTrue(c("tick 90", "look a1 3 64 3", "look a1 0 63 0").contains("a1 3 64 3: AIR:0\na1 0 63 0: GLASS:0\n"));
		assertTrue(c("say Alice /sw join a1").contains("[Alice] [SkyWars] Alice joined the game (1/4, min 2)"));
	}

	@Test
	public void leavingInEndingCreditsTheWinnerOnce() throws Exception {
		setupArena("a1", 2);
		join("a1", 2, 2);
		c("tick 860", "hit Bob Alice 30", "tick 1", "say Alice /sw leave", "say Bob /sw leave", "tick 300");
		String out = c("eco give Bob 0", "board Bob");
		// 35.0 is 5 for the kill plus 30 for the win; both leaving must not pay or count the win
		// twice.
		assertTrue(out.contains("Bob now has 35.0") && out.contains("11 Wins: 1\n"));
	}

	@Test
	public void leaving() throws Exception {
		setupArena("a1", 2);
		join("a1", 2, 2);
		c("pex user Alice add skywars.vote.insane", "hold Alice 4", "use Alice right", "click Alice 6");
		String spawn = c("who").replaceAll("(?s).*Alice (a1 \\S+ \\S+ \\S+) .*", "$1");
		String out = c("say Alice /leave", "join Carol", "say Carol /sw join a1", "tick 2", "who", "inv Alice");
		assertTrue(out.contains("[Bob] [SkyWars] Alice left the game (1/2, min 1)"));
		// Carol gets the spawn Alice freed, at the same coordinates, while Alice is back at the
		// lobby spawn.
		assertTrue(out.contains("Carol " + spawn + " ") && out.contains("Alice world 0.50 64.00 0.50 "));
		assertTrue(out.contains("slot 0: ANVIL x1 \"Games (Right Click)\""));
		// Alice's Insane vote was removed when she left, so the count shows x0.
		assertTrue(c("hold Carol 4", "use Carol right", "inv Carol").contains("slot 6: CHEST x0 \"Insane chests\""));
		out = c("close Carol", "hold Carol 8", "use Carol right", "say Carol /sw leave");
		assertTrue(out.contains("[Bob] [SkyWars] Carol left the game (1/2, min 1)\n[Carol] [SkyWars] You left the game.\n"));
		assertTrue(out.contains("[Carol] [SkyWars] You are not in a game."));
		out = c("say Alice /sw join a1", "tick 700", "say Alice /sw leave", "tick 20", "board Alice");
		// Bob wins when Alice leaves the running game, and the game still counts on Alice's board.
		assertTrue(out.contains("[Bob title] VICTORY!") && out.contains("10 Games: 1\n"));
	}

	@Test
	public void playAgain() throws Exception {
		setupArena("a1", 2);
		addArena("b1", 2);
		// Switches a1's enabled flag from false to true in its file; the restart then reads it.
		copy("games/a1.yml", "games/a1.yml", "enabled: false", "enabled: true");
		restart();
		join("a1", 2, 2);
		c("join Carol", "say Carol /sw join b1", "tick 2");
		String out = c("tick 860", "hit Bob Alice 30", "tick 1", "inv Alice");
		assertTrue(out.contains("slot 6: PAPER x1 \"Play Again (Right Click)\""));
		out = c("hold Alice 6", "use Alice right", "who");
		assertTrue(out.contains("[Carol] [SkyWars] Alice joined the game (2/2, min 1)"));
		// Play Again moves Alice, now a spectator in a1, into b1, where Carol waits.
		assertTrue(out.contains("Alice b1 "));
	}
}
