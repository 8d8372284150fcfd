/*
 * Holds every loaded game sign in a static map keyed by its location and builds them at startup
 * from the sign data file. loadSigns sets the shared queue flag from the signs config and applies
 * it to each sign it creates, so it must run before getArenaSigns or isQueue give meaningful
 * results.
 */
package net.pellato.ProxyCode.arena.gamesigns;

import java.util.Collection;
import java.util.HashMap;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Location;

public class GameSignManager {

	public static HashMap<Location, GameSign> gamesign = new HashMap<Location, GameSign>();
	public static boolean gameQueue;
	private static SkyWars main;

	public static void loadSigns(SkyWars plugin) {
		int count = 0;
		main = plugin;
		gameQueue = SkyWars.getSignsConfig().getConfig().getBoolean("game-queue");

		if (SkyWars.getSignData().getConfig().getKeys(false) != null) {
			for (String key : SkyWars.getSignData().getConfig().getKeys(false)) {

				Location location = SwUtil
						.getString(SkyWars.getSignData().getConfig().getString(key + ".location"));
				Arena arena = SkyWars.getManager()
						.getArenaByName(SkyWars.getSignData().getConfig().getString(key + ".arena"));

				// Entries whose location can't be parsed or whose arena name isn't loaded are
				// skipped and left out of the count.
				if (location == null || arena == null) {
					System.out.println("[GameManager] Signs " + key + " cant be created!");
				} else {
					GameSign signCreator = new GameSign(plugin, location, arena);
					signCreator.setGameJoin(gameQueue);
					gamesign.put(location, signCreator);
					count++;
				}
			}
		}
		SkyWars.bug("&aAll signs loaded successful! [" + count + "]");
	}

	public static Collection<GameSign> getArenaSigns() {
		return gamesign.values();
	}

	/**
	 * Counts arenas that can still be joined; arenas in WAITING, PLAYING and STARTING give 2.
	 */
	public static int getGamesQueue() {
		int queue = 0;
		for (Arena games : SkyWars.getManager().getArenas()) {
			if ((games.getGameState() == Arena.GameState.STARTING) || (games.getGameState() == Arena.GameState.WAITING)) {
				queue++;
			}
		}
		return queue;
	}

	public static boolean isQueue() {
		return gameQueue;
	}

}
