// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
	Location getLocation();

	void setVelocity(Vector velocity);

	Vector getVelocity();

	boolean isOnGround();

	World getWorld();

	boolean teleport(Location location);

	boolean teleport(Location location, TeleportCause cause);

	List<Entity> getNearbyEntities(double x, double y, double z);

	void remove();

	boolean isDead();

	EntityDamageEvent getLastDamageCause();

	UUID getUniqueId();

	void setCustomName(String name);

	String getCustomName();

	void setCustomNameVisible(boolean flag);
}
