// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
	void addEffect(FireworkEffect effect);

	void addEffects(FireworkEffect... effects);

	List<FireworkEffect> getEffects();

	int getPower();

	void setPower(int power);

	FireworkMeta clone();
}
