/*
 * Imports the world named in args[1] when none by that name is loaded. It copies the games/<name>
 * folder from the data folder to a relative folder of the same name, then has the arena manager
 * load it.
 */
package net.pellato.ProxyCode.commands.cmds;

import java.io.File;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.managers.ArenaManager;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class LoadCmd extends BaseCommand {
	private SkyWars wars;

	public LoadCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "load";
		this.argLength = 2;
		this.usage = "<world>";
		this.desc = ":: Load an world";
	}

	@Override
	public boolean run() {
		World currentWorld = Bukkit.getWorld(this.args[1]);
		if (currentWorld != null) {
			this.player.sendMessage("\u00a7cWorld call already loaded.");
		} else {
			// This line is sent before the folder check, so a missing folder yields both this and
			// the error message.
			this.player.sendMessage("\u00a7aStarting creating a world\u00a7e " + this.args[1]);
			File file = new File(this.wars.getDataFolder(),"games/" + this.args[1]);
			if (!file.exists()) {
				this.player.sendMessage("\u00a7cWorld not exist in directory!");
			} else {
				try {
					// The relative path resolves against the server process's working directory.
					File to = new File(this.args[1]);
					ArenaManager.copyFolder(file,to);
					SkyWars.getManager().loadWorldImport(this.args[1]);
					this.player.sendMessage("\u00a7e"+this.args[1]+" \u00a7aload complete!");
				} catch (Exception e) {
					this.player.sendMessage("\u00a7cError occurred check a console.");
					SkyWars.bug("&eBug information: "+ e.getMessage());
				}
			}
		}
		return false;
	}

}
