/*
 * Supplies a leaderboard with each online player's SkyWars win count, registered as bsw-wins, with
 * a board line that fills {amount} with the score.
 */
package net.pellato.ProxyCode.utils.swlh;

import java.util.Arrays;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;
import me.robin.leaderheads.objects.BoardType;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

public class SwWinsLeader extends OnlineDataCollector {

    private SkyWars main;

    public SwWinsLeader(SkyWars main) {
        super("bsw-wins", "BiteSkyWars", BoardType.DEFAULT, "SkyWars: Top Wins", "bswtopwins", Arrays.asList(null, null, "&e{amount} wins", null));
        this.main = main;
	}


    @Override
    public Double getScore(Player player) {
        // Wins are read from the record the player manager keys by UUID, and the count is cast to
        // double so it boxes to Double.
        SPlayer playerData = SkyWars.getPM().getPlayer(player.getUniqueId());
            return (double) playerData.getWins();
    }
}
