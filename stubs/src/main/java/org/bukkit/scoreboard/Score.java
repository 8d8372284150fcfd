// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scoreboard;

public interface Score {
	Objective getObjective();

	int getScore() throws IllegalStateException;

	void setScore(int score) throws IllegalStateException;

	Scoreboard getScoreboard();
}
