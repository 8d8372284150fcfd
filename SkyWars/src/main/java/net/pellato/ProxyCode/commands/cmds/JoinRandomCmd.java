/*
 * Adds the caller to the arena the manager's getFinalArena returns, or sends the arena-not-exist
 * message when that arena is null.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class JoinRandomCmd extends BaseCommand {
	private SkyWars wars;

	public JoinRandomCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "joinr";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Join to random arena";
	}

	@Override
	public boolean run() {
		Arena arena = SkyWars.getManager().getFinalArena();
		SPlayer p = SkyWars.getPM().getPlayer(this.player.getUniqueId());
		// A caller without an SPlayer record ends the command with true and gets no reply.
		if (p == null) {
			return true;
		}
		if (arena == null) {
			p.sendMessagePrefix(SkyWars.getLang().getString("arena-not-exist"));
		} else {
			arena.adSPlayer(p);
		}
		return false;
	}

}
