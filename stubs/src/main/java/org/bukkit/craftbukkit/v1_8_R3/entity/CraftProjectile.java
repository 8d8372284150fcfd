// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.projectiles.ProjectileSource;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
	private ProjectileSource shooter;
	private boolean bounce;

	CraftProjectile(CraftServer server, Location location, ProjectileSource shooter) {
		super(server, location, null);
		this.shooter = shooter;
	}

	public static CraftProjectile create(CraftServer server, Location l, EntityType type, ProjectileSource shooter) {
		switch (type) {
			case ARROW:
				return new CraftArrow(server, l, shooter);
			case SNOWBALL:
				return new CraftSnowball(server, l, shooter);
			default:
				return new CraftEnderPearl(server, l, shooter);
		}
	}

	public ProjectileSource getShooter() { return shooter; }

	public void setShooter(ProjectileSource shooter) { this.shooter = shooter; }

	public void setBounce(boolean doesBounce) { bounce = doesBounce; }

	static class CraftArrow extends CraftProjectile implements Arrow {
		CraftArrow(CraftServer server, Location l, ProjectileSource shooter) {
			super(server, l, shooter);
		}
	}

	static class CraftSnowball extends CraftProjectile implements Snowball {
		CraftSnowball(CraftServer server, Location l, ProjectileSource shooter) {
			super(server, l, shooter);
		}
	}

	static class CraftEnderPearl extends CraftProjectile implements EnderPearl {
		CraftEnderPearl(CraftServer server, Location l, ProjectileSource shooter) {
			super(server, l, shooter);
		}
	}
}
