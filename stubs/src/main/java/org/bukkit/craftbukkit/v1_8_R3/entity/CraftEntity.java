// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
	protected final CraftServer server;
	private final int id;
	private final UUID uuid;
	protected Location location;
	private Vector velocity = new Vector();
	protected boolean dead;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<String, List<MetadataValue>>();
	private String customName;
	private EntityDamageEvent lastDamageCause;
	protected int ticksLived;

	protected CraftEntity(CraftServer server, Location location, UUID uuid) {
		this.server = server;
		this.id = server.nextEntityId();
		this.uuid = uuid != null ? uuid
				: UUID.nameUUIDFromBytes(("Entity:" + id).getBytes(StandardCharsets.UTF_8));
		this.location = location.clone();
	}

	public Location getLocation() { return location.clone(); }

	public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

	public Vector getVelocity() { return velocity.clone(); }

	/**
	 * Reads the block just below the feet, so any non-air block counts as ground, unlike
	 * CraftBukkit, which reports the entity's own onGround flag.
	 */
	public boolean isOnGround() {
		return location.getWorld().getBlockAt(location.getBlockX(), location.getBlockY() - 1, location.getBlockZ())
				.getTypeId() != 0;
	}

	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location to) { return teleport(to, TeleportCause.PLUGIN); }

	/**
	 * Always moves and returns true, even for a dead entity, while CraftBukkit refuses a dead
	 * entity or one carrying a passenger.
	 */
	public boolean teleport(Location to, TeleportCause cause) {
		moveTo(to);
		return true;
	}

	public void moveTo(Location to) {
		if (to.getWorld() != location.getWorld()) {
			((CraftWorld) location.getWorld()).removeEntity(this);
			((CraftWorld) to.getWorld()).addEntity(this);
		}
		location = to.clone();
	}

	/**
	 * Compares centre positions, not the expanded bounding boxes CraftBukkit uses.
	 */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				list.add(e);
			}
		}
		return list;
	}

	public void remove() {
		dead = true;
		((CraftWorld) getWorld()).removeEntity(this);
	}

	public boolean isDead() { return dead; }

	public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }

	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }

	public UUID getUniqueId() { return uuid; }

	public void setCustomName(String name) { customName = name; }

	public String getCustomName() { return customName; }

	/**
	 * Empty body: the visibility flag is dropped.
	 */
	public void setCustomNameVisible(boolean flag) {
	}

	public void tick() { ticksLived++; }

	public void setMetadata(String key, MetadataValue value) {
		List<MetadataValue> list = metadata.get(key);
		if (list == null) {
			metadata.put(key, list = new ArrayList<MetadataValue>());
		}
		removeMetadata(key, value.getOwningPlugin());
		list.add(value);
	}

	public boolean hasMetadata(String key) {
		List<MetadataValue> list = metadata.get(key);
		return list != null && !list.isEmpty();
	}

	public void removeMetadata(String key, Plugin owningPlugin) {
		List<MetadataValue> list = metadata.get(key);
		for (Iterator<MetadataValue> it = list == null ? null : list.iterator(); it != null && it.hasNext();) {
			if (it.next().getOwningPlugin() == owningPlugin) {
				it.remove();
			}
		}
	}

	@Override
	public String toString() { return getClass().getSimpleName() + "{id=" + id + "}"; }
}
