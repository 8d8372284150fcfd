/*
 * Scans the world the caller stands in, but only when games/<world>.yml already exists in the data
 * folder. It runs the manager's scan first, then scanPlayers, and prints the spawns, min and max
 * entries of the map that returns.
 */
package net.pellato.ProxyCode.commands.cmds;

import java.io.File;
import java.util.Map;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;

import org.bukkit.World;

public class ScanCmd extends BaseCommand {
	private SkyWars wars;

	public ScanCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "scan";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Scan a map";
	}

	@Override
	public boolean run() {
		World currentWorld = this.player.getWorld();
		if (currentWorld == null) {
			this.player.sendMessage("\u00a7cArena cannot create world call is be null.");
		} else {
			String nameWorld = currentWorld.getName();
			// The check is on the arena's .yml file, not the world folder, so a world with no
			// config file is refused.
			File fileMap = new File(this.wars.getDataFolder(), "games/" + nameWorld + ".yml");
			if (fileMap.exists()) {
				this.player.sendMessage("\u00a7a" + nameWorld.toUpperCase() + " is this beginning to create.");
				SkyWars.getManager().scan(currentWorld);
				this.player.sendMessage("\u00a7aScan complete 1/2 starting to load world data");
				Map<String, Integer> data = SkyWars.getManager().scanPlayers(currentWorld);
				this.player.sendMessage("\u00a7aArena " + nameWorld+ " information:");
				// Map.get gives null for a key the map lacks, and null prints here as the text
				// "null".
				this.player.sendMessage("\u00a7eSpawns founds: " + data.get("spawns"));
				this.player.sendMessage("\u00a7eMin players put: " + data.get("min"));
				this.player.sendMessage("\u00a7eMax players put: " + data.get("max"));
			} else {
				this.player.sendMessage(
						"\u00a7cArena cannot scan. \u00a7a" + nameWorld.toUpperCase() + "\u00a7c call not exist!");
			}
		}
		return false;
	}

}
