/*
 * Flips the calling operator's build-mode flag on their SPlayer record and reports the new value,
 * while non-operators get an error line and nothing changes.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class BuildCmd extends BaseCommand {
	private SkyWars wars;

	public BuildCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "build";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Set your build mode true";
	}

	@Override
	public boolean run() {
		if (!this.player.isOp()) {
			this.player.sendMessage("\u00a7cArena cannot create world call is be null.");
		} else {
			SPlayer p = SkyWars.getPM().getPlayer(this.player.getUniqueId());
			// The flag is toggled from its current value, so running the command twice returns it
			// to where it started.
			p.setBuildMode(!p.hasBuild());
			p.sendMessagePrefix("\u00a7aChanged your build mode to \u00a7b" + p.hasBuild());
		}
		return false;
	}

}
