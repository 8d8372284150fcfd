/*
 * The plugin entry point writes default settings, caches the near-gift flag, sets up the economy
 * and the shared Fireworks object, and then checks for Vault. Only when Vault is present does it
 * register the "gifts" command, the event listener and the gifts loaded from each file in the
 * gifts folder. Static accessors give other classes the plugin instance, the Fireworks object and
 * color-translated config strings.
 */
package net.pellato.proxycode;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.pellato.proxycode.commands.MyGiftCommands;
import net.pellato.proxycode.events.BukkitEvent;
import net.pellato.proxycode.utils.Fireworks;
import net.pellato.proxycode.utils.Vault;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public static Economy econ;
	private static Plugin plugin;
	private static Fireworks fw;
	private static boolean blockneargift;
	
	@Override
	public void onEnable(){
		// Set first so getMain and getString work for everything that runs later in enable.
		plugin = this;
		
		getConfig().addDefault("player-can-placed-block-near-gift", false);
		getConfig().addDefault("item-drop-rewards-received", "DIAMOND");
		
		getConfig().addDefault("player-message-dont-have-money", "&cYou not have money.");
		getConfig().addDefault("open-gift", "&aYou opened a %gift%.");
		getConfig().addDefault("player-message-rewards-received", "&cThe rewards receiveds!.");
		getConfig().addDefault("title-rewards-received", "&aRewards receiveds");
		getConfig().addDefault("player-message-dont-have-permission", "&cYou not have permission.");
		
		// Copies defaults only for keys that are missing and writes them to disk, keeping values
		// already set.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Read once at enable, so later edits to this key have no effect until the next enable.
		blockneargift = getConfig().getBoolean("player-can-placed-block-near-gift");
		
		Vault.setupEconomy();
		fw = new Fireworks();
		// Economy and Fireworks are already set up at this point, but without Vault the command,
		// listener and gift loading are all skipped.
		if(!setupHooks()){
			return;
		}
		this.getCommand("gifts").setExecutor(new MyGiftCommands());
		Bukkit.getServer().getPluginManager().registerEvents(new BukkitEvent(), this);
		
		File folderGift = new File(this.getDataFolder(),"gifts");
		// The sample file is copied only when the folder is first created, so deleting it later
		// does not bring it back.
		if(!folderGift.exists()){
			folderGift.mkdirs();
			this.saveResource("gifts/Basicgift.yml", false);
		}
		createGifts();
		
		
		
	}
	
	public static boolean isGiftNearCancelled(){
		return blockneargift;	
	}
	
	public static Plugin getMain(){
		return plugin;
	}
	public static Fireworks getFW(){
		return fw;
	}
	public static String getString(String path){
		// Expects the key to be set, and the defaults added in onEnable cover the message keys.
		return ChatColor.translateAlternateColorCodes('&', getMain().getConfig().getString(path));
	}

	public boolean setupHooks(){
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
			Bukkit.getPluginManager().disablePlugin(this);
			Bukkit.getConsoleSender().sendMessage("§8[§aGifts§8] §cVault plugin depend not found!");
			Bukkit.getConsoleSender().sendMessage("§8[§aGifts§8] §cPlease download a last Vault.jar and drag in your plugins!");
			
			return false;
			
		}else{
			Bukkit.getConsoleSender().sendMessage("§8[§aGifts§8] §aVault plugin found, loading plugin...");
			return true;
		}
		
	}
	
	public void createGifts(){
		File folder = new File(this.getDataFolder(),"gifts");
		if(folder.exists()&&folder.isDirectory()){
			// Every entry in the folder is parsed as YAML, whatever its extension.
			for(File giftFile : folder.listFiles()){
				YamlConfiguration config = YamlConfiguration.loadConfiguration(giftFile);
				//Variables.
				String displayName = null;
				// Always "1:0", since no config key is read for the item.
				String item = "1:0";
				String message = null;
				int cost = 0;
				List<String> lore = Lists.newArrayList();
				List<String> commands = Lists.newArrayList();
				String perm = null;
				
				if(config.contains("item-gift.displayName")){
					displayName = config.getString("item-gift.displayName");
				}
				
				if(config.contains("message")){
					message = config.getString("message");
				}
				// Cost is read only when the value exists and the enabled flag is true; otherwise
				// it is 0, which hasCost treats as free.
				if(config.contains("item-gift.options.cost-per-use")&&config.contains("item-gift.options.cost-per-use-enabled")&&config.getBoolean("item-gift.options.cost-per-use-enabled")==true){
					cost = config.getInt("item-gift.options.cost-per-use");
				}else{cost = 0;}
				
				// The value key is "permissions-needed" (plural) and the flag is
				// "permission-needed-enabled" (singular); both must exist and the flag must be
				// true.
				if(config.contains("item-gift.options.permissions-needed")&&config.contains("item-gift.options.permission-needed-enabled")&&config.getBoolean("item-gift.options.permission-needed-enabled")==true){
					perm = config.getString("item-gift.options.permissions-needed");
				}else{perm = null;}
				
				
				//ARRAY
				if(config.contains("item-gift.itemLore")){
					// Copied into a new list so the gift keeps a mutable list of its own.
					for(String line : config.getStringList("item-gift.itemLore")){
						lore.add(line);
					}
				}
				//Gifts rewards
				if(config.contains("commands-rewards")){
					for(String command : config.getStringList("commands-rewards")){
						commands.add(command);
					}
				}
				// Only the ending ".yml" is removed, e.g. "Basicgift.yml" becomes "Basicgift".
				new Gifts(giftFile.getName().replaceAll("\\.yml$", ""), displayName,message, item, cost, lore, commands, perm);
			}
		}else{
			return;
		}
	}
}
