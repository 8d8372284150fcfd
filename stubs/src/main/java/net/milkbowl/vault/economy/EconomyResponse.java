// Stand-in for Vault.
package net.milkbowl.vault.economy;

public class EconomyResponse {
	public enum ResponseType {
		SUCCESS, FAILURE
	}

	public final double balance;

	/**
	 * Only balance is kept; Vault also keeps amount, type and errorMessage.
	 */
	public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
		this.balance = balance;
	}
}
