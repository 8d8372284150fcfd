// Stand-in for a permissions plug-in (its pex command).
package net.pellato.stubs;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public class Perms extends JavaPlugin {
	private final Map<String, String> prefixes = new HashMap<String, String>();

	public String getPrefix(String player) { return prefixes.get(player.toLowerCase()); }

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only user add and user prefix are handled, unlike the full pex command, which has many
		// more forms.
		if (args.length < 4 || !args[0].equalsIgnoreCase("user")) {
			return false;
		}
		String name = args[1];
		String value = args[3];
		for (int i = 4; i < args.length; i++) {
			value += " " + args[i];
		}
		if (args[2].equalsIgnoreCase("add")) {
			((CraftServer) getServer()).getPermissions(name).put(value.toLowerCase().replaceFirst("^-", ""),
					!value.startsWith("-"));
			sender.sendMessage("Permission " + value + " added to " + name);
		} else if (args[2].equalsIgnoreCase("prefix")) {
			prefixes.put(name.toLowerCase(), value);
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', name + "'s prefix set to " + value));
		} else {
			return false;
		}
		return true;
	}
}
