// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class CraftScoreboard implements Scoreboard {
	final Map<String, CraftObjective> objectives = new LinkedHashMap<String, CraftObjective>();

	/**
	 * criteria is ignored and may be null, while CraftBukkit requires it and uses it for the
	 * objective.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		if (name == null || name.length() > 16 || objectives.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists or is invalid");
		}
		CraftObjective o = new CraftObjective(this, name);
		objectives.put(name, o);
		return o;
	}

	public Objective getObjective(String name) { return objectives.get(name); }

	public Objective getObjective(DisplaySlot slot) {
		for (CraftObjective o : objectives.values()) {
			if (o.getDisplaySlot() == slot) {
				return o;
			}
		}
		return null;
	}

	public void resetScores(String entry) {
		for (CraftObjective o : objectives.values()) {
			o.scores.remove(entry);
		}
	}

	public Set<String> getEntries() {
		Set<String> set = new LinkedHashSet<String>();
		for (CraftObjective o : objectives.values()) {
			set.addAll(o.scores.keySet());
		}
		return set;
	}
}
