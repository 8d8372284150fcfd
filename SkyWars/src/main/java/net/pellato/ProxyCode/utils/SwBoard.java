/*
 * Builds a player's sidebar text and hands the title and lines to
 * `SwClassBoard.ScoreboardUtil.rankedSidebarDisplay`. Players in an arena get the line list for
 * the arena's state, with arena placeholders filled by `getVars`. Players outside an arena get the
 * lobby lines filled by `getVarsLobby`, but only when the lobby board is turned on. Each line
 * becomes a map key whose score counts down from 15, so config order matches top-to-bottom order.
 */
package net.pellato.ProxyCode.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;

public class SwBoard {
	@SuppressWarnings("deprecation")
	public static void updateSyncScoreboard(SPlayer player){
		// A null player is ignored and nothing is displayed.
		if(player!=null){
			Date now = new Date();
			SimpleDateFormat dmy = new SimpleDateFormat("dd/MM/yy");
			// The date is formatted as two-digit day, month and year separated by slashes, and can
			// fill the %date% placeholder.
			String dateNow = dmy.format(now);
	
			HashMap<String, Integer> data = null;
			// This title is used only when no config title is chosen, which happens for a player
			// outside an arena while the lobby board is off.
			String title = "SKYWARS";
	
			if(player.getGame() != null){
				Arena game = player.getGame();
				if(game.getGameState() == Arena.GameState.WAITING){
					data = new HashMap<String, Integer>();
					title = SkyWars.getLang().getString("waiting.displayname");
	
					// The first line gets score 15, the second 14, and so on. Because the line
					// text is the key, two identical lines end up as one entry that keeps the
					// later, lower score.
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("waiting.lines")){
						data.put(getVars(game, player, list, dateNow), count);
						count--;
					}
				} else if(game.getGameState() == Arena.GameState.STARTING){
					data = new HashMap<String, Integer>();
					title = SkyWars.getLang().getString("starting.displayname");
	
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("starting.lines")){
						data.put(getVars(game, player, list, dateNow), count);
						count--;
					}
				} else if(game.getGameState() == Arena.GameState.PREGAME){
					data = new HashMap<String, Integer>();
					title = SkyWars.getLang().getString("pregame.displayname");
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("pregame.lines")){
						data.put(getVars(game, player, list, dateNow), count);
						count--;
					}
				} else if(game.getGameState() == Arena.GameState.PLAYING){
					data = new HashMap<String, Integer>();
					title = SkyWars.getLang().getString("playing.displayname");
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("playing.lines")){
						data.put(getVars(game, player, list, dateNow), count);
						count--;
					}
				} else {
					data = new HashMap<String, Integer>();
					title = SkyWars.getLang().getString("playing.displayname");
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("playing.lines")){
						data.put(getVars(game, player, list, dateNow), count);
						count--;
					}
				}
			} else {
				// The map is created even when the lobby board is off, so the display call gets an
				// empty map instead of null.
				data = new HashMap<String, Integer>();
				if(SkyWars.isActivatedLobbyBoard()){
					title = SkyWars.getLang().getString("lobby.displayname");
					int count = 15;
					for(String list : SkyWars.getLang().getStringList("lobby.lines")){
						data.put(getVarsLobby(player, list, dateNow), count);
						count--;
					}
				}
			}
			SwClassBoard.ScoreboardUtil.rankedSidebarDisplay(player.getP(), title, data);
		}
	}

	public static String getVars(Arena arena, SPlayer player, String texto, String date){

		// `%eventTime%` and `%timeRefill%` are both filled from this same formatted arena time.
		int secondsEvent = arena.getCurrentTime();
		String secondsPrint = SwUtil.toSeconds(secondsEvent);
	    // Each `replaceAll` treats the placeholder as a regex pattern. These placeholders hold no
	    // regex metacharacters, so they match literally.
	    return texto.replaceAll("%map%", arena.getName()).replaceAll("%kills%", arena.getKills(player)+"").
	    		replaceAll("%alivep%", arena.getAlivePlayers().size()+"")
	    		.replaceAll("%maxp%", arena.getMaxPlayers()+"")
	    		.replaceAll("%minp%", arena.getMinPlayers()+"")
	    		.replaceAll("%secondsStart%", arena.getCountdownLobby()+"")
	    		.replaceAll("%secondsRelease%", arena.getCountdownRelease()+"")
	    		.replaceAll("%eventName%", arena.getEventsGame().getCurrentEvent())
	    		.replaceAll("%eventTime%", secondsPrint)
				.replaceAll("%date%", date).replaceAll("%timeRefill%", secondsPrint);
	}

	public static String getVarsLobby(SPlayer player, String texto, String date){

	    // Fills the lobby placeholders from the player's stored stats and balance. The name comes
	    // from the live Bukkit player.
	    return texto.replaceAll("%kills%", player.getKills()+"")
	    		.replaceAll("%deaths%", player.getDeaths()+"").replaceAll("%wins%", player.getWins()+"")
	    		.replaceAll("%games%", player.getGamesPlayed()+"")
	    		.replaceAll("%blocksplaced%", player.getBlocks()+"")
	    		.replaceAll("%coins%", player.getBalance()+"")
	    		.replaceAll("%name%", player.getP().getName())
				.replaceAll("%date%", date);
	}
	
}
