// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public boolean hasDisplayName() { return displayName != null; }

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public boolean hasLore() { return lore != null && !lore.isEmpty(); }

	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

	public boolean hasEnchants() { return !enchantments.isEmpty(); }

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<Enchantment, Integer>(enchantments);
	}

	/**
	 * ignoreLevelRestriction is ignored and any level is stored, while CraftBukkit returns false
	 * for a level outside the enchantment's range unless the flag is set.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		Integer old = enchantments.put(ench, level);
		return old == null || old != level;
	}

	public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem m = (CraftMetaItem) super.clone();
			m.lore = lore == null ? null : new ArrayList<String>(lore);
			m.enchantments = getEnchants();
			m.flags = EnumSet.copyOf(flags);
			return m;
		} catch (CloneNotSupportedException e) { throw new Error(e); }
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && toString().equals(o.toString());
	}

	@Override
	public int hashCode() { return toString().hashCode(); }

	@Override
	public String toString() {
		return "name=" + displayName + ", lore=" + lore + ", enchants=" + enchantments + ", flags=" + flags;
	}
}
