// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
