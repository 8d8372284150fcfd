// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

public class CraftMetaFirework extends CraftMetaItem implements FireworkMeta {
	private List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	/**
	 * Accepts null, which CraftBukkit rejects.
	 */
	public void addEffect(FireworkEffect effect) { effects.add(effect); }

	public void addEffects(FireworkEffect... effects) { this.effects.addAll(Arrays.asList(effects)); }

	public List<FireworkEffect> getEffects() { return new ArrayList<FireworkEffect>(effects); }

	public int getPower() { return power; }

	/**
	 * Accepts 128, though CraftBukkit caps power at 127.
	 */
	public void setPower(int power) {
		if (power < 0 || power > 128) {
			throw new IllegalArgumentException("Power cannot be less than zero or greater than 128");
		}
		this.power = power;
	}

	@Override
	public CraftMetaFirework clone() {
		CraftMetaFirework m = (CraftMetaFirework) super.clone();
		m.effects = getEffects();
		return m;
	}

	@Override
	public String toString() { return super.toString() + ", power=" + power + ", effects=" + effects.size(); }
}
