// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scoreboard;

public interface Score {
	void setScore(int score) throws IllegalStateException;
}
