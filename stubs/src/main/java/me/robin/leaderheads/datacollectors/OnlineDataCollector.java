// Stand-in for LeaderHeads.
package me.robin.leaderheads.datacollectors;

import java.util.List;

import me.robin.leaderheads.LeaderHeads;
import me.robin.leaderheads.objects.BoardType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class OnlineDataCollector {
	private final String name;
	private final String title;
	private final String command;
	private final List<String> lines;

	public OnlineDataCollector(String name, String pluginName, BoardType type, String title, String command,
			List<String> lines) {
		this.name = name;
		this.title = title;
		this.command = command;
		this.lines = lines;
		((LeaderHeads) Bukkit.getPluginManager().getPlugin("LeaderHeads")).register(this);
	}

	public abstract Double getScore(Player player);

	public String getName() { return name; }

	public String getTitle() { return title; }

	public String getCommand() { return command; }

	public List<String> getLines() { return lines; }
}
