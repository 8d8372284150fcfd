// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final int size;
	private final String title;
	private InventoryHolder holder;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public CraftInventory(InventoryHolder holder, int size, String title) { this(holder, size, size, title); }

	protected CraftInventory(InventoryHolder holder, int size, int slots, String title) {
		this.holder = holder;
		this.size = size;
		this.title = title;
		this.items = new ItemStack[slots];
	}

	public void setHolder(InventoryHolder holder) { this.holder = holder; }

	public int getSize() { return size; }

	public String getTitle() { return title; }

	public ItemStack getItem(int index) { return items[index]; }

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			// A null stack fails here with NullPointerException, while CraftBukkit rejects null
			// items with IllegalArgumentException.
			ItemStack add = stacks[i].clone();
			for (int s = 0; s < size && add.getAmount() > 0; s++) {
				if (items[s] != null && items[s].isSimilar(add) && items[s].getAmount() < add.getMaxStackSize()) {
					int n = Math.min(add.getAmount(), add.getMaxStackSize() - items[s].getAmount());
					items[s].setAmount(items[s].getAmount() + n);
					add.setAmount(add.getAmount() - n);
				}
			}
			int free;
			while (add.getAmount() > 0 && (free = firstEmpty()) >= 0) {
				ItemStack put = add.clone();
				put.setAmount(Math.min(add.getAmount(), add.getMaxStackSize()));
				items[free] = put;
				add.setAmount(add.getAmount() - put.getAmount());
			}
			if (add.getAmount() > 0) {
				left.put(i, add);
			}
		}
		return left;
	}

	public ItemStack[] getContents() { return Arrays.copyOf(items, size); }

	public int firstEmpty() {
		for (int i = 0; i < size; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Empties the whole array, including a player inventory's armor slots 36 to 39, which
	 * CraftBukkit's clear() leaves in place.
	 */
	public void clear() { Arrays.fill(items, null); }

	public List<HumanEntity> getViewers() { return viewers; }

	public InventoryHolder getHolder() { return holder; }

	public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }
}
