// Stand-in for Vault.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	boolean isEnabled();

	String getName();

	@Deprecated
	double getBalance(String playerName);

	double getBalance(OfflinePlayer player);

	@Deprecated
	boolean has(String playerName, double amount);

	boolean has(OfflinePlayer player, double amount);

	@Deprecated
	EconomyResponse withdrawPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	@Deprecated
	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
