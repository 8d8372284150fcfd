/*
 * Handles a standalone leave command. A player with skywars.leave who is in an arena is removed
 * from it, and one who is not in an arena gets a language-file message. A player without the
 * permission gets the prefix plus a no-permission message.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class QuitCmd implements CommandExecutor {
	@SuppressWarnings("unused")
	private SkyWars main;

	public QuitCmd(SkyWars main) {
		this.main = main;
	}

	/**
	 * Not a BaseCommand, so it checks for a Player sender and the skywars.leave permission itself.
	 * Returns true for non-player senders and players without an SPlayer.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(SwUtil.color("&cOnly players!"));
			return true;
		}
		Player p = (Player) sender;
		// Looked up before the permission check, but used only when the permission is held.
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		if (p.hasPermission("skywars.leave")) {
			if (player == null) {
				return true;
			}
			Arena game = player.getGame();
			if (game == null) {
				player.sendMessagePrefix(SkyWars.getLang().getString("youNotThereInArena"));
			} else {
				game.removePlayer(player);
			}
		} else {
			p.sendMessage(SkyWars.getLang().getString("prefix") + SkyWars.getLang().getString("no-permissions-command"));
		}
		// Permitted players, in a game or not, and denied players all end here with false.
		return false;
	}
}
