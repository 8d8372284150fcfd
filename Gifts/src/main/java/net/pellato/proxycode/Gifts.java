/*
 * Gift definitions live in a static name-keyed registry that each constructor call fills, and the
 * static lookups read from that shared map. Instance getters turn '&' color codes in the display
 * name and lore into chat colors. getItemStack builds a player-head item with a fixed texture, the
 * translated name and the lore. open passes the gift to the Fireworks instance held by Main.
 */
package net.pellato.proxycode;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;

import net.pellato.proxycode.mojang.TextureHead;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class Gifts {
	
	/**
	 * Keyed by the exact gift name, while getGiftFromName compares names ignoring case.
	 */
	public static HashMap<String,Gifts> gifts = new HashMap<String, Gifts>();
	private String giftName;
	private List<String> commandsRewards;
	private String permissionforset;
	private List<String> descriptionItem;
	private String displayNameItem;
	private int cost;
	@SuppressWarnings("unused")
	private String item;
	private String message;
	
	//TEXTURE HEAD ----- > "http://textures.minecraft.net/texture/6cef9aa14e884773eac134a4ee8972063f466de678363cf7b1a21a85b7"
	
	public Gifts(String name,String displayName, String message, String item,int cost, List<String> descriptionItem, List<String> commands, String permission){
	
		this.giftName = name;
		this.displayNameItem = displayName;
		this.descriptionItem = descriptionItem;
		this.commandsRewards = commands;
		this.permissionforset = permission;
		this.cost = cost;
		this.item = item;
		this.message = message;
		// When the name is already present, the earlier instance stays registered and this one is
		// not added to the map.
		if(gifts.containsKey(name)){
			
		}else{
			gifts.put(name, this);
		}
		
	}
	/**
	 * Builds a new list on each call, in HashMap iteration order rather than load order.
	 */
	public static List<Gifts> getGiftList(){
		List<Gifts> list = Lists.newArrayList();
		for(Gifts a : gifts.values()){
			list.add(a);
		}
	
		return list;
		
	}
	public static List<String> getGiftListName(){
		List<String> list = Lists.newArrayList();
		for(Gifts a : gifts.values()){
			list.add(a.getGiftName());
		}
	
		return list;
		
	}
	
	/**
	 * Display names are compared after '&' translation, so input holding raw '&' codes will not
	 * match them; when several gifts match, the first in map order wins.
	 */
	public static Gifts getGiftFromName(String name){
		for(Gifts a : getGiftList()){
			if(a.getGiftName().equalsIgnoreCase(name)||(a.getDisplayName()!=null&&a.getDisplayName().equalsIgnoreCase(name))){
				return a;
			}
		}
		return null;
	}
	
	public String getSenderMessage(){
		return message;
	}
	
	public String getGiftName(){
		return giftName;
	}
	
	public boolean hasCost(){
		// Only exactly zero counts as free, so a negative cost still reports a cost.
		if(cost==0){
			return false;
		}else{
			return true;
		}
		
	
	}
	public int getCost(){
		if(hasCost()){
			return cost;
		}
		return 0;
	
	}
	public boolean containsPermission(){
		if(permissionforset==null){
			return false;
		}else{
			return true;
		}
		
	
	}
	
	public String getPermission(){
		if(containsPermission()){
			return permissionforset;
		}
		return null;
	}
	
	public String getDisplayName(){
		if(displayNameItem==null){
			return null;
		}
		return translate(displayNameItem);
	}
	public List<String> getLore(){
		List<String> newColorList = Lists.newArrayList();
		// Needs a non-null description list; getItemStack checks for null before calling.
		for(String line : descriptionItem){
			newColorList.add(translate(line));
		}
		return newColorList;
		
	}
	
	/**
	 * Changes the same list that was given to the constructor.
	 */
	public void addCommand(String command){
		commandsRewards.add(command);
		
	}
	public void setDisplayName(String name){
		this.displayNameItem = name;
		
	}
	public void setPermission(String permission){
		this.permissionforset = permission;
		
	}
	public void setCost(int cost){
		this.cost = cost;
		
	}
	
	public void setSenderMessage(String message){
		this.message = message;
	}
	/**
	 * List.remove(Object) drops only the first equal entry, so duplicates remain.
	 */
	public void removeCommand(String command){
		if(commandsRewards.contains(command)){
			commandsRewards.remove(command);
		}else{
			System.out.print(command + " not contains in commands rewards list.");
		}
	}
	
	/**
	 * Returns the live list, so edits by callers change this gift's rewards.
	 */
	public List<String> getCommands(){
		return commandsRewards;
	}
	
	public void open(Player player,Block block,int random){
		Main.getFW().sender(block, player,this, random);
		
	}
	public ItemStack getItemStack(int amount){
		// The player-head damage value selects the variant required for the SkullMeta cast below.
		ItemStack newItem = new ItemStack(Material.SKULL_ITEM,amount,(short) SkullType.PLAYER.ordinal());
		
		// The cast holds because the item was created as a skull.
		SkullMeta meta = (SkullMeta)newItem.getItemMeta();
		TextureHead.giveSkull("http://textures.minecraft.net/texture/6cef9aa14e884773eac134a4ee8972063f466de678363cf7b1a21a85b7", meta);
		if(displayNameItem!=null){
			meta.setDisplayName(getDisplayName());
		}
		if(descriptionItem!=null){
			meta.setLore(getLore());
		}

		// getItemMeta hands back a copy, so the edited meta has no effect until it is written back
		// here.
		newItem.setItemMeta(meta);
		return newItem;
	}
	
	public String translate(String display){
		return ChatColor.translateAlternateColorCodes('&',display);
	}
	
	
	
}
