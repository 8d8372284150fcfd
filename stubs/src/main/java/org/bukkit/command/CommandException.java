// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.command;

public class CommandException extends RuntimeException {
	public CommandException(String msg, Throwable cause) { super(msg, cause); }
}
