// Stand-in for Vault.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
	@Deprecated
	public abstract String getPlayerPrefix(String world, String player);

	public String getPlayerPrefix(Player player) {
		return getPlayerPrefix(player.getWorld().getName(), player.getName());
	}
}
