// Stand-in for Vault.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import net.pellato.stubs.Perms;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds balances itself, unlike Vault, which only bridges to a separate economy plug-in.
 */
public class Vault extends JavaPlugin {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Bank(), this, ServicePriority.Normal);
		getServer().getServicesManager().register(Chat.class, new Prefixes(), this, ServicePriority.Normal);
	}

	@Override
	public void onDisable() { getServer().getServicesManager().unregisterAll(this); }

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 3 || !args[0].equalsIgnoreCase("give")) {
			return false;
		}
		EconomyResponse r = new Bank().depositPlayer(args[1], Double.parseDouble(args[2]));
		sender.sendMessage(args[1] + " now has " + r.balance);
		return true;
	}

	private class Bank implements Economy {
		public double getBalance(String playerName) {
			Double b = balances.get(playerName.toLowerCase());
			return b == null ? 0 : b;
		}

		public boolean has(String playerName, double amount) { return getBalance(playerName) >= amount; }

		public EconomyResponse withdrawPlayer(String playerName, double amount) {
			if (amount < 0) {
				return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Cannot withdraw negative funds");
			}
			if (!has(playerName, amount)) {
				return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Insufficient funds");
			}
			balances.put(playerName.toLowerCase(), getBalance(playerName) - amount);
			return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
		}

		public EconomyResponse depositPlayer(String playerName, double amount) {
			if (amount < 0) {
				return new EconomyResponse(0, getBalance(playerName), ResponseType.FAILURE, "Cannot deposit negative funds");
			}
			balances.put(playerName.toLowerCase(), getBalance(playerName) + amount);
			return new EconomyResponse(amount, getBalance(playerName), ResponseType.SUCCESS, null);
		}
	}

	private class Prefixes extends Chat {
		public String getPlayerPrefix(String world, String player) {
			Perms perms = (Perms) getServer().getPluginManager().getPlugin("Perms");
			return perms == null || !perms.isEnabled() ? null : perms.getPrefix(player);
		}
	}
}
