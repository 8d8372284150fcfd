// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY") {
	};
	public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE") {
	};
	private final int id;
	private final String name;

	protected Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() { return name; }

	/**
	 * Prints name(id), not Bukkit's Enchantment[id, name] form.
	 */
	@Override
	public String toString() { return name + "(" + id + ")"; }
}
