// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	Location getSpawnLocation();

	Chunk[] getLoadedChunks();

	List<Player> getPlayers();

	List<Entity> getEntities();

	Entity spawnEntity(Location location, EntityType type);

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	Item dropItem(Location location, ItemStack item);

	boolean setGameRuleValue(String rule, String value);

	String getGameRuleValue(String rule);

	void setTime(long time);

	void setThunderDuration(int duration);

	void setAutoSave(boolean value);

	boolean isAutoSave();

	void setKeepSpawnInMemory(boolean keepLoaded);

	void save();

	Spigot spigot();

	class Spigot {
		public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
				float offsetZ, float speed, int particleCount, int radius) {
			throw new UnsupportedOperationException("Not supported yet.");
		}
	}
}
