package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

public class HostTest extends ServerTest {

	@Test
	public void leaderHeadsBoardsOneTickAfterEnabling() throws Exception {
		setupArena("arena1", 2);
		assertTrue(c("bswtopkills").contains("[Console] Unknown command."));
		String out = c("tick 1");
		assertTrue(out.contains("[Console] [BiteSkyWars] LeaderHeads depend found!"));
		assertTrue(out.contains("[Console] [BiteSkyWars] Successful load boards!"));
		c("join Alice", "join Bob", "join Carol", "say Alice /sw join arena1", "say Bob /sw join arena1", "tick 1000", "hit Alice Bob 30",
				"tick 300");
		out = c("bswtopkills", "bswtopwins", "bswtopgames", "bswtopdeaths");
		assertTrue(out.contains("[Console] SkyWars: Top Kills\n[Console] #1 Alice 1 kills\n"));
		assertTrue(out.contains("[Console] SkyWars: Top Wins\n[Console] #1 Alice 1 wins\n"));
		assertTrue(out.contains("[Console] #3 Carol 0 games\n"));
		assertTrue(out.contains("[Console] SkyWars: Top Deaths\n[Console] #1 Bob 1 deaths\n"));
		restart("--without", "LeaderHeads");
		out = c("tick 1", "bswtopkills");
		assertTrue(out.contains("[Console] [BiteSkyWars] LeaderHeads depend not found!\n"));
		assertTrue(out.contains("[Console] Unknown command."));
	}

	/** Acts as another plug-in: reaches the API and Guardian through SkyWars' class loader. */
	@Test
	public void apiLookupsAndAGuardianFollowingItsOwner() throws Exception {
		setupArena("arena1", 1);
		c("join Alice");
		ClassLoader cl = Bukkit.getPluginManager().getPlugin("SkyWars").getClass().getClassLoader();
		Class<?> api = cl.loadClass("net.pellato.ProxyCode.api.BiteSkyWarsAPI");
		Class<?> guardian = cl.loadClass("net.pellato.ProxyCode.objects.Guardian");
		Player alice = Bukkit.getPlayer("Alice");
		Object sp = api.getMethod("getBiteSkyWarsPlayer", Player.class).invoke(null, alice);
		assertSame(alice, sp.getClass().getMethod("getP").invoke(sp));
		Object am = api.getMethod("getArenaManager").invoke(null);
		Object arena = am.getClass().getMethod("getArenaByName", String.class).invoke(am, "ARENA1");
		assertEquals("arena1", arena.getClass().getMethod("getName").invoke(arena));
		assertNull(am.getClass().getMethod("getArenaByName", String.class).invoke(am, "arena2"));

		Object g = guardian.getConstructor(UUID.class, EntityType.class).newInstance(alice.getUniqueId(), EntityType.WOLF);
		sp.getClass().getMethod("addGuardian", guardian).invoke(sp, g);
		Entity wolf = (Entity) guardian.getMethod("getEntity").invoke(g);
		assertTrue(c("move Alice 5.5 64 0.5", "who").contains("Alice world 5.50 64.00 0.50"));
		for(double d : new double[] {4.01, 3.01, 2.01, 1.01, 1.01}) {
			c("tick 20");
			assertEquals(d, wolf.getLocation().distance(alice.getLocation()), 0.01);
		}
		c("move Alice 11.5 64 0.5", "tick 20");
		assertEquals(6.01, wolf.getLocation().distance(alice.getLocation()), 0.01);
		c("move Alice 30.5 64 0.5", "tick 19");
		assertEquals(25.01, wolf.getLocation().distance(alice.getLocation()), 0.01);
		c("tick 1");
		assertEquals(alice.getLocation(), wolf.getLocation());
	}
}
