// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scoreboard;

public interface Objective {
	String getDisplayName() throws IllegalStateException;

	void setDisplayName(String displayName) throws IllegalStateException, IllegalArgumentException;

	void setDisplaySlot(DisplaySlot slot) throws IllegalStateException;

	DisplaySlot getDisplaySlot() throws IllegalStateException;

	Score getScore(String entry) throws IllegalArgumentException, IllegalStateException;
}
