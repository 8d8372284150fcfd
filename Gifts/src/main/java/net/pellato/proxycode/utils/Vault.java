/*
 * Finds the Vault economy service and stores it in the shared Main.econ, then reads or withdraws
 * balances by player name through it. setupEconomy must return true before getMoney or removeMoney
 * is called, because both use Main.econ directly.
 */
package net.pellato.proxycode.utils;

import net.milkbowl.vault.economy.Economy;
import net.pellato.proxycode.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Vault {

	public static boolean setupEconomy() {
		if(Bukkit.getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
		if(rsp == null) {
			return false;
		}
		Main.econ = rsp.getProvider();
		return Main.econ != null;
	}

	public static double getMoney(Player p) {
		return Main.econ.getBalance(p.getName());
	}

	public static void removeMoney(Player p, double money) {
		Main.econ.withdrawPlayer(p.getName(), money);
	}
}
