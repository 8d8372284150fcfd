// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Arrays;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private int heldSlot;

	public CraftInventoryPlayer(HumanEntity owner) { super(owner, 36, 40, "container.inventory"); }

	public ItemStack[] getArmorContents() { return Arrays.copyOfRange(items, 36, 40); }

	public void setArmorContents(ItemStack[] armor) {
		for (int i = 0; i < 4; i++) {
			setItem(36 + i, armor != null && i < armor.length ? armor[i] : null);
		}
	}

	/**
	 * An empty held slot gives null here, while CraftBukkit returns an AIR stack.
	 */
	public ItemStack getItemInHand() { return items[heldSlot]; }

	public void setItemInHand(ItemStack stack) { setItem(heldSlot, stack); }

	public int getHeldItemSlot() { return heldSlot; }

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldSlot = slot;
	}

	@Override
	public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
}
