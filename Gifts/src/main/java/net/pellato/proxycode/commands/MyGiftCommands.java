/*
 * Runs the /gifts command for players. No argument prints the usage lines or the version.
 * "giveall" and "give" put gift head items from Gifts.getItemStack into inventories, "list" names
 * every registered gift, and any other first argument prints an about box. Gifts are looked up in
 * the static Gifts registry that Main fills from the gift files at enable.
 */
package net.pellato.proxycode.commands;

import net.pellato.proxycode.Gifts;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /gifts; senders that are not players are refused.
 */
public class MyGiftCommands implements CommandExecutor{
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			
			sender.sendMessage("Only players!");
			return true;
		}
		Player p = (Player)sender;
		// Main registers this executor only for "gifts", so this normally holds; otherwise the
		// method falls through and returns false.
		if(cmd.getName().equalsIgnoreCase("gifts")){
			if(args.length==0){
				// Holders of any admin node see the usage lines; everyone else sees only the
				// version.
				if(p.hasPermission("gifts.admin.*")||p.hasPermission("gifts.admin.giveall")||p.hasPermission("gifts.admin.give")){
					p.sendMessage("§c/gifts giveall <giftname> <amount>");
					p.sendMessage("§c/gifts give <player> <giftname> <amount> ");
					p.sendMessage("§c/gifts about");
					p.sendMessage("§c/gifts list");
				}else{p.sendMessage("§cGifts v1.0.1");}
				return true;
			}
			if(args[0].equalsIgnoreCase("giveall")){
				// Both the giveall node and gifts.admin.* are needed; holding only one of them is
				// refused.
				if(p.hasPermission("gifts.admin.giveall")&&p.hasPermission("gifts.admin.*")){
					// args[0] is the subcommand, so the gift name and amount sit at indexes 1 and
					// 2; for example "/gifts giveall Basicgift 5" has length 3.
					if(args.length<3){
						p.sendMessage("§c/gifts giveall <giftname> <amount>");
						return true;
					}
					String name = args[1];
					Integer amount;
					try{
						// Any int parses, including zero or negative ones, and the value goes
						// unchanged to getItemStack.
						amount = Integer.parseInt(args[2]);
					}catch(NumberFormatException e){
						p.sendMessage("§c/gifts giveall <giftname> <amount>");
						return true;
					}
					
					
					for(Player player : Bukkit.getOnlinePlayers()){
						// This check is case-sensitive against file names, while getGiftFromName
						// ignores case. It runs once per player, so with nobody online no message
						// is sent.
						if(Gifts.getGiftListName().contains(name)){
							// Each getGiftFromName call is a new linear scan of the registry, and
							// this line and the message below each do one per online player.
							player.getInventory().addItem(Gifts.getGiftFromName(name).getItemStack(amount));
							player.sendMessage("§eYou received a §7" + Gifts.getGiftFromName(name).getGiftName() + " §8(§a" + amount +"§8)");
						}else{
							p.sendMessage("§cThis gift not exist!");
							return true;
						}	
					}
					return true;
					
				}else{p.sendMessage("§cYou do not have permissions."); return true;}
				
			}else if(args[0].equalsIgnoreCase("give")){
				// Like giveall, this needs both the give node and gifts.admin.*.
				if(p.hasPermission("gifts.admin.give")&&p.hasPermission("gifts.admin.*")){
					// give takes a player, a gift and an amount after the subcommand, so it needs
					// at least four arguments, as in "/gifts give <player> Basicgift 2".
					if(args.length<4){
						p.sendMessage("§c/gifts give <player> <giftname> <amount>");
						return true;
					}
					String name = args[1];
					String gift = args[2];
					Integer amount;
					try{
						amount = Integer.parseInt(args[3]);
					}catch(NumberFormatException e){
						p.sendMessage("§c/gifts give <player> <giftname> <amount>");
						return true;
					}
					if(Bukkit.getPlayer(name)==null){
						p.sendMessage("§cPlayer not online!");
						return true;
					}
					// The same case-sensitive file-name check as giveall, so a matching display
					// name alone is refused here.
					if(Gifts.getGiftListName().contains(gift)){
						Bukkit.getPlayer(name).getInventory().addItem(Gifts.getGiftFromName(gift).getItemStack(amount));
						p.sendMessage("§eYou added §7" + Gifts.getGiftFromName(gift).getGiftName() + " §eto §7" + name + " §8(§a" + amount +"§8)");
						Bukkit.getPlayer(name).sendMessage("§eYou received a §7" + Gifts.getGiftFromName(gift).getGiftName()  + " §8(§a" + amount +"§8)");
						return true;
					
					}else{
						p.sendMessage("§cThis gift not exist!");
						return true;
					}
					
				}else{p.sendMessage("§cYou do not have permissions."); return true;}
			
			}else if(args[0].equalsIgnoreCase("list")){
				if(p.hasPermission("gifts.admin.list")&&p.hasPermission("gifts.admin.*")){
					
					// Every name is followed by a white comma, so the message ends with a
					// separator. For gifts A and B it builds "§aA§f, §aB§f, §a", in the order the
					// HashMap iterates.
					String list = "§a";
					for(Gifts regalos : Gifts.gifts.values()) {
						list = list + regalos.getGiftName() + "§f, §a";
					}
				  
					p.sendMessage("§bGifts: " + list);
					return true;
				}else{p.sendMessage("§cYou do not have permissions."); return true;}
			
			}else{
			
				// Any first argument not matched above, "about" or a misspelling alike, shows this
				// box with no permission check.
				p.sendMessage("§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=");
				p.sendMessage("§aGifts §bAbout");
				p.sendMessage("§7Version: §b1.0.1");
				p.sendMessage("§7Author: §bPluginDev");
				p.sendMessage("§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=§8-§7=");
				return true;
			}
		}
		
		// Returning false makes Bukkit send the command's usage message.
		return false;
		
	}

}
