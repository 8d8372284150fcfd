/*
 * Supplies a leaderboard with each online player's SkyWars games-played count, registered as
 * bsw-games, with a board line that fills {amount} with the score.
 */
package net.pellato.ProxyCode.utils.swlh;

import java.util.Arrays;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;
import me.robin.leaderheads.objects.BoardType;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

public class SwGamesLeader extends OnlineDataCollector {

    private SkyWars main;

    public SwGamesLeader(SkyWars main) {
        super("bsw-games", "BiteSkyWars", BoardType.DEFAULT, "SkyWars: Top Games", "bswtopgames", Arrays.asList(null, null, "&e{amount} games", null));
        this.main = main;
	}


    @Override
    public Double getScore(Player player) {
        // The stats record is found by UUID through the static manager, and the count is cast so
        // it autoboxes to Double.
        SPlayer playerData = SkyWars.getPM().getPlayer(player.getUniqueId());
            return (double) playerData.getGamesPlayed();
    }
}
