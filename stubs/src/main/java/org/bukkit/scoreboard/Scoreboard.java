// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria) throws IllegalArgumentException;

	Objective getObjective(String name) throws IllegalArgumentException;

	Objective getObjective(DisplaySlot slot) throws IllegalArgumentException;

	void resetScores(String entry) throws IllegalArgumentException;

	Set<String> getEntries();
}
