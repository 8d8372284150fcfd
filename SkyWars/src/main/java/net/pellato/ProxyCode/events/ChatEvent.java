/*
 * When the chat-game option is on, chat is split by game state. Players outside a game reach only
 * others outside a game, dead players reach only their game's spectators, and living players reach
 * only the game's alive players. Each branch sends its own formatted copies through getChatMessage
 * and cancels the original broadcast; with the option off the message passes through unchanged.
 */
package net.pellato.ProxyCode.events;

import java.util.regex.Matcher;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener{

	private SkyWars main;

	public ChatEvent(SkyWars main){
		this.main = main;
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		Player p = event.getPlayer();
		// Every chatting player is expected to have an SPlayer record, since its game is read
		// without a null check.
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		Arena game = player.getGame();
		if (main.isChatGame()) {
			if(game == null) {
				// Lobby chat is only shown to players outside of a game
				for (Player players : Bukkit.getOnlinePlayers()) {
					SPlayer pt = SkyWars.getPM().getPlayer(players.getUniqueId());
					if (pt.getGame() == null) {
						pt.sendMessage(getChatMessage(p, main.getChatNoGame(), event.getMessage()));
					}
				}
				event.setCancelled(true);
				return;
			}else{
				if (player.isDead()) {
					for (SPlayer playerDead : game.getSpectators()) {
						playerDead.sendMessage(getChatMessage(p, main.getChatSpectator(), event.getMessage()));
					}
					event.setCancelled(true);
					return;
				}
				for (SPlayer playerAlive : game.getAlivePlayers()) {
					playerAlive.sendMessage(getChatMessage(p, main.getChatGame(), event.getMessage()));
				}
				event.setCancelled(true);
				return;
			}
		} else {
			event.setFormat(event.getFormat());
		}
	}

	public String getChatMessage(Player p, String configString, String msg) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		String prefix = "";
		if(SkyWars.chat!=null) {
			if(SkyWars.chat.getPlayerPrefix(p) != null) {
				prefix = SkyWars.chat.getPlayerPrefix(p);
			}
		}
		Integer money = 0;
		if(player != null) {
			money = (int) player.getBalance();
		}
		String name = p.getName();

		// Only the message is quoted, so a "$5" typed by the player stays literal instead of being
		// read as a group reference. The balance is cut to an int, so 12.9 coins shows as 12.
		return SwUtil.color(configString.replaceAll("%prefix%", prefix).replaceAll("%message%", Matcher.quoteReplacement(msg)).replaceAll("%coins%", money+"").replaceAll("%player%", name));

	}

}
