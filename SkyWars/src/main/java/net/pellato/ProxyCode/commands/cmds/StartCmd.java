/*
 * Lets a player in a waiting arena start it early by moving it to STARTING and running its
 * countdown.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.objects.SPlayer;

public class StartCmd extends BaseCommand {
	private SkyWars wars;
	public StartCmd(SkyWars wars) {	
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "start";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Start current arena";
	}
	@Override
	public boolean run() {	
		SPlayer p = SkyWars.getPM().getPlayer(this.player.getUniqueId());
		if (p == null) {
			return true;
		}
		if (p.inGame()) {
			Arena a = p.getGame();
			// Only a WAITING arena changes; an arena in any other state is left alone, and callers
			// not in a game get no reply.
			if (a.getGameState() == Arena.GameState.WAITING) {
				a.setState(Arena.GameState.STARTING);
				a.onRunCountdown();
			}
		}
		return false;
	}
}
