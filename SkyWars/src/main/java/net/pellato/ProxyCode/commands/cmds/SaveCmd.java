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
	 * The world is saved first so the copied folder holds current data. copyFolder writes it beside
	 * the stored copy, which is replaced only once the copy is whole.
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
			File copy = new File(wars.getDataFolder(), "games/" + nameWorld + ".copy");
			try {
				currentWorld.save();
				ArenaManager.copyFolder(from,copy);
				SkyWars.getManager().delete(fileMap);
				copy.renameTo(fileMap);
				this.player.sendMessage("\u00a7a"+nameWorld+" saved complete!");
			} catch (Exception e) {
				SkyWars.getManager().delete(copy);
				this.player.sendMessage("\u00a7cError occurred check a consola");
				SkyWars.bug("&eCrash information: &e" + e.getMessage());
			}
		}
		return false;
	}

}
