/*
 * Sets up a player-only command named create with one argument, whose run writes a starter arena
 * YAML for the sender's current world. run checks the world, then the file, and only then creates,
 * fills and saves it; any exception while doing so is reported to the player and logged through
 * SkyWars.bug.
 */
package net.pellato.ProxyCode.commands.cmds;

import com.google.common.collect.Lists;

import java.io.File;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CreateCmd extends BaseCommand {
	private SkyWars wars;

	public CreateCmd(SkyWars wars) {
		this.wars = wars;
		this.forcePlayer = true;
		this.cmdName = "create";
		this.argLength = 1;
		this.usage = "";
		this.desc = ":: Create an arena";
	}

	/**
	 * Creates games/<world>.yml for the world the player stands in. An existing file is never
	 * overwritten.
	 */
	@Override
	public boolean run() {
		World currentWorld = this.player.getWorld();
		if (currentWorld == null) {
			this.player.sendMessage("\u00a7cArena cannot create world call is be null.");
		} else {
			String nameWorld = currentWorld.getName();
			// For a world named sky1 this is games/sky1.yml under the data folder. createNewFile
			// does not make the games directory, so if it is missing an IOException is thrown and
			// caught below.
			File fileMap = new File(this.wars.getDataFolder(),"games/" + nameWorld + ".yml");
			if (fileMap.exists()) {
				this.player.sendMessage("\u00a7cArena \u00a7a" + nameWorld.toUpperCase()+ " \u00a7calready exist!");
			} else {
				try {
					fileMap.createNewFile();
					// Lobby countdown starts at 80 and release countdown at 20. Player limits
					// start at 0 and spawns start empty; the follow-up message points to /sw scan.
					FileConfiguration config = YamlConfiguration.loadConfiguration(fileMap);
					config.set("name",nameWorld);
					config.set("customname",nameWorld);
					config.set("countdownLobby",80);
					config.set("countdownRelease",20);
					config.set("min-players",0);
					config.set("max-players",0);
					config.set("eventsEnabled",true);
					config.set("spawns", Lists.newArrayList());
					config.save(fileMap);
					this.player.sendMessage("\u00a7a"+ nameWorld+" created!");
					this.player.sendMessage("\u00a7eScan an arena for set minplayers, maxplayers, and spawns! with \u00a7b/sw scan");
				} catch (Exception e) {
					this.player.sendMessage("\u00a7cError occurred check a consola");
					// Only the exception message is logged, not the stack trace.
					SkyWars.bug("&eCrash information: &e" + e.getMessage());
				}
			}
		}
		// Every path returns false.
		return false;
	}

}
