// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM(Item.class), ARROW(Arrow.class), SNOWBALL(Snowball.class), ENDER_PEARL(EnderPearl.class),
	/**
	 * WOLF and IRON_GOLEM give LivingEntity, not Wolf or IronGolem.
	 */
	FIREWORK(Firework.class), WOLF(LivingEntity.class), IRON_GOLEM(LivingEntity.class), PLAYER(Player.class);

	private final Class<? extends Entity> clazz;

	EntityType(Class<? extends Entity> clazz) {
		this.clazz = clazz;
	}

	public Class<? extends Entity> getEntityClass() { return clazz; }
}
