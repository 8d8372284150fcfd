/*
 * Handles block breaking and placing for gifts. A placed block whose held item's display name
 * matches a registered gift opens that gift, after the permission and Vault balance checks that
 * gift needs. Each open fires a cancellable GiftEvent, charges the cost, calls gift.open and
 * records the block in the shared giftBlocks list. Listed blocks cannot be broken, and placing
 * near them can be refused. Fireworks removes an entry when its reward step runs.
 */
package net.pellato.proxycode.events;

import java.util.ArrayList;
import java.util.Iterator;

import net.pellato.proxycode.Gifts;
import net.pellato.proxycode.Main;
import net.pellato.proxycode.utils.Vault;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BukkitEvent implements Listener {

	/**
	 * Static list shared with Fireworks, which removes each entry at the end of its show; contains
	 * and remove rely on Block equality.
	 */
	public static ArrayList<Block> giftBlocks = new ArrayList<>();

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// Keeps a gift block in place while it is still listed, so only the reward step in
		// Fireworks turns it to air.
		if(giftBlocks.contains(event.getBlock())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBlockPlaced(BlockPlaceEvent event) {
		Player p = event.getPlayer();
		// Unless the Main flag is set, a placement closer than 2 to any listed block in the same
		// world is refused. For example, (0,64,0) against (1,64,1) gives a distance of about 1.41
		// and is cancelled, while (2,64,0) gives exactly 2 and is allowed. The world check comes
		// first because Location.distance rejects locations in different worlds.
		if(!Main.isGiftNearCancelled()) {
			for(Block placed : giftBlocks) {
				if(placed.getWorld() == event.getBlock().getWorld() && placed.getLocation().distance(event.getBlock().getLocation()) < 2) {
					event.setCancelled(true);
					return;
				}
			}
		}
		// With no gifts loaded, every placement ends here with only a console message and is not
		// cancelled.
		if(Gifts.gifts.isEmpty()) {
			Bukkit.getConsoleSender().sendMessage("§8[§aGifts§8] §bGifts is empty!");
			return;
		}
		// Placements of items whose name matches no gift are left alone.
		if(itemInHandContainsGift(p.getItemInHand())) {
			Gifts gift = Gifts.getGiftFromName(p.getItemInHand().getItemMeta().getDisplayName());
			//PLAYER USE GIFT - COST (true) - PERMISSION(true)
			if(gift.hasCost() && gift.containsPermission()) {
				if(p.hasPermission(gift.getPermission())) {
					// A balance equal to the cost is enough, so cost 100 with balance 100 passes.
					if(Vault.getMoney(p) >= gift.getCost()) {
						GiftEvent eventGift = new GiftEvent(p, gift);
						Bukkit.getServer().getPluginManager().callEvent(eventGift);
						if(!eventGift.isCancelled()) {
							Vault.removeMoney(p, gift.getCost());
							gift.open(p, event.getBlock(), 1);

							p.sendMessage(Main.getString("open-gift").replaceAll("%gift%", gift.getGiftName()));

							giftBlocks.add(event.getBlock());
						} else {
							event.setCancelled(true);
						}
					} else {
						p.sendMessage(Main.getString("player-message-dont-have-money"));
						event.setCancelled(true);
					}
				} else {
					p.sendMessage(Main.getString("player-message-dont-have-permission"));
					event.setCancelled(true);
				}
			} else {
				//PLAYER USE GIFT - COST (false) - PERMISSION(false)
				if(!gift.hasCost() && !gift.containsPermission()) {
					GiftEvent eventGift = new GiftEvent(p, gift);
					Bukkit.getServer().getPluginManager().callEvent(eventGift);
					if(!eventGift.isCancelled()) {
						gift.open(p, event.getBlock(), 1);
						giftBlocks.add(event.getBlock());
						p.sendMessage(Main.getString("open-gift").replaceAll("%gift%", gift.getGiftName()));
					} else {
						event.setCancelled(true);
					}
				} else {
					//PLAYER USE GIFT - COST (false) - PERMISSION(true)
					if(gift.containsPermission() && !gift.hasCost()) {
						if(p.hasPermission(gift.getPermission())) {
							GiftEvent eventGift = new GiftEvent(p, gift);
							Bukkit.getServer().getPluginManager().callEvent(eventGift);
							if(!eventGift.isCancelled()) {
								gift.open(p, event.getBlock(), 1);
								giftBlocks.add(event.getBlock());
								p.sendMessage(Main.getString("open-gift").replaceAll("%gift%", gift.getGiftName()));
							} else {
								event.setCancelled(true);
							}
						} else {
							p.sendMessage(Main.getString("player-message-dont-have-permission"));
							event.setCancelled(true);
						}
					} else {
						//PLAYER USE GIFT - COST (true) - PERMISSION(false)
						if(!gift.containsPermission() && gift.hasCost()) {
							if(Vault.getMoney(p) >= gift.getCost()) {
								GiftEvent eventGift = new GiftEvent(p, gift);
								Bukkit.getServer().getPluginManager().callEvent(eventGift);
								if(!eventGift.isCancelled()) {
									Vault.removeMoney(p, gift.getCost());
									gift.open(p, event.getBlock(), 1);
									giftBlocks.add(event.getBlock());
									p.sendMessage(Main.getString("open-gift").replaceAll("%gift%", gift.getGiftName()));
								} else {
									event.setCancelled(true);
								}
							} else {
								p.sendMessage(Main.getString("player-message-dont-have-money"));
								event.setCancelled(true);
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Items with no meta or no display name are rejected before any comparison; otherwise a
	 * case-insensitive match against any gift's display name returns true.
	 */
	public boolean itemInHandContainsGift(ItemStack item) {
		if(item.getItemMeta() == null || item.getItemMeta().getDisplayName() == null)  { return false;}
		for(Gifts todos : Gifts.getGiftList()) {
			if(item.getItemMeta().getDisplayName().equalsIgnoreCase(todos.getDisplayName())) {
				return true;
			}
		}
		return false;
	}
}
