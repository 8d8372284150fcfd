/*
 * Routes balance reads and changes either to PlayerPoints or to the Vault economy, based on
 * `SkyWars.isPlayerPoints()`. The hook and setup methods fill the shared static fields
 * `SkyWars.playerPoints`, `econ` and `chat`. Those fields must be set before any balance call
 * reaches the backend that uses them.
 */
package net.pellato.ProxyCode.utils;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.pellato.ProxyCode.SkyWars;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public class SwVault {

	public static double getMoney(Player p) {
		if (SkyWars.isPlayerPoints())
			return SwVault.getPlayerPoints().getAPI().look(p.getUniqueId());
		else
			return SkyWars.econ.getBalance(p.getName());
	}

	public static void setMoney(Player p, double money) {
		if (SkyWars.isPlayerPoints())
			SwVault.getPlayerPoints().getAPI().give(p.getName(), (int) money);
		else
			SkyWars.econ.depositPlayer(p.getName(), money);
	}

	public static void removeMoney(Player p, double money) {
		if (SkyWars.isPlayerPoints())
			SwVault.getPlayerPoints().getAPI().take(p.getName(), (int) money);
		else
			SkyWars.econ.withdrawPlayer(p.getName(), money);
	}

	public static boolean hookPlayerPoints() {
		Plugin plugin = SkyWars.getPlugin().getServer().getPluginManager().getPlugin("PlayerPoints");
		// `Class.cast` passes null through, so a missing PlayerPoints plugin leaves the field null
		// and the method returns false.
		SkyWars.playerPoints = PlayerPoints.class.cast(plugin);
		if (SkyWars.playerPoints != null)
			return true;
		else
			return false;
	}

	public static PlayerPoints getPlayerPoints() {
		return SkyWars.playerPoints;
	}

	public static boolean setupEconomy() {
		// Vault has to be loaded before its services can be looked up, and without it setup fails
		// early.
		if (SkyWars.getPlugin().getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = SkyWars.getPlugin().getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		SkyWars.econ = rsp.getProvider();
		if (SkyWars.econ != null)
			return true;
		else
			return false;
	}

	public static boolean setupChat() {
		RegisteredServiceProvider<Chat> chatProvider = SkyWars.getPlugin().getServer().getServicesManager()
				.getRegistration(Chat.class);
		// When no chat provider is registered, `SkyWars.chat` keeps its previous value, and the
		// result reports whether that value is non-null.
		if (chatProvider != null) {
			SkyWars.chat = chatProvider.getProvider();
		}
		if (SkyWars.chat != null)
			return true;
		else
			return false;
	}
}
