/*
 * Wraps a mob spawned next to an online player, given a green name tag with the player's name and
 * registered through SkyWars.addGuardianData. The owner is stored only as a UUID and looked up on
 * each call, and each follow() call moves the mob at most one block toward that player.
 */
package net.pellato.ProxyCode.objects;

import java.util.UUID;

import net.pellato.ProxyCode.SkyWars;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Guardian {
	private UUID owner;
	private EntityType type;
	private Entity entity;
	
	public Guardian(final UUID owner, final EntityType type) {
		this.owner = owner;
		this.type = type;
		// The owner must be online here, because getPlayer() is used directly. The clone keeps the
		// player's own location untouched while the spawn point is moved 0.3 blocks along z.
		entity = this.getPlayer().getWorld().spawnEntity(this.getPlayer().getLocation().clone().add(0.0, 0.0, 0.3), type);
		entity.setCustomName(ChatColor.GREEN + getPlayer().getName() + " Guardian");
        entity.setCustomNameVisible(true);
        SkyWars.addGuardianData(entity);
	}

	public Entity getEntity() {
		return entity;
	}
	
	public EntityType getType() {
		return type;
	}
	
	public Player getPlayer() {
		return Bukkit.getPlayer(owner);
	}
	
	public UUID getUUID() {
		return owner;
	}
	
	/**
	 * Steps the entity one block toward its owner while it is more than two blocks away.
	 */
	public void follow() {
		Location from = entity.getLocation();
		Location to = getPlayer().getLocation();
		if(from.distance(to) > 2) {
			// The direction is normalized to length 1, so each call moves exactly one block. For
			// example, with the owner 5 blocks away along x, the mob moves from x=0 to x=1. The
			// check for more than 2 blocks also keeps the distance from being zero before
			// normalizing.
			entity.teleport(from.add(to.toVector().subtract(from.toVector()).normalize()));
		}
	}
}
