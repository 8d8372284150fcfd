// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

public interface Damageable extends Entity {
	double getHealth();

	void setHealth(double health);

	double getMaxHealth();
}
