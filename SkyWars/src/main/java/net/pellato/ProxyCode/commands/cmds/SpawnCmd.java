/*
 * Sets the global spawn to the caller's current location. It is stored through SwUtil.toString
 * under globalSpawn in the config, written to disk and also applied on the plugin with
 * setSpawnWorld.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.utils.SwUtil;

public class SpawnCmd extends BaseCommand {
	private SkyWars wars;

	public SpawnCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "spawn";
		this.argLength = 1;
		this.usage = "<world>";
		this.desc = ":: Set global spawn";
	}

	@Override
	public boolean run() {
		this.wars.getConfig().set("globalSpawn", SwUtil.toString(this.player.getLocation()));
		// Saving writes the new value to the config file on disk.
		this.wars.saveConfig();
		this.wars.setSpawnWorld(this.player.getLocation());
		this.player.sendMessage("\u00a7aGlobal spawn added!");
		return false;
	}

}
