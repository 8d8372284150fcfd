/*
 * Each constant names a trail particle and wraps one Bukkit Effect. display plays that effect
 * around a location through the Spigot world API.
 */
package net.pellato.ProxyCode.utils;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Trail particles by name, shown through Spigot's particle effects.
 */
public enum ParticleEffect {

	FLAME(Effect.FLAME),
	HEART(Effect.HEART),
	CLOUD(Effect.CLOUD),
	SMOKE_NORMAL(Effect.PARTICLE_SMOKE),
	REDSTONE(Effect.COLOURED_DUST),
	VILLAGER_HAPPY(Effect.HAPPY_VILLAGER),
	CRIT(Effect.CRIT),
	SPELL_WITCH(Effect.WITCH_MAGIC),
	NOTE(Effect.NOTE),
	ENCHANTMENT_TABLE(Effect.FLYING_GLYPH),
	LAVA(Effect.LAVA_POP),
	WATER_SPLASH(Effect.SPLASH),
	SNOWBALL(Effect.SNOWBALL_BREAK),
	PORTAL(Effect.PORTAL),
	SLIME(Effect.SLIME),
	EXPLOSION_NORMAL(Effect.EXPLOSION),
	FIREWORKS_SPARK(Effect.FIREWORKS_SPARK);

	private Effect effect;

	ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	public void display(float offX, float offY, float offZ, float speed, int amount, Location center, double range) {
		// The two zeros are the id and data. The offsets spread particles around center, and range
		// becomes a whole-block view radius, so 16.7 becomes 16.
		center.getWorld().spigot().playEffect(center, effect, 0, 0, offX, offY, offZ, speed, amount, (int) range);
	}
}
