// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	protected double health = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Map<PotionEffectType, Long> expiry = new LinkedHashMap<PotionEffectType, Long>();
	protected Player killer;
	private long killerTick;

	public CraftLivingEntity(CraftServer server, Location location) {
		this(server, location, null);
	}

	protected CraftLivingEntity(CraftServer server, Location location, UUID uuid) {
		super(server, location, uuid);
	}

	/**
	 * Eye height is fixed at 1.62 for every entity type, where CraftBukkit uses each entity's own
	 * head height.
	 */
	public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

	public boolean hurt(EntityDamageEvent event) {
		if (dead) {
			return false;
		}
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		setLastDamageCause(event);
		Object damager = event instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) event).getDamager()
				: null;
		if (damager instanceof Projectile) {
			damager = ((Projectile) damager).getShooter();
		}
		if (damager instanceof Player && damager != this) {
			killer = (Player) damager;
			killerTick = server.getScheduler().getCurrentTick();
		}
		setHealth(Math.max(0, health - event.getDamage()));
		return true;
	}

	public double getHealth() { return health; }

	public void setHealth(double health) {
		if (health < 0 || health > getMaxHealth()) {
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		this.health = health;
		if (health <= 0 && !dead) {
			die();
		}
	}

	/**
	 * Maximum health is fixed at 20 with no way to change it; CraftBukkit reads it from the
	 * entity's attributes.
	 */
	public double getMaxHealth() { return 20; }

	protected void die() {
		dead = true;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		EntityDeathEvent event = new EntityDeathEvent(this, drops, 0);
		server.getPluginManager().callEvent(event);
		for (ItemStack drop : drops) {
			getWorld().dropItem(location, drop);
		}
		((CraftWorld) getWorld()).removeEntity(this);
	}

	// A player's hit makes them the killer for 100 ticks.
	public Player getKiller() { return server.getScheduler().getCurrentTick() - killerTick > 100 ? null : killer; }

	/**
	 * Always replaces an active effect of the same type and returns true, whereas Bukkit's
	 * one-argument form returns false when that type is already active.
	 */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		expiry.put(effect.getType(), effect.getDuration() == Integer.MAX_VALUE ? Long.MAX_VALUE
				: server.getScheduler().getCurrentTick() + effect.getDuration());
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
		expiry.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		List<PotionEffect> list = new ArrayList<PotionEffect>();
		long now = server.getScheduler().getCurrentTick();
		for (PotionEffect e : effects.values()) {
			long end = expiry.get(e.getType());
			list.add(end == Long.MAX_VALUE ? e : new PotionEffect(e.getType(), (int) (end - now), e.getAmplifier()));
		}
		return list;
	}

	@Override
	public void tick() {
		super.tick();
		for (PotionEffectType t : new ArrayList<PotionEffectType>(expiry.keySet())) {
			if (expiry.get(t) <= server.getScheduler().getCurrentTick()) {
				removePotionEffect(t);
			}
		}
	}

	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		for (EntityType t : EntityType.values()) {
			if (t.getEntityClass() == projectile) {
				CraftProjectile p = CraftProjectile.create(server, getEyeLocation(), t, this);
				((CraftWorld) getWorld()).addEntity(p);
				return projectile.cast(p);
			}
		}
		throw new IllegalArgumentException("Cannot launch " + projectile.getName());
	}
}
