/*
 * Finds the arena named in args[1] and adds the caller's SPlayer to it, or sends the language
 * file's arena-not-exist message when no arena has that name.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class JoinCmd extends BaseCommand {
	private SkyWars wars;

	public JoinCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "join";
		this.argLength = 2;
		this.usage = "<arena>";
		this.desc = ":: Join to arena";
	}

	@Override
	public boolean run() {
		String stringArena = this.args[1];
		Arena arena = SkyWars.getManager().getArenaByName(stringArena);
		SPlayer p = SkyWars.getPM().getPlayer(this.player.getUniqueId());
		// With no SPlayer record for the caller's UUID, it returns true and sends no message; the
		// other paths return false.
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
