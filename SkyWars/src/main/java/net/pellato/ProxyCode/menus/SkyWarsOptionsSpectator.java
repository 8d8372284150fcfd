/*
 * Builds and handles a spectator settings menu. The constructor lays out five fly-speed items,
 * plus one item from each activate/disable pair, chosen by the SPlayer's current flags. onClick
 * then reads the same item definitions from main's item config again, so it can map the clicked
 * slot back to an action. The slot each definition gives is the only link between what is shown
 * and what a click does. Speed choices act directly on the Bukkit Player; toggles flip flags
 * stored on the SPlayer, and every matched click closes the inventory.
 */
package net.pellato.ProxyCode.menus;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class SkyWarsOptionsSpectator extends Menu {

	/**
	 * Kept from the constructor so onClick can reach the same item config that was used to place
	 * the items.
	 */
	private SkyWars main;

	/**
	 * The player argument is only read to decide which half of each toggle pair to show; the menu
	 * title and row count come from the language file.
	 */
	public SkyWarsOptionsSpectator(SPlayer player, SkyWars main) {
		super(SkyWars.getLang().getString("spectatorsInventoryOptions"),
				SkyWars.getLang().getInt("spectatorsInventoryOptionsRows"));
		this.main = main;

		String prefix = "spectatorsItems.";

		// Each lookup under "spectatorsItems." yields a builder that carries both the item and the
		// slot it belongs in.
		ItemBuilder noFly = main.getItemConfig().getItemInventory(prefix + "noFlySpeed");
		ItemBuilder flyI = main.getItemConfig().getItemInventory(prefix + "flySpeedI");
		ItemBuilder flyII = main.getItemConfig().getItemInventory(prefix + "flySpeedII");
		ItemBuilder flyIII = main.getItemConfig().getItemInventory(prefix + "flySpeedIII");
		ItemBuilder flyIV = main.getItemConfig().getItemInventory(prefix + "flySpeedIV");

		ItemBuilder disableAutoTeleport = main.getItemConfig().getItemInventory(prefix + "autoTeleportDisable");
		ItemBuilder activateAutoTeleport = main.getItemConfig().getItemInventory(prefix + "autoTeleportActivate");

		ItemBuilder disableNightVision = main.getItemConfig().getItemInventory(prefix + "nightVisionDisable");
		ItemBuilder activateNightVision = main.getItemConfig().getItemInventory(prefix + "nightVisionActivate");

		ItemBuilder activateHideSpectator = main.getItemConfig().getItemInventory(prefix + "hideSpectatorActivate");
		ItemBuilder disableHideSpectator = main.getItemConfig().getItemInventory(prefix + "hideSpectatorDisable");

		ItemBuilder disableAlwaysFly = main.getItemConfig().getItemInventory(prefix + "alwaysFlyDisable");
		ItemBuilder activateAlwaysFly = main.getItemConfig().getItemInventory(prefix + "alwaysFlyActivate");

		// The five speed items are placed unconditionally, whatever speed is currently active.
		this.setItem(noFly.getSlot(), noFly.build());
		this.setItem(flyI.getSlot(), flyI.build());
		this.setItem(flyII.getSlot(), flyII.build());
		this.setItem(flyIII.getSlot(), flyIII.build());
		this.setItem(flyIV.getSlot(), flyIV.build());

		// Only one item of each pair is placed, so an activate and a disable item may share a slot
		// without clashing.
		if (player.hasAutoTeleport()) {
			this.setItem(disableAutoTeleport.getSlot(), disableAutoTeleport.build());
		} else {
			this.setItem(activateAutoTeleport.getSlot(), activateAutoTeleport.build());
		}

		if (player.hasAlwaysFly()) {
			this.setItem(disableAlwaysFly.getSlot(), disableAlwaysFly.build());
		} else {
			this.setItem(activateAlwaysFly.getSlot(), activateAlwaysFly.build());
		}

		if (player.hasHideSpectators()) {
			this.setItem(disableHideSpectator.getSlot(), disableHideSpectator.build());
		} else {
			this.setItem(activateHideSpectator.getSlot(), activateHideSpectator.build());
		}

		if (player.hasNightVision()) {
			this.setItem(disableNightVision.getSlot(), disableNightVision.build());
		} else {
			this.setItem(activateNightVision.getSlot(), activateNightVision.build());
		}
	}

	/**
	 * Handles a click by comparing the slot against the configured slots in a fixed order; the
	 * first match wins, and a slot that matches nothing does nothing.
	 */
	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());

		// Clicks from a player who is not dead close the menu with no change, so only spectators
		// can use these options.
		if (!player.isDead()) {
			p.closeInventory();
			return;
		}

		String prefix = "spectatorsItems.";

		// The definitions are looked up again on each click rather than cached, so the click
		// handling stays aligned with whatever slots the config currently gives.
		ItemBuilder noFly = main.getItemConfig().getItemInventory(prefix + "noFlySpeed");
		ItemBuilder flyI = main.getItemConfig().getItemInventory(prefix + "flySpeedI");
		ItemBuilder flyII = main.getItemConfig().getItemInventory(prefix + "flySpeedII");
		ItemBuilder flyIII = main.getItemConfig().getItemInventory(prefix + "flySpeedIII");
		ItemBuilder flyIV = main.getItemConfig().getItemInventory(prefix + "flySpeedIV");

		ItemBuilder disableAutoTeleport = main.getItemConfig().getItemInventory(prefix + "autoTeleportDisable");

		ItemBuilder disableNightVision = main.getItemConfig().getItemInventory(prefix + "nightVisionDisable");
		ItemBuilder activateNightVision = main.getItemConfig().getItemInventory(prefix + "nightVisionActivate");

		ItemBuilder disableHideSpectator = main.getItemConfig().getItemInventory(prefix + "hideSpectatorDisable");

		ItemBuilder disableAlwaysFly = main.getItemConfig().getItemInventory(prefix + "alwaysFlyDisable");

		if (slot == noFly.getSlot()) {
			p.removePotionEffect(PotionEffectType.SPEED);
			// Each speed step first removes any Speed effect, then sets the fly speed (0.1 here,
			// 0.2 to 0.4 for the higher steps). A higher step then adds an endless Speed effect
			// whose amplifier is one below its numeral, so step III applies amplifier 2.
			p.setFlySpeed(0.1F);
			p.closeInventory();
		} else if (slot == flyI.getSlot()) {
			p.removePotionEffect(PotionEffectType.SPEED);
			p.setFlySpeed(0.2F);
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 0));
			p.closeInventory();
		} else if (slot == flyII.getSlot()) {
			p.removePotionEffect(PotionEffectType.SPEED);
			p.setFlySpeed(0.25F);
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1));
			p.closeInventory();
		} else if (slot == flyIII.getSlot()) {
			p.removePotionEffect(PotionEffectType.SPEED);
			p.setFlySpeed(0.3F);
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 2));
			p.closeInventory();
		} else if (slot == flyIV.getSlot()) {
			// The fly speed is set before the old effect is removed; the two calls touch separate
			// state, so the order has no effect on the outcome.
			p.setFlySpeed(0.4F);
			p.removePotionEffect(PotionEffectType.SPEED);
			p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 3));
			p.closeInventory();
		} else if (slot == disableNightVision.getSlot()) {
			if (player.hasNightVision()) {
				p.removePotionEffect(PotionEffectType.NIGHT_VISION);
				p.closeInventory();
				player.setNightVision(false);
			} else {
				// Night vision uses an Integer.MAX_VALUE duration so it lasts until it is removed
				// here.
				p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 4));
				p.closeInventory();
				player.setNightVision(true);
			}
		} else if (slot == activateNightVision.getSlot()) {
			if (player.hasNightVision()) {
				p.removePotionEffect(PotionEffectType.NIGHT_VISION);
				p.closeInventory();
				player.setNightVision(false);
			} else {
				p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 4));
				p.closeInventory();
				player.setNightVision(true);
			}
		} else if (slot == disableAlwaysFly.getSlot()) {
			if (player.hasAlwaysFly()) {
				player.setAlwaysFly(false);
				p.closeInventory();
			} else {
				player.setAlwaysFly(true);
				p.closeInventory();
			}
		} else if (slot == disableHideSpectator.getSlot()) {
			if (player.hasHideSpectators()) {
				player.setHideSpectators(false);
				p.closeInventory();
			} else {
				player.setHideSpectators(true);
				p.closeInventory();
			}
		} else if (slot == disableAutoTeleport.getSlot()) {
			if (player.hasAutoTeleport()) {
				player.setAutoTeleport(false);
				p.closeInventory();
			} else {
				player.setAutoTeleport(true);
				p.closeInventory();
			}
		}
	}
}
