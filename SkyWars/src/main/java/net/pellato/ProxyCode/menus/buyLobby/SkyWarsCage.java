/*
 * Builds a chest menu of cages from the SwUtil.box registry and handles clicks on it for the
 * player who opened it. The constructor places one item per cage at that cage's own slot. It picks
 * the selected, free, cost or permission variant from the player's stored glass value and
 * permissions, and also places the back and remove items from the item config. onClick finds the
 * clicked cage by display name and then selects, buys or refuses it. After that it checks the
 * clicked slot against the remove and back items.
 */
package net.pellato.ProxyCode.menus.buyLobby;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.managers.CageManager;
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
public class SkyWarsCage extends Menu {

	@SuppressWarnings("unused")
	private SkyWars main;

	public SkyWarsCage(Player p, SkyWars main) {
		// The title and the row count both come from the language file, so the menu size is
		// whatever that rows key holds.
		super(SkyWars.getLang().getString("inventory.shopCage.menu-name"), SkyWars.getLang().getInt("inventory.shopCage.rows"));
		this.main = main;

		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		// A player with no SPlayer record gets a titled but completely empty menu; not even the
		// back and remove items are placed.
		if (player == null) {
			return;
		}

		ItemBuilder removeCage = main.getItemConfig().getItemFromInventory("removecage-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");
		setItem(back.getSlot(), back.build());
		setItem(removeCage.getSlot(), removeCage.build());

		// Back and remove are placed first, so a cage configured on the same slot replaces them,
		// and of two cages sharing a slot the later one in iteration order wins.
		for (CageManager cage : SwUtil.box.values()) {
			// The current cage is recognised by a case-insensitive match of the stored glass value
			// against the cage id, and it shows its selected item whatever its cost or permission.
			if (player.getGlass() != null && player.getGlass().equalsIgnoreCase(cage.getCage())) {
				setItem(cage.getLocation(), cage.getItemSelected().build());
			} else if (cage.hasCost()) {
				if (p.hasPermission(cage.getPermission())) {
					setItem(cage.getLocation(), cage.getItemFree().build());
				} else {
					setItem(cage.getLocation(), cage.getItemCost().build());
				}
			} else if (cage.isFree()) {
				if (p.hasPermission(cage.getPermission())) {
					setItem(cage.getLocation(), cage.getItemFree().build());
				} else {
					setItem(cage.getLocation(), cage.getItemPermission().build());
				}
			} else {
				// A cage that is not selected, has no cost, is not free and needs no permission
				// gets no item, and its slot stays empty.
				if (cage.isPermissionneeded()) {
					if (p.hasPermission(cage.getPermission())) {
						setItem(cage.getLocation(), cage.getItemFree().build());
					} else {
						setItem(cage.getLocation(), cage.getItemPermission().build());
					}
				}
			}
		}

	}

	/**
	 * The clicked item is matched to a cage by its color-stripped display name, ignoring case.
	 * Clicks on back, remove or any item whose name matches no cage fall through the loop to the
	 * slot checks at the end.
	 */
	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		ItemBuilder removeCage = main.getItemConfig().getItemFromInventory("removecage-item");
		ItemBuilder back = main.getItemConfig().getItemFromInventory("back-item");

		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		String cagename = ChatColor.stripColor(stack.getItemMeta().getDisplayName());

		for (CageManager cage : SwUtil.box.values()) {
			if (cagename.equalsIgnoreCase(ChatColor.stripColor(cage.getName()))) {

				// Clicking the cage already in use only sends the already-selected message and
				// returns before the slot checks run.
				if (player.getGlass() != null && player.getGlass().equalsIgnoreCase(cage.getCage())) {
					player.sendMessage(SkyWars.getLang().getString("cage-inventory.already-selected").replaceAll("%cage%", cage.getName())
							.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
					p.closeInventory();
					return;
				}

				// A free cage still needs its permission; without it only the permissions message
				// is sent and the glass value is left unchanged.
				if (cage.isFree()){
					if (p.hasPermission(cage.getPermission())) {
						player.setGlass(cage.getCage());
						p.sendMessage(SkyWars.getLang().getString("cage-inventory.selected-cage").replaceAll("%cage%", cage.getName())
								.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
					} else {
						player.sendMessage(SkyWars.getLang().getString("cage-inventory.permissions-cage").replaceAll("%cage%", cage.getName())
								.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
					}
				} else {
					if (cage.hasCost()) {
						if (p.hasPermission(cage.getPermission())) {
							player.setGlass(cage.getCage());
							player.sendMessage(SkyWars.getLang().getString("cage-inventory.selected-cage").replaceAll("%cage%", cage.getName())
									.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
						} else {
							// A balance equal to the cost is enough. With a balance of 500 and a
							// cost of 300 the purchase goes ahead and leaves 200, while a balance
							// of 299 only gets the need-money message.
							if (player.getBalance() >= cage.getCost()) {
								try {
									String perm = cage.getPermission();
									// The console runs the configured command with %user% and
									// %permission% filled in. replaceAll treats the replacement as
									// a pattern, so a $ or backslash in a name or permission is
									// interpreted rather than copied.
									Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
											SkyWars.getLang().getString("cage-inventory.cageCommandProccess").replaceAll("%user%", player.getName())
													.replaceAll("%permission%", perm));
									// The cost is taken only after the dispatched command returned
									// without throwing, and the cage is stored last.
									player.removeBalance(cage.getCost());
									player.sendMessage(SkyWars.getLang().getString("cage-inventory.bought-cage").replaceAll("%cage%", cage.getName())
											.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
									player.sendMessage(SkyWars.getLang().getString("cage-inventory.selected-cage").replaceAll("%cage%", cage.getName())
											.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
									player.setGlass(cage.getCage());
								} catch (Exception e) {
									// Any exception in the purchase steps ends here, and steps
									// that already ran, such as the command or the balance
									// removal, stay in effect.
									player.sendMessage(SkyWars.getLang().getString("cage-inventory.failed-bought-cage").replaceAll("%cage%", cage.getName())
											.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
								}

							} else {
								player.sendMessage(SkyWars.getLang().getString("cage-inventory.need-money-forbuy")
										.replaceAll("%cage%", cage.getName()).replaceAll("%permission%", cage.getPermission())
										.replaceAll("%cost%", cage.getCost() + ""));
							}
						}
					} else {
						if (cage.isPermissionneeded()) {
							if (p.hasPermission(cage.getPermission())) {
								player.setGlass(cage.getCage());
								player.sendMessage(SkyWars.getLang().getString("cage-inventory.selected-cage").replaceAll("%cage%", cage.getName())
										.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
							} else {
								player.sendMessage(SkyWars.getLang().getString("cage-inventory.permissions-cage").replaceAll("%cage%", cage.getName())
										.replaceAll("%permission%", cage.getPermission()).replaceAll("%cost%", cage.getCost() + ""));
							}
						}
					}
				}

				// Every matched cage closes the inventory, including refusals and failed
				// purchases.
				p.closeInventory();
			}
		}
		if (slot == removeCage.getSlot()) {
			// Removing stores the literal "nonecage" rather than null, so later null checks on the
			// glass value pass and only the name comparison decides.
			player.setGlass("nonecage");
			player.sendMessage(SkyWars.getLang().getString("cage-inventory.removed-current-cage"));
			p.closeInventory();
		} else if (slot == back.getSlot()) {
			// Back builds a new lobby menu each time and opens it without closing this inventory
			// first.
			new SkyWarsLobby(main, p).open(p);
		}

	}
}
