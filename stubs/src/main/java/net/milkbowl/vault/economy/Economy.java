// Stand-in for Vault.
package net.milkbowl.vault.economy;

/**
 * Vault's Economy declares many more methods.
 */
public interface Economy {
	@Deprecated
	double getBalance(String playerName);

	@Deprecated
	boolean has(String playerName, double amount);

	@Deprecated
	EconomyResponse withdrawPlayer(String playerName, double amount);

	@Deprecated
	EconomyResponse depositPlayer(String playerName, double amount);
}
