// Stand-in for LeaderHeads.
package me.robin.leaderheads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.robin.leaderheads.datacollectors.OnlineDataCollector;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LeaderHeads extends JavaPlugin {
	private final Map<String, OnlineDataCollector> boards = new HashMap<String, OnlineDataCollector>();

	public void register(OnlineDataCollector collector) {
		boards.put(collector.getCommand().toLowerCase(), collector);
		getLogger().info("Registered board " + collector.getName() + " (/" + collector.getCommand() + ")");
	}

	public boolean showBoard(String command, CommandSender sender) {
		final OnlineDataCollector board = boards.get(command.toLowerCase());
		if (board == null || !isEnabled()) {
			return false;
		}
		final Map<Player, Double> scores = new HashMap<Player, Double>();
		for (Player p : getServer().getOnlinePlayers()) {
			scores.put(p, board.getScore(p));
		}
		List<Player> ranked = new ArrayList<Player>(scores.keySet());
		Collections.sort(ranked, new Comparator<Player>() {
			public int compare(Player a, Player b) { return Double.compare(scores.get(b), scores.get(a)); }
		});
		String format = "{amount}";
		for (String line : board.getLines()) {
			if (line != null && line.contains("{amount}")) {
				format = line;
			}
		}
		sender.sendMessage(board.getTitle());
		for (int i = 0; i < ranked.size(); i++) {
			double s = scores.get(ranked.get(i));
			String amount = s == Math.rint(s) ? String.valueOf((long) s) : String.valueOf(s);
			sender.sendMessage("#" + (i + 1) + " " + ranked.get(i).getName() + " "
					+ ChatColor.translateAlternateColorCodes('&', format.replace("{amount}", amount)));
		}
		return true;
	}
}
