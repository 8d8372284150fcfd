/*
 * Base for /sw subcommands: processCmd checks the sender type, permission and argument count, then
 * calls the subclass's run, and helper builds the usage line shown in help and error messages.
 */
package net.pellato.ProxyCode.commands;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class BaseCommand {
	
	public CommandSender sender;
	public String[] args;
	public String cmdName;
	public int argLength = 0;
	public boolean forcePlayer = true;
	public String usage = "";
	public Player player;
	public String desc = "";
	
	/**
	 * The full argument array is passed, so argLength counts the subcommand name too: argLength 2
	 * needs "/sw name x". Sender, args and player are shared fields that each call overwrites.
	 */
	public boolean processCmd(CommandSender commandSender, String[] commandArgs){
		sender = commandSender;
		args = commandArgs; 
		if(this.forcePlayer){
			if(!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "You Must Player for execute this command");
				return false;
			}else{
				player = (Player) sender;
			}
		}
		if(SwUtil.hp(sender, cmdName)){
			if(argLength <= commandArgs.length){
				return run();
			}else{
				commandSender.sendMessage(ChatColor.RED + "Correct use: " + ChatColor.YELLOW + "/sw " + helper());
			}
		}
		else{
			sender.sendMessage(SkyWars.getLang().getString("no-permissions-command"));
		}
		return true;
	}
	
	public abstract boolean run();
	
	public String helper(){
		return cmdName + " " + usage + " " + ChatColor.GRAY + desc;
	}

}
