// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	String getDisplayName();

	void kickPlayer(String message);

	void chat(String msg);

	void playSound(Location location, Sound sound, float volume, float pitch);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	int getFoodLevel();

	void setFoodLevel(int value);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	boolean isFlying();

	void setFlying(boolean value);

	void setFlySpeed(float value);

	float getFlySpeed();

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	Spigot spigot();

	class Spigot {
		public void respawn() { throw new UnsupportedOperationException("Not supported yet."); }
	}
}
