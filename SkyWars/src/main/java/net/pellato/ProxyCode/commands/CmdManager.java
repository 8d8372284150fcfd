/*
 * Routes the /sw command to registered subcommands and prints a help list. The constructor
 * registers each subcommand once and binds the separate leave command to its own executor.
 * onCommand matches args[0] against each subcommand's name and passes the whole argument array to
 * that command's processCmd.
 */
package net.pellato.ProxyCode.commands;

import java.util.ArrayList;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.commands.cmds.ArenaCmd;
import net.pellato.ProxyCode.commands.cmds.BuildCmd;
import net.pellato.ProxyCode.commands.cmds.CreateCmd;
import net.pellato.ProxyCode.commands.cmds.DeleteCmd;
import net.pellato.ProxyCode.commands.cmds.JoinCmd;
import net.pellato.ProxyCode.commands.cmds.JoinRandomCmd;
import net.pellato.ProxyCode.commands.cmds.LeaveCmd;
import net.pellato.ProxyCode.commands.cmds.LoadCmd;
import net.pellato.ProxyCode.commands.cmds.MArenasCmd;
import net.pellato.ProxyCode.commands.cmds.QuitCmd;
import net.pellato.ProxyCode.commands.cmds.SaveCmd;
import net.pellato.ProxyCode.commands.cmds.ScanCmd;
import net.pellato.ProxyCode.commands.cmds.ShopCmd;
import net.pellato.ProxyCode.commands.cmds.SpawnCmd;
import net.pellato.ProxyCode.commands.cmds.SpectatorCmd;
import net.pellato.ProxyCode.commands.cmds.StartCmd;
import net.pellato.ProxyCode.commands.cmds.TpCmd;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdManager implements CommandExecutor{
	
	/**
	 * Order here is the order commands appear in help, and with duplicate names the first
	 * registered wins the lookup.
	 */
	private List<BaseCommand> cmds = new ArrayList<BaseCommand>();
	private SkyWars main;

	public CmdManager(SkyWars main) {
		this.main = main;	
		cmds.add(new ScanCmd(main));
		cmds.add(new CreateCmd(main));
		cmds.add(new LoadCmd(main));
		cmds.add(new TpCmd());
		cmds.add(new LeaveCmd(main));
		cmds.add(new JoinCmd(main));
		cmds.add(new JoinRandomCmd(main));
		cmds.add(new SaveCmd(main));
		cmds.add(new SpawnCmd(main));
		cmds.add(new ArenaCmd(main));
		cmds.add(new BuildCmd(main));
		cmds.add(new ShopCmd(main));
		cmds.add(new DeleteCmd(main));
		cmds.add(new MArenasCmd(main));
		cmds.add(new StartCmd(main));
		cmds.add(new SpectatorCmd(main));
		
		// getCommand returns null when leave isn't declared in the plugin description, which would
		// make this call throw.
		main.getCommand("leave").setExecutor(new QuitCmd(this.main));
		
	}

	public boolean onCommand(CommandSender sender, Command cmd, String string, String[] args) {
		
		// An empty call and an unknown subcommand both show help, listing only the commands the
		// sender has permission for.
		if((args.length == 0) || (getCommands(args[0]) == null)){
			sender.sendMessage(SkyWars.getColor("&7&l------[ &a&lBiteSkyWars &7&l]------"));
			for(BaseCommand cmds : this.cmds){
				if(SwUtil.hp(sender,cmds.cmdName)){
					sender.sendMessage(SkyWars.getColor("&b/sw " + cmds.helper()));
				}
			}
			sender.sendMessage(SkyWars.getColor("&7&l---------------------------------------------------"));
			return true;
		}else{
			// The result of processCmd is dropped and true is returned, so Bukkit never prints the
			// command's own usage text.
			getCommands(args[0]).processCmd(sender, args);
			return true;
		}
	}
	
	/**
	 * Case-insensitive linear search by cmdName; returns null when nothing matches.
	 */
	private BaseCommand getCommands(String name){
		for(BaseCommand cmds : this.cmds){
			if(cmds.cmdName.equalsIgnoreCase(name)){
				return cmds;
			}
		}
		return null;
	}

}
