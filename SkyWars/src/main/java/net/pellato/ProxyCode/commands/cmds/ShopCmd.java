/*
 * Opens a SkyWarsLobby inventory built for the calling player, creating a new menu object on each
 * call.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.menus.SkyWarsLobby;

public class ShopCmd extends BaseCommand {
	private SkyWars wars;
	public ShopCmd(SkyWars wars) {	
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "shop";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Open a shop inventory";
	}
	@Override
	public boolean run() {
		new SkyWarsLobby(wars, player).open(player);
		return false;
	}

}
