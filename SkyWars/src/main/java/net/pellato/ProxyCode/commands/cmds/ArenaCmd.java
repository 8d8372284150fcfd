/*
 * Player-only command "arenas" that lists every arena held by the shared arena manager by name in
 * one chat message.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;

public class ArenaCmd extends BaseCommand {
	private SkyWars wars;
	public ArenaCmd(SkyWars wars) {	
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "arenas";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Check list an arenas";
	}
	@Override
	public boolean run() {
		String arenas = "";
		for (Arena arena : SkyWars.getManager().getArenas()) {
			// Each name is followed by ", ", so arenas a and b give "a, b, " with a trailing
			// separator, and no arenas give just the label.
			arenas += arena.getName() + ", ";
		}
		this.player.sendMessage("\u00a7cList: \u00a7a"+arenas);	
		return false;
	}

}
