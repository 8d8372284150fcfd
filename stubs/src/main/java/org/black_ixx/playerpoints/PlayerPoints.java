// Stand-in for PlayerPoints.
package org.black_ixx.playerpoints;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
	private final PlayerPointsAPI api = new PlayerPointsAPI();

	public PlayerPointsAPI getAPI() { return api; }

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Only give works here; PlayerPoints also offers take, look and set.
		if (args.length != 3 || !args[0].equalsIgnoreCase("give")) {
			return false;
		}
		api.give(args[1], Integer.parseInt(args[2]));
		sender.sendMessage(args[1] + " now has " + api.look(args[1]) + " points");
		return true;
	}
}
