/*
 * Kills a player in a running arena and checks what follows: the kill message, the title, kill
 * coins, spectator mode, visibility, and the spectator items with their tracker and settings
 * menus. Each test joins every spawn and then runs 860 ticks, so hits already do damage. The void
 * and fall cases show how kill credit is chosen from the cause of death and the last attacker. The
 * coin totals are read back with "eco give <name> 0", which leaves the balance as it is.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Kill credit, death messages, kill coins, spectator mode, the tracker and the options menu. */
public class DeathTest extends ServerTest {
	@Test
	public void killMakesSpectator() throws Exception {
		setupArena("a1", 3);
		join("a1", 3, 860);
		String out = c("hit Bob Alice 30", "tick 1");
		assertTrue(out.contains("[Carol] [SkyWars] Alice was killed by Bob. (3/3 alive)"));
		assertTrue(out.contains("[Alice title] YOU DIED!\n[Alice subtitle] You are now a spectator"));
		assertTrue(out.contains("[Carol actionbar] 2 players remaining"));
		// One kill gives Bob 5.0 coins.
		assertTrue(c("eco give Bob 0").contains("Bob now has 5.0"));
		out = c("tick 20", "who");
		// After 20 ticks Alice flies invisibly at speed 0.10 and sees both living players.
		assertTrue(out.contains("flight=true flying=true speed=0.10 op=false dead=false effects=[INVISIBILITY 5] sees=[Bob, Carol]"));
		// The living players see each other but not Alice.
		assertTrue(out.contains("sees=[Carol]\n") && out.contains("sees=[Bob]\n"));
		out = c("inv Alice");
		assertTrue(out.contains("slot 0: COMPASS x1 \"Player tracker (Right Click)\""));
		assertTrue(out.contains("slot 4: REDSTONE_COMPARATOR x1 \"Spectator settings (Right Click)\""));
		assertTrue(out.contains("slot 8: BED x1 \"Leave (Right Click)\""));
		assertFalse(out.contains("Play Again"));
	}

	@Test
	public void creditByCause() throws Exception {
		setupArena("a1", 5);
		join("a1", 5, 860);
		// Projectile: the shooter; the void: the last attacker, once the server's own killer has lapsed.
		String out = c("hit Carol Alice 15", "shoot Bob arrow Alice", "tick 1", "hit Bob Carol 1", "tick 120", "damage Carol VOID");
		// Dan falls into the void with no attacker, so no killer is named; Eve's fall damage is
		// credited to "fall".
		out += c("tick 1", "damage Dan VOID", "tick 1", "damage Eve FALL 30", "tick 1");
		assertTrue(out.contains("[Eve] [SkyWars] Alice was killed by Bob. (5/5 alive)"));
		assertTrue(out.contains("[Eve] [SkyWars] Carol was killed by Bob. (4/5 alive)"));
		assertTrue(out.contains("[Bob] [SkyWars] Dan died. (3/5 alive)"));
		assertTrue(out.contains("[Bob] [SkyWars] Eve was killed by fall"));
		// Bob has 10.0 from two kills at 5 each; Carol has 0 because her hit on Alice lost out to
		// Bob's arrow.
		assertTrue(c("eco give Bob 0", "eco give Carol 0").contains("Bob now has 10.0\n[Console] Carol now has 0.0"));
	}

	@Test
	public void trackerAndOptions() throws Exception {
		setupArena("a1", 4);
		join("a1", 4, 860);
		// Dan, alive, can't see Alice; once both are dead they see each other.
		c("hit Bob Alice 30", "tick 20", "hit Bob Dan 30", "tick 2", "use Alice right");
		String out = c("inv Alice");
		// The tracker menu lists only living players, Bob first with his health percentage.
		assertTrue(out.contains("open: \"Players\" (9 slots):\n  slot 0: SKULL_ITEM:3 x1 \"Bob\" [Health: 100% |"));
		assertTrue(c("click Alice 1").contains("[Alice] [SkyWars] Teleported to Carol"));
		// Cuts Carol's world and coordinates out of the "who" text so that the next line can check
		// Alice stands on that same spot.
		String carol = c("who").replaceAll("(?s).*Carol (a1 \\S+ \\S+ \\S+) .*", "$1");
		assertTrue(c("who").contains("Alice " + carol + " "));
		// Settings slot 2 gives speed 0.25 with a SPEED 2 effect.
		assertTrue(c("hold Alice 4", "use Alice right", "click Alice 2", "who").contains("speed=0.25 op=false dead=false effects=[INVISIBILITY 5, SPEED 2]"));
		c("use Alice right", "click Alice 3", "use Alice right", "click Alice 20", "use Alice right", "click Alice 22");
		c("use Alice right", "click Alice 24", "use Alice right", "click Alice 18", "use Alice right");
		out = c("inv Alice", "tick 20", "who");
		assertTrue(out.contains("slot 24: FEATHER x1 \"Disable always fly\""));
		// After the further clicks Alice has speed 0.30, SPEED 3, night vision and Dan hidden,
		// while Dan still sees her.
		assertTrue(out.contains("speed=0.30 op=false dead=false effects=[INVISIBILITY 5, SPEED 3, NIGHT_VISION 5] sees=[Bob, Carol]\n"));
		assertTrue(out.contains("effects=[INVISIBILITY 5] sees=[Alice, Bob, Carol]\n"));
		// "Show spectators" (the same slot) shows Dan again.
		assertTrue(c("click Alice 22", "tick 20", "who").contains("NIGHT_VISION 5] sees=[Bob, Carol, Dan]\n"));
		// Auto-teleport: a left click jumps to a living player, who is then followed.
		c("close Alice", "move Bob 100 64 0", "move Carol 100 64 0", "hold Alice 0", "use Alice left");
		assertTrue(c("who").contains("Alice a1 100.00 64.00 0.00 "));
		assertTrue(c("move Bob 200 64 0", "move Carol 200 64 0", "tick 20", "who").contains("Alice a1 200.00 64.00 0.00 "));
		// A projectile passes a spectator by, lifting them.
		assertTrue(c("shoot Bob arrow Alice", "who").contains("Alice a1 200.00 69.00 0.00 health=20.0"));
	}
}
