package net.pellato.ProxyCode.commands.cmds;

import java.io.File;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.managers.ArenaManager;

import org.bukkit.World;

public class SaveCmd extends BaseCommand {
	private SkyWars wars;

	public SaveCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "save";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Save the current world";
	}

	/**
	 * The world is saved first so the copied folder holds current data. The stored copy is passed
	 * to the manager's delete before copyFolder writes the new one.
	 */
	@Override
	public boolean run() {
		World currentWorld = this.player.getWorld();
		if (currentWorld == null) {
			this.player.sendMessage("\u00a7cWorld cant save.");
		} else {
			String nameWorld = currentWorld.getName();
			File fileMap = new File(wars.getDataFolder(),
					"games/" + nameWorld);
			File from = new File(nameWorld);
			try {
				currentWorld.save();
				SkyWars.getManager().delete(fileMap);
				SkyWars.getManager();
				ArenaManager.copyFolder(from,fileMap);
				this.player.sendMessage("\u00a7a"+nameWorld+" saved complete!");
			} catch (Exception e) {
				this.player.sendMessage("\u00a7cError occurred check a consola");
				SkyWars.bug("&eCrash information: &e" + e.getMessage());
			}
		}
		return false;
	}

}
