/*
 * Registered under the name "arenas", it sends the player every arena name from the manager joined
 * with ", " into one message.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.BaseCommand;

public class CloneCmd extends BaseCommand {
	private SkyWars wars;
	public CloneCmd(SkyWars wars) {	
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
			arenas += arena.getName() + ", ";
		}
		this.player.sendMessage("\u00c2\u00a7cList: \u00c2\u00a7a"+arenas);	
		return false;
	}

}
