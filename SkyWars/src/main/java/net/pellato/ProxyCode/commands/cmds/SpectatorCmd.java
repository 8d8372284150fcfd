/*
 * Sets a player's current location as the spectator spawn for the arena config file that is named
 * after the player's world. The constructor fills in the command metadata inherited from the base
 * class. run then loads games/<world>.yml from the plugin data folder and stores the location
 * under spectLobby, but only if that file already exists.
 */
package net.pellato.ProxyCode.commands.cmds;

import java.io.File;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.BaseCommand;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SpectatorCmd extends BaseCommand
{
    private SkyWars wars;

    public SpectatorCmd(SkyWars wars)
    {
        this.wars = wars;
        this.forcePlayer = true;
        this.cmdName = "setspect";
        this.argLength = 1;
        this.usage = "";
        this.desc = ":: Set spectator spawn";
    }
    
    @Override
    public boolean run()
    {
        World currentWorld = this.player.getWorld();
        if (currentWorld == null)
        {
            this.player.sendMessage("§cArena cannot create world call is be null.");
        }
        else
        {
            String nameWorld = currentWorld.getName();
            File fileMap = new File(this.wars.getDataFolder(), "games/" + nameWorld + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(fileMap);
            
            // The file is loaded before this check, but it is saved only when it already exists,
            // so this command never creates a config file for an unregistered world.
            if (fileMap.exists())
            {
                try
                {
                    // Setting the key replaces any earlier spectLobby value, and the other keys
                    // loaded from the file are written back unchanged.
                    config.set("spectLobby", SwUtil.toString(this.player.getLocation()));
                    config.save(fileMap);
                    this.player.sendMessage("§aSpectator spawn added!");
                }
                catch (Exception e)
                {
                    this.player.sendMessage("§cError occurred check a consola");
                    SkyWars.bug("&eCrash information: &e" + e.getMessage());
                }
            }
            else
            {
                this.player.sendMessage("§cArena cannot scan. §a" + nameWorld.toUpperCase() + "§c call not exist!");
            }
        }
        // Every path, whether it succeeds, fails or finds no file, ends by returning false.
        return false;
    }
}
