// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public ItemStack getItem(int slot) {
		int top = getTopInventory().getSize();
		return slot < top ? getTopInventory().getItem(slot) : getBottomInventory().getItem(convertSlot(slot));
	}

	public void setItem(int slot, ItemStack item) {
		int top = getTopInventory().getSize();
		if (slot < top) {
			getTopInventory().setItem(slot, item);
		} else {
			getBottomInventory().setItem(convertSlot(slot), item);
		}
	}

	/**
	 * This stub lacks Bukkit's crafting-view armor slots and creative-player case and keeps only
	 * the shift that moves the hotbar to slots 0 to 8.
	 */
	public int convertSlot(int rawSlot) {
		int top = getTopInventory().getSize();
		if (rawSlot < top) {
			return rawSlot;
		}
		int slot = rawSlot - top;
		return slot >= 27 ? slot - 27 : slot + 9;
	}
}
