// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
	ProjectileSource getShooter();

	void setShooter(ProjectileSource source);

	void setBounce(boolean doesBounce);
}
