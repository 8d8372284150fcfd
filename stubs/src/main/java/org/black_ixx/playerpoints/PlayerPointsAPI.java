// Stand-in for PlayerPoints.
package org.black_ixx.playerpoints;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerPointsAPI {
	/**
	 * Points live only in memory, unlike PlayerPoints, which stores them.
	 */
	private final Map<UUID, Integer> points = new HashMap<UUID, Integer>();

	private static UUID id(String playerName) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
	}

	public boolean give(UUID playerId, int amount) {
		if (playerId == null) {
			return false;
		}
		points.put(playerId, look(playerId) + amount);
		return true;
	}

	@Deprecated
	public boolean give(String playerName, int amount) {
		return playerName != null && give(id(playerName), amount);
	}

	public boolean take(UUID playerId, int amount) {
		if (playerId == null || look(playerId) - Math.abs(amount) < 0) {
			return false;
		}
		return give(playerId, -Math.abs(amount));
	}

	@Deprecated
	public boolean take(String playerName, int amount) {
		return playerName != null && take(id(playerName), amount);
	}

	public int look(UUID playerId) {
		Integer p = points.get(playerId);
		return p == null ? 0 : p;
	}

	@Deprecated
	public int look(String playerName) { return look(id(playerName)); }
}
