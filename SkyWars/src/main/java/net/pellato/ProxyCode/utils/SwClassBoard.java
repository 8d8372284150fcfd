package net.pellato.ProxyCode.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class SwClassBoard {

	public static class ScoreboardUtil {

		/**
		 * Gives the player an own scoreboard on first use, then updates its sidebar in place: lines
		 * not in the map are reset, the others get their scores.
		 */
		public static void rankedSidebarDisplay(Player player, String title, HashMap<String, Integer> lines) {
			Scoreboard board = player.getScoreboard();
			if (board == null || board == Bukkit.getScoreboardManager().getMainScoreboard()) {
				board = Bukkit.getScoreboardManager().getNewScoreboard();
				player.setScoreboard(board);
			}
			Objective objective = board.getObjective("swboard");
			if (objective == null) {
				objective = board.registerNewObjective("swboard", "dummy");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			objective.setDisplayName(title);
			for (String entry : new ArrayList<String>(board.getEntries())) {
				if (!lines.containsKey(entry)) {
					board.resetScores(entry);
				}
			}
			for (Map.Entry<String, Integer> line : lines.entrySet()) {
				objective.getScore(line.getKey()).setScore(line.getValue());
			}
		}
	}
}
