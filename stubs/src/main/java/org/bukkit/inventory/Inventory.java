// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory extends Iterable<ItemStack> {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	void clear();

	List<HumanEntity> getViewers();

	String getTitle();

	InventoryHolder getHolder();
}
