/*
 * Handles the death of a player who is in an arena. It credits the kill, picks a language message
 * list by damage cause, fills its placeholders, sends each line to the game and turns the dead
 * player into a spectator. A direct killer gets the kill. With no killer, a void death is credited
 * to the last combat target if that record is still valid, and other causes only select a message.
 * setNewMessages registers default texts for the cause-specific keys.
 */
package net.pellato.ProxyCode.events;

import java.util.ArrayList;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.objects.TargetCombat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;

public class DeathEvent implements Listener {

	/**
	 * Set by the constructor and read on each death for the kill reward, so a listener must be
	 * built before deaths arrive.
	 */
	private static SkyWars main;

	public DeathEvent(SkyWars main) {
		DeathEvent.main = main;
	}

	@EventHandler
	public void onDeathEvent(PlayerDeathEvent event) {
		// These two run before the arena checks, so every player death loses its exp drop and
		// vanilla message, even outside a game.
		event.setDroppedExp(0);
		event.setDeathMessage(null);
		Player death = event.getEntity();
		if (death == null) {
			return;
		}
		SPlayer sdeath = SkyWars.getPM().getPlayer(death.getUniqueId());
		if (sdeath == null) {
			return;
		}
		Arena game = sdeath.getGame();
		if (game == null) {
			return;
		}
		Player kill = death.getKiller();
		SPlayer skill = null;
		if (kill == null) {
			// Item drops are cleared only when there is no player killer; a direct kill keeps the
			// normal drops.
			event.getDrops().clear();
			SPlayer target = null;
			String path = "player-killed-by-none";
			if (event.getEntity().getLastDamageCause() == null) {
				// No recorded cause (a command or a plug-in kill): the message stays "player-killed-by-none".
			} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.VOID) {
				// A player knocked into the void counts as a kill for the last attacker
				TargetCombat combat = sdeath.getCombat();
				// Only a combat record with a target whose time check passes gets credit;
				// otherwise the void death keeps the "player-killed-by-none" text.
				if ((combat.hasTarget()) && (combat.isTimeCorrect())) {
					target = combat.getTarget();
					// The credited target gets the same kill count, coin and arena-kill calls as a
					// direct killer below.
					target.setKills(1);
					target.setBalance(main.getKillCoins());
					game.addKill(target);
					path = "player-killed-by-player";
				}
			} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.SUFFOCATION) {
				path = "player-killed-by-suffocation";
			} else if ((event.getEntity().getLastDamageCause().getCause() != DamageCause.BLOCK_EXPLOSION) && (event.getEntity().getLastDamageCause().getCause() != DamageCause.ENTITY_EXPLOSION)) {
				if (event.getEntity().getLastDamageCause().getCause() == DamageCause.DROWNING) {
					path = "player-killed-by-drowning";
				} else if ((event.getEntity().getLastDamageCause().getCause() == DamageCause.FIRE) || (event.getEntity().getLastDamageCause().getCause() == DamageCause.FIRE_TICK)) {
					path = "player-killed-by-fire";
				} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.DROWNING) {
					path = "player-killed-by-drowning";
				} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.FALLING_BLOCK) {
					path = "player-killed-by-falling-block";
				} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.LAVA) {
					path = "player-killed-by-lava";
				} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.VOID) {
					path = "player-killed-by-void";
				} else if (event.getEntity().getLastDamageCause().getCause() == DamageCause.FALL) {
					path = "player-killed-by-fall";
				}
			} else {
				path = "player-killed-by-explosion";
			}

			for (String sendMessage : SkyWars.getLang().getStringList(path)) {
				String finalMessage = null;
				// %killer% is filled only when a combat target was credited. %alive% and %max% are
				// read from the game at send time, before the dead player becomes a spectator on
				// this path.
				if (target != null) {
					finalMessage = sendMessage
							.replaceAll("%player%", death.getName())
							.replaceAll("%killer%", target.getName())
							.replaceAll("%alive%", game.getAlivePlayers().size() + "")
							.replaceAll("%max%", game.getMaxPlayers() + "");
				} else {
					finalMessage = sendMessage
							.replaceAll("%player%", death.getName())
							.replaceAll("%alive%", game.getAlivePlayers().size() + "")
							.replaceAll("%max%", game.getMaxPlayers() + "");
				}
				game.sendMessage(finalMessage);
			}

			sdeath.setSpectator();
			return;
		}
		skill = SkyWars.getPM().getPlayer(kill.getUniqueId());
		// The killer's SPlayer is used without a null check, so a killer must be a registered
		// player.
		skill.setKills(1);
		skill.setBalance(main.getKillCoins());
		game.addKill(skill);
		// Here the spectator switch comes before the messages, so %alive% is read after it, unlike
		// the no-killer path above.
		sdeath.setSpectator();

		for (String sendMessage : SkyWars.getLang().getStringList("player-killed-by-player")) {
			String  finalMessage = sendMessage
					.replaceAll("%player%", death.getName())
					.replaceAll("%killer%", kill.getName())
					.replaceAll("%alive%", game.getAlivePlayers().size() + "")
					.replaceAll("%max%", game.getMaxPlayers() + "");
			game.sendMessage(finalMessage);
		}

		if (kill.getName().equalsIgnoreCase("DevTester")) {
			skill.sendMessage("You have now: " + game.getKills(skill));
		}
	}

	/**
	 * Registers defaults for the eight cause-specific keys, each with its own new list so no two
	 * keys share one list object. The "none" and "player" keys get no default here.
	 */
	public static void setNewMessages() {
		String set = "player-killed-by-";

		List<String> messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by &bsuffocation");
		SkyWars.getLang().setDefault(set + "suffocation", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by &bexplosion");
		SkyWars.getLang().setDefault(set + "explosion", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by trying &bdrowning");
		SkyWars.getLang().setDefault(set + "drowning", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by &bfalling block");
		SkyWars.getLang().setDefault(set + "falling-block", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &etry swim in &blava");
		SkyWars.getLang().setDefault(set + "lava", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &etry to be the master of fire");
		SkyWars.getLang().setDefault(set + "fire", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by void");
		SkyWars.getLang().setDefault(set + "void", messages);

		messages = new ArrayList<String>();
		messages.add("&7%player% &ewas killed by fall");
		SkyWars.getLang().setDefault(set + "fall", messages);
	}

}
