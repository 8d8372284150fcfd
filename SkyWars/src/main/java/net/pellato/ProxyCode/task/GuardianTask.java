/*
 * Keeps each online player's guardians with them. A guardian farther than 8 blocks away is
 * teleported to the player, and a closer one is told to follow.
 */
package net.pellato.ProxyCode.task;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.Guardian;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GuardianTask implements Runnable{

	@Override
	public void run() {
		for(Player p : Bukkit.getOnlinePlayers()){
			SPlayer sb = SkyWars.getPM().getPlayer(p.getUniqueId());
			// Online players without an SPlayer record are skipped.
			if(sb != null){
				for(Guardian a : sb.getGuardians()){
					if(a.getEntity().getLocation().distance(p.getLocation())>8){
						a.getEntity().teleport(p.getLocation());
					} else {
						a.follow();
					}
				}
			}
		}
	}

}
