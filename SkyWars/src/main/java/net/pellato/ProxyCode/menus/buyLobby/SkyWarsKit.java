/*
 * Builds the kit shop menu from SkyWars.getGameKits() and handles clicks on it. Each kit is placed
 * at its own slot and matched by that slot. The constructor shows a kit as selected when its name
 * equals the player's current kit, and otherwise as unlocked or locked depending on the kit
 * permission. onClick applies a kit the player has permission for, buys a kit that is not free
 * when the balance covers it, and then checks the back and remove slots.
 */
package net.pellato.ProxyCode.menus.buyLobby;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.gamesutils.GameKit;
import net.pellato.ProxyCode.menus.Menu;
import net.pellato.ProxyCode.menus.SkyWarsLobby;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@SuppressWarnings("deprecation")
public class SkyWarsKit extends Menu {

	private SkyWars main;

	/**
	 * Sets the display name on the given stack's own meta and returns that same stack, so the
	 * caller's item is changed in place.
	 */
	public ItemStack createItem(ItemStack itemtochange, String displayname) {
		ItemMeta im = itemtochange.getItemMeta();
		im.setDisplayName(displayname);
		itemtochange.setItemMeta(im);
		return itemtochange;
	}

	public SkyWarsKit(SkyWars main, Player p) {
		super(SkyWars.getLang().getString("inventory.shopKit.menu-name"), SkyWars.getLang().getInt("inventory.shopKit.rows"));
		this.main = main;
		ItemBuilder removeKit = main.getItemConfig().getItemFromInventory("removekit-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");
		setItem(back.getSlot(), back.build());
		setItem(removeKit.getSlot(), removeKit.build());
		for (GameKit kit : SkyWars.getGameKits()) {
			// The SPlayer is looked up again for each kit; a null record only skips the selected
			// check, so the lock and unlock items still appear.
			SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
			if (player != null && kit.getName().equalsIgnoreCase(player.getCurrentKit())) {
				setItem(kit.getSlot(), kit.getItemSelected().build());
			} else if (kit.isFree()) {
				if (p.hasPermission(kit.getPermission())) {
					setItem(kit.getSlot(), kit.getItemUnLock().build());
				} else {
					setItem(kit.getSlot(), kit.getItemLock().build());
				}
			} else if (!kit.isFree()) {
				if (p.hasPermission(kit.getPermission())) {
					setItem(kit.getSlot(), kit.getItemUnLock().build());
				} else {
					setItem(kit.getSlot(), kit.getItemLock().build());
				}
			}

		}

	}

	/**
	 * Because kits are matched by slot, a kit placed on the back or remove slot runs both its own
	 * action and that slot's action.
	 */
	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		ItemBuilder removeKit = main.getItemConfig().getItemFromInventory("removekit-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");

		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		for (GameKit kit : SkyWars.getGameKits()) {
			if (slot == kit.getSlot()) {
				// A free kit without its permission is refused outright instead of being offered
				// for sale.
				if (kit.isFree()) {
					if (p.hasPermission(kit.getPermission())) {
						kit.setKit(player);
						p.closeInventory();
					} else {
						player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitPermission"));
						p.closeInventory();
					}
				} else {
					if (p.hasPermission(kit.getPermission())) {
						kit.setKit(player);
						p.closeInventory();
					} else {
						try {
							// Equal balance and cost is enough: a balance of 100 and a cost of 100
							// buys the kit and leaves 0.
							if (player.getBalance() >= kit.getCost()) {

								String perm = kit.getPermission();
								// The configured console command grants the kit permission; the
								// cost is removed and the kit applied only after it returns.
								Bukkit.getServer().dispatchCommand(
										Bukkit.getServer().getConsoleSender(),
										SkyWars.getLang().getString("kit-messages.kitCommandProccess").replaceAll("%user%", player.getName())
												.replaceAll("%permission%", perm));
								player.removeBalance(kit.getCost());
								player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitBought").replaceAll("%kit%", kit.getName()));
								kit.setKit(player);
								p.closeInventory();
							} else {
								player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitMoney").replaceAll("%kit%", kit.getName()));
								p.closeInventory();
							}

						} catch (Exception e) {
							// On an exception the error message is sent, but unlike the other
							// outcomes the inventory is left open.
							player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitError").replaceAll("%kit%", kit.getName()));
						}
					}
				}
			}
		}

		if (slot == back.getSlot()) {
			new SkyWarsLobby(main, p).open(p);
		} else if (slot == removeKit.getSlot()) {
			// Removing clears the game kit and the selected flag, and stores "nonekit" as the kit
			// name.
			player.setGameKit(null);
			player.setKitSelected(false);
			player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitRemoved"));
			player.setKit("nonekit");
			p.closeInventory();
		}
	}
}
