/*
 * Removes the caller from the arena their SPlayer reports through getGame and confirms with
 * you-left-arena; callers in no arena get youNotThereInArena instead.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class LeaveCmd extends BaseCommand {
	private SkyWars wars;
	public LeaveCmd(SkyWars wars) {	
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "leave";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Leave an arena";
	}
	@Override
	public boolean run() {
		SPlayer p = SkyWars.getPM().getPlayer(this.player.getUniqueId());
		// True is returned only here, when no SPlayer exists for the caller's UUID.
		if (p == null) {
			return true;
		}
		Arena arena = p.getGame();
		if (arena == null) {
			p.sendMessagePrefix(SkyWars.getLang().getString("youNotThereInArena"));
			return false;
		}
		arena.removePlayer(p);
		p.sendMessagePrefix(SkyWars.getLang().getString("you-left-arena"));
		return false;
	}

}
