/*
 * Holds the settings of one item and builds ItemStacks from them. Setters that return this can be
 * chained, and the slot is only carried along for menus; it is never put on the stack. build reads
 * the fields on each call, so later changes show up in later builds. clone copies the lore list
 * and enchantment map, so the copy can change without touching the original.
 */
package net.pellato.ProxyCode.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Collects an item's type, title, lore, enchantments and menu slot; build() makes a new stack each call.
 */
public class ItemBuilder {

	private Material material;
	private int amount;
	private short data;
	private String title;
	private List<String> lore = new ArrayList<String>();
	private Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();
	private boolean hideEnchant;
	private int slot;

	public ItemBuilder(Material material) {
		// Defaults to one item with data value 0.
		this(material, 1, (short) 0);
	}

	public ItemBuilder(Material material, int amount, short data) {
		this.material = material;
		this.amount = amount;
		this.data = data;
	}

	public ItemBuilder setData(int data) {
		this.data = (short) data;
		return this;
	}

	public ItemBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ItemBuilder addLores(List<String> lines) {
		lore.addAll(lines);
		return this;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public void setHideEnchant(boolean hide) {
		this.hideEnchant = hide;
	}

	public void setSlot(int slot) {
		this.slot = slot;
	}

	public int getSlot() {
		return slot;
	}

	public ItemStack build() {
		ItemStack item = new ItemStack(material, amount, data);
		ItemMeta meta = item.getItemMeta();
		// Without a title, the item keeps the game's default name.
		if (title != null) {
			meta.setDisplayName(title);
		}
		if (!lore.isEmpty()) {
			// A copy of the list is passed, so later addLores calls on the builder cannot reach
			// lore already set on this meta.
			meta.setLore(new ArrayList<String>(lore));
		}
		for (Map.Entry<Enchantment, Integer> enchantment : enchantments.entrySet()) {
			// The true flag skips the level cap, so a level above the vanilla maximum, such as
			// Sharpness 10, is kept.
			meta.addEnchant(enchantment.getKey(), enchantment.getValue(), true);
		}
		if (hideEnchant) {
			meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		}
		item.setItemMeta(meta);
		return item;
	}

	@Override
	public ItemBuilder clone() {
		// setTitle and addLores return the copy, so the chain ends on it, and addLores puts the
		// lore entries into the copy's own list.
		ItemBuilder copy = new ItemBuilder(material, amount, data).setTitle(title).addLores(lore);
		copy.enchantments.putAll(enchantments);
		copy.hideEnchant = hideEnchant;
		copy.slot = slot;
		return copy;
	}
}
