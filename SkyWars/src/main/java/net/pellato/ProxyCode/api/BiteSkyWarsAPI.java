package net.pellato.ProxyCode.api;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.managers.ArenaManager;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

/**
 * Static entry points into the plugin's player and arena managers.
 */
public class BiteSkyWarsAPI {
	/**
	 * Return a SPlayer (SkyWarsPlayer) object in BiteSkyWars
	 * @param p - The player reference to find a SPlayer object.
	 * @return A BiteSkyWars Players manager object 
	 */
	public static SPlayer getBiteSkyWarsPlayer(Player p)
	{
		// The player is looked up by UUID, not by name.
		return SkyWars.getPM().getPlayer(p.getUniqueId());
	}
	
	/**
	 * Get the ArenaManager system from BiteSkyWars
	 * @return The manager
	 */
	public static ArenaManager getArenaManager()
	{
		return SkyWars.getManager();
	}
	

}
