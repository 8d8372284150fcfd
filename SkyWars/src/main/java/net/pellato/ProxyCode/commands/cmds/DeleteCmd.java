/*
 * Deletes the arena named in args[1]: its players are sent to the lobby, its data and world are
 * reset and the game is disabled. Then its games/<name>.yml file in the plugin's data folder is
 * deleted and the arena is removed from the manager's list.
 */
package net.pellato.ProxyCode.commands.cmds;

import java.io.File;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class DeleteCmd extends BaseCommand {
	private SkyWars wars;

	public DeleteCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "delete";
		this.argLength = 2;
		this.usage = "<arena>";
		this.desc = ":: Delete an arena";
	}

	@Override
	public boolean run() {
		// The name is read from index 1, matching the usage <arena> and an argLength of 2.
		String gamename = this.args[1];
		Arena game = SkyWars.getManager().getArenaByName(gamename);
		if (game != null) {
			game.sendMessage("\u00a7c\u00a7lADMIN DELETING A THIS GAME, SEND ALL PLAYERS TO LOBBY!!");
			for (SPlayer sendTo : game.getAll()) {
				sendTo.toLobby();
			}
			game.onResetData();
			game.onRollbackWorld();
			game.setDisableGame(true);
			File file = new File(this.wars.getDataFolder(),"games/"+ gamename + ".yml");
			// If the file is already gone, the arena stays in the manager's list even though it
			// was reset and disabled above.
			if (file.exists()) {
				file.delete();
				SkyWars.getManager().getArenas().remove(game);
				this.player.sendMessage("\u00a7cGame deleted from /Games/ folder.");
				return false;
			}
			this.player.sendMessage("\u00a7cThis game already deleted!");
			return false;
		}
		this.player.sendMessage("\u00a7cGame not exists!");
		return false;
	}

}
