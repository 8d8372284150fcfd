/*
 * Kit menu: the constructor draws one icon per configured kit at that kit's slot, and onClick
 * selects, refuses or sells the kit in the clicked slot. Kits show the unlocked icon when the
 * player holds the kit's permission and the locked icon otherwise. Buying runs a console command
 * that grants the permission.
 */
package net.pellato.ProxyCode.menus;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.gamesutils.GameKit;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkyWarsKitSelector extends Menu {

	private SkyWars main;

	public SkyWarsKitSelector(Player p, SkyWars main) {
		super(SkyWars.getLang().getString("kit-messages.inventoryName"), SkyWars.getLang().getInt("kit-messages.inventoryRows"));
		this.main = main;

		for (GameKit gameKit : SkyWars.getGameKits()) {
			// Assumes the viewer has an SPlayer entry; without one, getCurrentKit below throws.
			SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());

			// Checked first, so the active kit shows as selected even without its permission.
			if (gameKit.getName().equalsIgnoreCase(player.getCurrentKit())) {
				setItem(gameKit.getSlot(), gameKit.getItemSelected().build());
				continue;
			}
			if (gameKit.isFree()) {
				if (p.hasPermission(gameKit.getPermission())) {
					setItem(gameKit.getSlot(), gameKit.getItemUnLock().build());
					continue;
				}
				setItem(gameKit.getSlot(), gameKit.getItemLock().build());
				continue;

			}
			if (!gameKit.isFree()) {
				if (p.hasPermission(gameKit.getPermission())) {
					setItem(gameKit.getSlot(), gameKit.getItemUnLock().build());
					continue;
				}
				setItem(gameKit.getSlot(), gameKit.getItemLock().build());
				continue;
			}

		}
	}

	/**
	 * Changes the given stack's meta in place and returns the same stack.
	 */
	public ItemStack createItem(ItemStack stack, String title) {
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(title);
		stack.setItemMeta(meta);
		return stack;
	}

	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		for (GameKit gameKit : SkyWars.getGameKits()) {
			// Kits are matched by slot, not by the clicked item.
			if (slot == gameKit.getSlot()) {
				if (gameKit.isFree()) {
					if (p.hasPermission(gameKit.getPermission())) {
						gameKit.setKit(player);
						p.closeInventory();
						continue;
					} else {
						player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitPermission"));
						p.closeInventory();
						continue;
					}
				}
				if (!gameKit.isFree()) {
					if (p.hasPermission(gameKit.getPermission())) {
						gameKit.setKit(player);
						p.closeInventory();
						continue;
					} else {
						try {
							// E.g. balance 300 and cost 250: the grant command runs, 250 is
							// removed leaving 50, and the kit is set.
							if (player.getBalance() >= gameKit.getCost()) {
								String perm = gameKit.getPermission();

								// The command template gets %user% and %permission% replaced, so
								// later clicks take the permission branch above.
								Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
										SkyWars.getLang().getString("kit-messages.kitCommandProccess")
												.replaceAll("%user%", player.getName()).replaceAll("%permission%", perm));

								player.removeBalance(gameKit.getCost());
								player.sendMessagePrefix(SkyWars.getLang().getString("kit-messages.kitBought")
										.replaceAll("%kit%", gameKit.getName()));

								gameKit.setKit(player);
								p.closeInventory();
								continue;
							} else {
								player.sendMessagePrefix(
										SkyWars.getLang().getString("kit-messages.kitMoney").replaceAll("%kit%", gameKit.getName()));
								p.closeInventory();
								continue;
							}

						} catch (Exception e) {
							// Any exception in the purchase sends an error message and leaves the
							// menu open.
							player.sendMessagePrefix(
									SkyWars.getLang().getString("kit-messages.kitError").replaceAll("%kit%", gameKit.getName()));
							continue;
						}

					}
				}

			}
		}
	}
}
