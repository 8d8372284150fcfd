// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean setOwner(String owner);

	SkullMeta clone();
}
