// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED") {
	};
	public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY") {
	};
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType(16, "NIGHT_VISION") {
	};
	private final int id;
	private final String name;

	protected PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() { return name; }

	/**
	 * Prints NAME(id), not Bukkit's PotionEffectType[id, NAME] form.
	 */
	@Override
	public String toString() { return name + "(" + id + ")"; }
}
