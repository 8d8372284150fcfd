// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
	private final Scoreboard main = new CraftScoreboard();

	public Scoreboard getMainScoreboard() { return main; }

	public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
}
