// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final int rawSlot;
    private boolean cancel;

    /**
     * The slot type, click and action are discarded in this stub, so there is no getClick,
     * getAction or getSlotType as in Bukkit.
     */
    public InventoryClickEvent(InventoryView view, SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view);
        rawSlot = slot;
    }

    public final HumanEntity getWhoClicked() {
        return transaction.getPlayer();
    }

    public int getSlot() {
        return transaction.convertSlot(rawSlot);
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCurrentItem() {
        return rawSlot < 0 ? null : transaction.getItem(rawSlot);
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
