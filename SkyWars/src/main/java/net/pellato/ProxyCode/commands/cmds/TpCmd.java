/*
 * Teleports the caller to the spawn of a loaded world named in args[1], first setting the block
 * below that spawn to bedrock if it is air.
 */
package net.pellato.ProxyCode.commands.cmds;

import net.pellato.ProxyCode.commands.BaseCommand;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class TpCmd extends BaseCommand {
	public TpCmd() {
		this.forcePlayer = true;
		this.cmdName = "tp";
		this.argLength = 2;
		this.usage = "<world>";
		this.desc = ":: Tp to any world";
	}

	@Override
	public boolean run() {
		World currentWorld = Bukkit.getWorld(this.args[1]);
		if (currentWorld == null) {
			this.player.sendMessage("\u00a7cWorld call is be a null use another world (loaded).");
		} else {
			// Location.subtract changes the object in place, so the clone keeps the location
			// returned by getSpawnLocation from moving one block down.
			Block block = currentWorld.getSpawnLocation().clone().subtract(0.0D, 1.0D, 0.0D).getBlock();
			if (block.getType() == Material.AIR) {
				block.setType(Material.BEDROCK);
			}
			this.player.teleport(currentWorld.getSpawnLocation());
			this.player.sendMessage("\u00a7aYou teleported to \u00a7e" + this.args[1]);
		}
		return false;
	}

}
