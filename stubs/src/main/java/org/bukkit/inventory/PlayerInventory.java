// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack stack);

	int getHeldItemSlot();

	void setHeldItemSlot(int slot);

	HumanEntity getHolder();
}
