/*
 * Supplies a leaderboard with each online player's SkyWars kill count, registered as bsw-kills,
 * with a board line that fills {amount} with the score.
 */
package net.pellato.ProxyCode.utils.swlh;

import java.util.Arrays;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;
import me.robin.leaderheads.objects.BoardType;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

public class SwKillsLeader extends OnlineDataCollector {

    private SkyWars main;

    public SwKillsLeader(SkyWars main) {
        super("bsw-kills", "BiteSkyWars", BoardType.DEFAULT, "SkyWars: Top Kills", "bswtopkills", Arrays.asList(null, null, "&e{amount} kills", null));
        this.main = main;
	}


    @Override
    public Double getScore(Player player) {
        // Kills come from the record the player manager keys by UUID, and the count is widened to
        // double for the Double return.
        SPlayer playerData = SkyWars.getPM().getPlayer(player.getUniqueId());
            return (double) playerData.getKills();
    }
}
