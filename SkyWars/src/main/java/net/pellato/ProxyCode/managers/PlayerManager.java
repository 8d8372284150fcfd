/*
 * Tracks one SPlayer per online player UUID in a HashMap and writes their stats to the plugin's
 * data store. The constructor seeds entries for players already online. removePlayer and
 * saveStopData save before dropping entries, while savePlayersAsync saves and keeps them.
 */
package net.pellato.ProxyCode.managers;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerManager {
	private Map<UUID, SPlayer> onlinePlayers = Maps.newHashMap();
	private SkyWars main;

	
	public PlayerManager(SkyWars main) {
		this.main = main;
		for (Player player : Bukkit.getOnlinePlayers()) {
			addPlayer(player.getUniqueId());
		}
	}

	/**
	 * Existing entries are kept, so a repeated call for the same UUID does not reset that player's
	 * stats.
	 */
	public void addPlayer(UUID uuid) {
		if (!onlinePlayers.containsKey(uuid)) {
			SPlayer gamePlayer = new SPlayer(uuid, main);
			onlinePlayers.put(uuid, gamePlayer);
		}
	}

	public void removePlayer(UUID uuid) {
		if (onlinePlayers.containsKey(uuid)) {
			SPlayer save = getPlayer(uuid);

			// Leaving the game first lets the arena drop this player before the stats snapshot is
			// written.
			if (save.getGame() != null) {
				save.getGame().removePlayer(save);

			}

			main.getDS().savePlayerAsync(uuid, save.getP().getName(), save.getWins(), save.getKills(), save.getDeaths(),
					save.getGamesPlayed(), save.getBlocks(), save.getGlass(), save.getTrailEffect(),
					save.getCurrentKit());

			onlinePlayers.remove(uuid);

		}

	}

	public SPlayer getPlayer(UUID uuid) {
		return onlinePlayers.get(uuid);
	}

	/**
	 * Linear, case-sensitive scan; returns null when no online player has that name.
	 */
	public SPlayer getPlayerByName(String name) {
		for (SPlayer gPlayer : this.onlinePlayers.values()) {
			if (gPlayer.getName().equals(name)) {
				return gPlayer;
			}
		}
		return null;
	}
	
	public Collection<SPlayer> getAll() {
		return onlinePlayers.values();
	}

	/**
	 * Saves synchronously, then empties the map, so later lookups return null.
	 */
	public void saveStopData() {
		for (SPlayer gamePlayer : onlinePlayers.values()) {
			this.main.getDS().savePlayerSync(gamePlayer);
		}
		onlinePlayers.clear();
	}

	public void savePlayersAsync() {
		for (SPlayer save : getAll()) {
			main.getDS().savePlayerAsync(save.getP().getUniqueId(), save.getP().getName(), save.getWins(),
					save.getKills(), save.getDeaths(), save.getGamesPlayed(), save.getBlocks(), save.getGlass(),
					save.getTrailEffect(), save.getCurrentKit());
		}

	}
}
