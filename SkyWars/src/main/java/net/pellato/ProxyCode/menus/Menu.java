/*
 * Base for chest menus. Each instance creates its inventory with itself as the holder, so click
 * handling can get the Menu back from the inventory and pass the click to onClick. & color codes
 * in the title are translated, and the size is rows times 9, so 3 rows give 27 slots.
 */
package net.pellato.ProxyCode.menus;

import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu that owns its inventory; GameEvents routes clicks in it to onClick.
 */
public abstract class Menu implements InventoryHolder {

	private Inventory inventory;

	public Menu(String title, int rows) {
		this.inventory = Bukkit.createInventory(this, rows * 9, SwUtil.color(title));
	}

	public void setItem(int slot, ItemStack item) {
		inventory.setItem(slot, item);
	}

	public void open(Player player) {
		player.openInventory(inventory);
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	public abstract void onClick(Player player, ItemStack item, int slot);
}
