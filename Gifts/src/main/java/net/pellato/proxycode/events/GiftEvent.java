/*
 * A cancellable Bukkit event, built from a player and a gift. Bukkit reaches its listeners through
 * the static getHandlerList, which returns the same single HandlerList as getHandlers. A listener
 * that calls setCancelled(true) stops the gift, as the Canceller plug-in in the tests shows.
 */
package net.pellato.proxycode.events;

import net.pellato.proxycode.Gifts;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GiftEvent extends Event implements Cancellable {

	private static final HandlerList handlers = new HandlerList();
	private boolean cancelled;

	public GiftEvent(Player player, Gifts gift) {
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
