/*
 * Opens the plugin's shared arena menu for the calling player and returns false.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;

public class MArenasCmd extends BaseCommand {
	private SkyWars wars;
	public MArenasCmd(SkyWars wars) {	
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "menuarenas";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Menu list";
	}
	@Override
	public boolean run() {
		SkyWars.getArenaMenu().open(player);
		return false;
	}

}
