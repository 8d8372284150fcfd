// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class CraftObjective implements Objective {
	private CraftScoreboard board;
	private String displayName;
	private DisplaySlot slot;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

	CraftObjective(CraftScoreboard board, String name) {
		this.board = board;
		this.displayName = name;
	}

	/**
	 * Nothing here sets board to null, so this check never fails, while a CraftBukkit objective
	 * fails it after unregistering.
	 */
	private void check() {
		if (board == null) {
			throw new IllegalStateException("Unregistered scoreboard component");
		}
	}

	public String getDisplayName() {
		check();
		return displayName;
	}

	public void setDisplayName(String displayName) {
		check();
		if (displayName == null || displayName.length() > 32) {
			throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32");
		}
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		check();
		if (slot != null) {
			for (CraftObjective o : board.objectives.values()) {
				if (o.slot == slot) {
					o.slot = null;
				}
			}
		}
		this.slot = slot;
	}

	public DisplaySlot getDisplaySlot() {
		check();
		return slot;
	}

	public Score getScore(final String entry) {
		check();
		if (entry == null || entry.length() > 40) {
			throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40");
		}
		return new Score() {
			public void setScore(int score) {
				check();
				scores.put(entry, score);
			}
		};
	}

	public Map<String, Integer> getScores() { return scores; }
}
