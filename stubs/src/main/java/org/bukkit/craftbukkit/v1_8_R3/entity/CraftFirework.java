// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Locale;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaFirework;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftFirework extends CraftEntity implements Firework {
	private FireworkMeta meta = new CraftMetaFirework();

	public CraftFirework(CraftServer server, Location location) { super(server, location, null); }

	public FireworkMeta getFireworkMeta() { return meta.clone(); }

	public void setFireworkMeta(FireworkMeta meta) { this.meta = meta.clone(); }

	public void detonate() {
		if (dead) {
			return;
		}
		StringBuilder types = new StringBuilder();
		for (FireworkEffect e : meta.getEffects()) {
			types.append(' ').append(e.getType());
		}
		System.out.println(String.format(Locale.ROOT, "[%s firework] %.2f %.2f %.2f%s", getWorld().getName(),
				location.getX(), location.getY(), location.getZ(), types));
		remove();
	}

	@Override
	public void tick() {
		super.tick();
		// The lifetime is fixed here, for example 26 ticks at power 1, unlike a real firework,
		// which adds random ticks.
		if (ticksLived > 10 * (1 + meta.getPower()) + 6) {
			detonate();
		}
	}
}
