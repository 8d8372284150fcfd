/*
 * Exercises the SkyWars shop menus by clicking inventory slots. It covers buying a kit, a cage and
 * a trail with coins, selecting and removing them, and refusals for lack of coins or permission.
 * setup writes a priced Archer kit and restarts so the plugin loads it, then brings Alice and Bob
 * online. The first test spends exactly Alice's coins and checks that her cage, kit and trail show
 * up in a game. The second checks refusals, choices granted by permission, and removal.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class ShopTest extends ServerTest {

	/** The arena with a second, priced kit (Archer, 50 coins, slot 1); Alice and Bob online. */
	private void setup() throws Exception {
		setupArena("arena1", 2);
		// The kit file must exist before the restart, since it is only picked up when the plugin
		// enables again.
		Files.write(new File(ROOT, "plugins/SkyWars/kits/Archer.yml").toPath(), ("name: Archer\nnameBlocked: Archer\nslot: 1\n"
				+ "cost: 50\nitem-unlock: '261,1,0'\nitem-lock: '101,1,0'\nitem-list: ['261,1,0', '262,32,0']\n").getBytes("UTF-8"));
		restart();
		c("join Alice", "join Bob");
	}

	/** The block under the player's spawn once they joined arena1. */
	private String floor(String name) {
		// Captures the whole-number x of the player in arena1; z is taken as 0 and the block
		// inspected is at y 63.
		Matcher m = Pattern.compile(name + " arena1 (\\d+)\\.00").matcher(c("who"));
		// Fails plainly when the player is not listed in arena1, before group would throw.
		assertTrue(m.find());
		return c("look arena1 " + m.group(1) + " 63 0");
	}

	@Test
	public void buysKitCageAndTrailThenPlaysWithThem() throws Exception {
		setup();
		// Slot 11 then 1 buys Archer for 50, 13 then 11 the Red cage for 100, and 15 then 11 the
		// Hearts trail for 150. Since 50 + 100 + 150 = 300, the kits title later shows Coins: 0.0.
		String out = c("eco give Alice 300", "hold Alice 8", "use Alice right", "click Alice 11", "click Alice 1",
				"say Alice /sw shop", "click Alice 13", "click Alice 11", "say Alice /sw shop", "click Alice 15", "click Alice 11",
				"say Alice /sw shop", "inv Alice");
		// Each purchase grants its permission through the console just before the confirmation
		// line.
		assertTrue(out.contains("[Console] Permission skywars.kit.archer added to Alice\n[Alice] [SkyWars] You bought the kit Archer."));
		assertTrue(out.contains("[Console] Permission skywars.cage.red added to Alice\n[Alice] You bought the cage Red for 100 coins."));
		assertTrue(out.contains("[Console] Permission skywars.trail.heart added to Alice\n[Alice] You bought the trail Hearts for 150 coins."));
		assertTrue(out.contains("\"Kits\" [Buy and choose a kit | Coins: 0.0]"));
		c("say Alice /sw join arena1", "say Bob /sw join arena1");
		// Alice stands on the stained glass of her Red cage; Bob, who bought no cage, stands on
		// plain GLASS.
		assertTrue(floor("Alice").endsWith("STAINED_GLASS:14\n"));
		assertTrue(floor("Bob").endsWith(": GLASS:0\n"));
		// After 700 ticks the game has begun and Alice holds the Archer items; Bob's arrow leaves
		// no effect, since Bob has no trail.
		out = c("tick 700", "inv Alice", "shoot Bob arrow Alice", "tick 2");
		assertTrue(out.contains("slot 0: BOW x1\n  slot 1: ARROW x32\n"));
		assertFalse(out.contains("effect]"));
		out = c("who", "shoot Alice arrow Bob", "tick 2");
		Matcher m = Pattern.compile("Bob arena1 (\\d+)\\.00").matcher(out);
		assertTrue(m.find());
		// The expected HEART position is built from Bob's x as read from who, at y 65 and z 0.
		assertTrue(out.contains("[arena1 effect] HEART " + m.group(1) + ".00 65.00 0.00"));
	}

	@Test
	public void refusesWithoutCoinsOrPermissionAndRemoves() throws Exception {
		setup();
		// 60 coins cover Archer at 50 but not Red at 100 or Hearts at 150; Glass at slot 10 needs
		// a permission rather than coins.
		String out = c("eco give Alice 60", "say Alice /sw shop", "click Alice 13", "click Alice 11", "say Alice /sw shop",
				"click Alice 13", "click Alice 10", "say Alice /sw shop", "click Alice 11", "click Alice 0", "say Alice /sw shop",
				"click Alice 15", "click Alice 11");
		assertTrue(out.contains("[Alice] You need 100 coins for Red."));
		assertTrue(out.contains("[Alice] You need the permission skywars.cage.glass for Glass."));
		assertTrue(out.contains("[Alice] [SkyWars] You do not have this kit."));
		assertTrue(out.contains("[Alice] You need 150 coins for Hearts."));
		// No permission line means none of these clicks bought anything.
		assertFalse(out.contains("Permission"));
		// Blue and Flame are granted as permissions, so they are chosen without coins, and Blue is
		// clicked twice to get the already-used reply. Alice has not joined an arena, so Flame
		// shows in world. The first Archer click buys and selects it; the second only selects it.
		out = c("pex user Alice add skywars.cage.blue", "pex user Alice add skywars.trail.flame", "say Alice /sw shop", "click Alice 13",
				"click Alice 12", "say Alice /sw shop", "click Alice 13", "click Alice 12", "say Alice /sw shop", "click Alice 15",
				"click Alice 10", "shoot Alice arrow Bob", "tick 2", "say Alice /sw shop", "click Alice 11", "click Alice 1",
				"say Alice /sw shop", "click Alice 11", "click Alice 1");
		assertTrue(out.contains("[Alice] You selected the cage Blue."));
		assertTrue(out.contains("[Alice] You already use the cage Blue."));
		assertTrue(out.contains("[Alice] You selected the trail Flame."));
		assertTrue(out.contains("[world effect] FLAME 0.50 65.00 0.50"));
		assertTrue(out.contains("[Alice] [SkyWars] You bought the kit Archer.\n[Alice] [SkyWars] You selected the kit Archer.\n\n\n[Alice] [SkyWars] You selected the kit Archer."));
		// No "need" line means every choice here was allowed.
		assertFalse(out.contains("need"));
		// Slot 26 removes the cage, the trail and the kit in turn.
		out = c("say Alice /sw shop", "click Alice 13", "click Alice 26", "say Alice /sw shop", "click Alice 15", "click Alice 26",
				"say Alice /sw shop", "click Alice 11", "click Alice 26", "say Alice /sw shop", "click Alice 15", "click Alice 18", "inv Alice",
				"shoot Alice arrow Bob", "tick 2", "say Alice /sw join arena1", "say Bob /sw join arena1");
		assertTrue(out.contains("[Alice] You removed your cage.") && out.contains("[Alice] You removed your trail.") && out.contains("[Alice] [SkyWars] You removed your kit."));
		assertTrue(out.contains("Alice open: \"Shop\""));
		assertFalse(out.contains("effect]"));
		assertTrue(floor("Alice").endsWith(": GLASS:0\n"));
		// The header with no slot lines after it shows that, with no kit chosen, Alice gets no
		// items when the game starts.
		assertTrue(c("tick 700", "inv Alice").endsWith("Alice inventory, held slot 0:\n"));
	}
}
