/*
 * Supplies a leaderboard with each online player's SkyWars death count, registered as bsw-deaths,
 * with a board line that fills {amount} with the score.
 */
package net.pellato.ProxyCode.utils.swlh;

import java.util.Arrays;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;
import me.robin.leaderheads.objects.BoardType;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

public class SwDeathsLeader extends OnlineDataCollector {

    private SkyWars main;

    public SwDeathsLeader(SkyWars main) {
        super("bsw-deaths", "BiteSkyWars", BoardType.DEFAULT, "SkyWars: Top Deaths", "bswtopdeaths", Arrays.asList(null, null, "&e{amount} deaths", null));
        this.main = main;
	}


    @Override
    public Double getScore(Player player) {
        // Stats are looked up by UUID through the static player manager, and the count is widened
        // to double to fit the Double score.
        SPlayer playerData = SkyWars.getPM().getPlayer(player.getUniqueId());
            return (double) playerData.getDeaths();
    }
}
