/*
 * Builds a chest menu of trail effects from the SwUtil.trail registry and handles clicks on it for
 * the player who opened it. The constructor places each trail at its own slot and picks the
 * selected, free, cost or permission variant from the player's stored trail effect and
 * permissions. Fixed back and remove items come from the item config. onClick finds the clicked
 * trail by display name and then selects, buys or refuses it, and afterwards tests the clicked
 * slot against the remove and back items. The branching follows the same structure as the cage
 * shop, with trail effects in place of glass.
 */
package net.pellato.ProxyCode.menus.buyLobby;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.managers.TrailManager;
import net.pellato.ProxyCode.menus.Menu;
import net.pellato.ProxyCode.menus.SkyWarsLobby;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class SkyWarsTrail extends Menu {

	@SuppressWarnings("unused")
	private SkyWars main;

	public SkyWarsTrail(Player p, SkyWars main) {
		// The menu title and its number of rows are read from the shopTrail keys of the language
		// file.
		super(SkyWars.getLang().getString("inventory.shopTrail.menu-name"), SkyWars.getLang().getInt("inventory.shopTrail.rows"));
		this.main = main;

		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		// Without an SPlayer record nothing is placed, so the player sees an empty menu with
		// neither back nor remove.
		if (player == null) {
			return;
		}

		ItemBuilder removeTrail = main.getItemConfig().getItemFromInventory("removetrail-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");
		setItem(back.getSlot(), back.build());
		setItem(removeTrail.getSlot(), removeTrail.build());

		// Back and remove are placed first, so a trail configured on one of those slots replaces
		// it, and the later of two trails sharing a slot wins.
		for (TrailManager trails : SwUtil.trail.values()) {
			// The stored trail effect is compared case-insensitively with each trail's effect, so
			// the active trail shows its selected item regardless of cost or permission.
			if (player.getTrailEffect() != null && player.getTrailEffect().equalsIgnoreCase(trails.getEffect())) {
				setItem(trails.getLocation(), trails.getItemSelected().build());
			} else if (trails.hasCost()) {
				if (p.hasPermission(trails.getPermission())) {
					setItem(trails.getLocation(), trails.getItemFree().build());
				} else {
					setItem(trails.getLocation(), trails.getItemCost().build());
				}
			} else if (trails.isFree()) {
				if (p.hasPermission(trails.getPermission())) {
					setItem(trails.getLocation(), trails.getItemFree().build());
				} else {
					setItem(trails.getLocation(), trails.getItemPermission().build());
				}
			} else {
				// A trail that is neither selected, costed nor free and needs no permission is
				// left without an item.
				if (trails.isPermissionneeded()) {
					if (p.hasPermission(trails.getPermission())) {
						setItem(trails.getLocation(), trails.getItemFree().build());
					} else {
						setItem(trails.getLocation(), trails.getItemPermission().build());
					}
				}
			}
		}

	}

	/**
	 * The clicked item's display name, stripped of color codes, is compared case-insensitively
	 * with each trail name. Anything that matches no trail, including back and remove, is handled
	 * only by the slot checks after the loop.
	 */
	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		ItemBuilder removeTrail = main.getItemConfig().getItemFromInventory("removetrail-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");

		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		String trailName = ChatColor.stripColor(stack.getItemMeta().getDisplayName());

		for (TrailManager trail : SwUtil.trail.values()) {
			if (trailName.equalsIgnoreCase(ChatColor.stripColor(trail.getName()))) {

				// Picking the trail already in use sends the already-selected message, closes the
				// menu and returns, skipping the slot checks.
				if (player.getTrailEffect() != null && player.getTrailEffect().equalsIgnoreCase(trail.getEffect())) {
					player.sendMessage(SkyWars.getLang().getString("trail-inventory.already-selected").replaceAll("%trail%", trail.getName())
							.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
					p.closeInventory();
					return;
				}

				// Free trails are checked before costed ones here. A free trail without its
				// permission only produces the permissions message and leaves the stored effect as
				// it was.
				if (trail.isFree()) {
					if (p.hasPermission(trail.getPermission())) {
						player.setTrail(trail.getEffect());
						player.sendMessage(SkyWars.getLang().getString("trail-inventory.selected-trail").replaceAll("%trail%", trail.getName())
								.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
					} else {
						player.sendMessage(SkyWars.getLang().getString("trail-inventory.permissions-trail").replaceAll("%trail%", trail.getName())
								.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
					}
				} else {
					if (trail.hasCost()) {
						if (p.hasPermission(trail.getPermission())) {
							player.setTrail(trail.getEffect());
							p.sendMessage(SkyWars.getLang().getString("trail-inventory.selected-trail").replaceAll("%trail%", trail.getName())
									.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
						} else {
							// The balance must be at least the cost. A balance of 50 against a
							// cost of 40 buys the trail and leaves 10, while 39 gets the
							// need-money message instead.
							if (player.getBalance() >= trail.getCost()) {
								try {
									String perm = trail.getPermission();
									// The configured console command, with %user% and %permission%
									// substituted, grants the trail permission. replaceAll reads $
									// and backslash in the replacement as pattern syntax.
									Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
											SkyWars.getLang().getString("trail-inventory.trailCommandProccess").replaceAll("%user%", player.getName())
													.replaceAll("%permission%", perm));
									// Money is taken only after the command returned normally, and
									// the effect is stored after both messages.
									player.removeBalance(trail.getCost());
									player.sendMessage(SkyWars.getLang().getString("trail-inventory.bought-trail").replaceAll("%trail%", trail.getName())
											.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
									player.sendMessage(SkyWars.getLang().getString("trail-inventory.selected-trail").replaceAll("%trail%", trail.getName())
											.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
									player.setTrail(trail.getEffect());
								} catch (Exception e) {
									// An exception in any purchase step lands here without undoing
									// the steps that already ran.
									player.sendMessage(SkyWars.getLang().getString("trail-inventory.failed-bought-trail")
											.replaceAll("%trail%", trail.getName()).replaceAll("%permission%", trail.getPermission())
											.replaceAll("%cost%", trail.getCost() + ""));
								}

							} else {
								player.sendMessage(SkyWars.getLang().getString("trail-inventory.need-money-forbuy")
										.replaceAll("%trail%", trail.getName()).replaceAll("%permission%", trail.getPermission())
										.replaceAll("%cost%", trail.getCost() + ""));
							}
						}
					} else {
						if (trail.isPermissionneeded()) {
							if (p.hasPermission(trail.getPermission())) {
								player.setTrail(trail.getEffect());
								player.sendMessage(SkyWars.getLang().getString("trail-inventory.selected-trail").replaceAll("%trail%", trail.getName())
										.replaceAll("%permission%", trail.getPermission()).replaceAll("%cost%", trail.getCost() + ""));
							} else {
								player.sendMessage(SkyWars.getLang().getString("trail-inventory.permissions-trail")
										.replaceAll("%trail%", trail.getName()).replaceAll("%permission%", trail.getPermission())
										.replaceAll("%cost%", trail.getCost() + ""));
							}
						}
					}
				}

				// Every click on a matching trail closes the inventory, whatever the outcome.
				p.closeInventory();
			}
		}
		if (slot == removeTrail.getSlot()) {
			// Removing stores the literal "nonetrail" instead of null, so the stored effect stays
			// non-null and matches no trail unless one uses that effect name.
			player.setTrail("nonetrail");
			player.sendMessage(SkyWars.getLang().getString("trail-inventory.removed-current-trail"));
			p.closeInventory();
		} else if (slot == back.getSlot()) {
			// Back opens a freshly built lobby menu each time rather than returning to an existing
			// one.
			new SkyWarsLobby(main, p).open(p);
		}

	}
}
