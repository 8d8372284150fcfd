/*
 * Checks how SkyWars works with other plug-ins. The leaderboard commands appear one tick after
 * startup only when LeaderHeads is loaded, and they rank kills, wins, games and deaths after a
 * played game. A second plug-in, built into a jar from ApiUser, uses the SkyWars API to look up a
 * player and an arena and to add a wolf guardian, which then follows its owner.
 */
package net.pellato.ProxyCode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.pellato.ProxyCode.api.BiteSkyWarsAPI;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.Guardian;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

public class HostTest extends ServerTest {

	@Test
	public void leaderHeadsBoardsOneTickAfterEnabling() throws Exception {
		setupArena("arena1", 2);
		// Before the first tick the leaderboard commands are not registered yet.
		assertTrue(c("bswtopkills").contains("[Console] Unknown command."));
		String out = c("tick 1");
		assertTrue(out.contains("[Console] [BiteSkyWars] LeaderHeads depend found!"));
		assertTrue(out.contains("[Console] [BiteSkyWars] Successful load boards!"));
		// Alice kills Bob and wins; Carol never joins the arena, so she ranks third with 0 games.
		c("join Alice", "join Bob", "join Carol", "say Alice /sw join arena1", "say Bob /sw join arena1", "tick 1000", "hit Alice Bob 30",
				"tick 300");
		out = c("bswtopkills", "bswtopwins", "bswtopgames", "bswtopdeaths");
		assertTrue(out.contains("[Console] SkyWars: Top Kills\n[Console] #1 Alice 1 kills\n"));
		assertTrue(out.contains("[Console] SkyWars: Top Wins\n[Console] #1 Alice 1 wins\n"));
		assertTrue(out.contains("[Console] #3 Carol 0 games\n"));
		assertTrue(out.contains("[Console] SkyWars: Top Deaths\n[Console] #1 Bob 1 deaths\n"));
		// Restarting without LeaderHeads must leave the commands unregistered.
		restart("--without", "LeaderHeads");
		out = c("tick 1", "bswtopkills");
		assertTrue(out.contains("[Console] [BiteSkyWars] LeaderHeads depend not found!\n"));
		assertTrue(out.contains("[Console] Unknown command."));
	}

	/** Another plug-in, loaded from its own jar: /guard ARENA looks the arena up and gives its sender a wolf guardian. */
	public static class ApiUser extends JavaPlugin {
		/**
		 * Casts the sender to Player and reads args[0], so it needs a player sender and one
		 * argument; the arena name "ARENA1" still finds arena1.
		 */
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			SPlayer sp = BiteSkyWarsAPI.getBiteSkyWarsPlayer((Player) sender);
			Arena arena = BiteSkyWarsAPI.getArenaManager().getArenaByName(args[0]);
			sp.addGuardian(new Guardian(sp.getP().getUniqueId(), EntityType.WOLF));
			sender.sendMessage(sp.getP().getName() + " found " + arena.getName());
			return true;
		}
	}

	@Test
	public void apiLookupsAndAGuardianFollowingItsOwner() throws Exception {
		setupArena("arena1", 1);
		// The depend line makes the jar load after SkyWars, so the API is ready when its command
		// runs.
		pluginJar("ApiUser", "depend: [SkyWars]\ncommands:\n  guard:\n", ApiUser.class);
		restart();
		assertTrue(c("join Alice", "say Alice /guard ARENA1").contains("[Alice] Alice found arena1"));
		// The guardian: the world's entities list the others before the players.
		Entity wolf = Bukkit.getWorld("world").getEntities().get(0);
		Player alice = Bukkit.getPlayer("Alice");
		assertEquals("Alice Guardian", ChatColor.stripColor(wolf.getCustomName()));
		assertTrue(c("move Alice 5.5 64 0.5", "who").contains("Alice world 5.50 64.00 0.50"));
		// Every 20 ticks the wolf closes one block, from 4.01 down to 1.01, and then stops there.
		for(double d : new double[] {4.01, 3.01, 2.01, 1.01, 1.01}) {
			c("tick 20");
			assertEquals(d, wolf.getLocation().distance(alice.getLocation()), 0.01);
		}
		c("move Alice 11.5 64 0.5", "tick 20");
		assertEquals(6.01, wolf.getLocation().distance(alice.getLocation()), 0.01);
		c("move Alice 30.5 64 0.5", "tick 19");
		// At 25 blocks the wolf has not moved after 19 ticks.
		assertEquals(25.01, wolf.getLocation().distance(alice.getLocation()), 0.01);
		c("tick 1");
		// On the 20th tick it is put on Alice's exact location instead of stepping.
		assertEquals(alice.getLocation(), wolf.getLocation());
	}
}
