// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
	private final HumanEntity player;
	private final Inventory top;

	public CraftInventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	@Override
	public Inventory getTopInventory() { return top; }

	@Override
	public Inventory getBottomInventory() { return player.getInventory(); }

	@Override
	public HumanEntity getPlayer() { return player; }

	public boolean isCrafting() { return top.getHolder() == player; }

	@Override
	public int convertSlot(int rawSlot) {
		if (!isCrafting() || rawSlot < 5) {
			return super.convertSlot(rawSlot);
		}
		return rawSlot < 9 ? 44 - rawSlot : rawSlot < 36 ? rawSlot : rawSlot - 36;
	}
}
