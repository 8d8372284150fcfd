/*
 * Puts the configured hotbar items into a player's inventory for three situations: in an arena, in
 * the lobby and while spectating. Each item's template and slot come from the item config under a
 * fixed key. If two items share a slot, the one placed later replaces the earlier one.
 */
package net.pellato.ProxyCode.utils;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;

public class SwArenaItem {

	/**
	 * Leaves the rest of the inventory alone and only overwrites the kit-selector, vote and leave
	 * slots.
	 */
	public static void giveItemBoxe(SkyWars main, SPlayer player) {
		Player p = player.getP();
		ItemBuilder kitItem = main.getItemConfig().getItemFrom("kitItemSelector");
		p.getInventory().setItem(kitItem.getSlot(), kitItem.build());
		ItemBuilder voteItem = main.getItemConfig().getItemFrom("voteItem");
		p.getInventory().setItem(voteItem.getSlot(), voteItem.build());
		ItemBuilder ila = main.getItemConfig().getItemFrom("itemLeave");
		p.getInventory().setItem(ila.getSlot(), ila.build());
	}
	public static void giveItemsLobby(SkyWars main, SPlayer player) {
		Player p = player.getP();
		// The whole inventory is cleared first, so the lobby and arenas items are the only ones
		// left afterwards.
		p.getInventory().clear();

		ItemBuilder ila = main.getItemConfig().getItemFrom("itemLobby");
		p.getInventory().setItem(ila.getSlot(), ila.build());
		ItemBuilder arenas = main.getItemConfig().getItemFrom("arenasItem");
		p.getInventory().setItem(arenas.getSlot(), arenas.build());

	}
	/**
	 * The play-again item is added only when the arena has one. It uses the arena's own slot, not
	 * a slot from the item config.
	 */
	public static void giveItemSpectator(SkyWars main, Arena a, Player p) {
		ItemBuilder track = main.getItemConfig().getItemFrom("spectatorTracker");
		p.getInventory().setItem(track.getSlot(), track.build());

		ItemBuilder spect = main.getItemConfig().getItemFrom("settingsSpectator");
		p.getInventory().setItem(spect.getSlot(), spect.build());

		ItemBuilder ila = main.getItemConfig().getItemFrom("itemLeave");
		p.getInventory().setItem(ila.getSlot(), ila.build());

		if(a.hasPlayAgainItem()){
			ItemBuilder playagain = a.getPlayAgainItem();
			p.getInventory().setItem(a.getSlotPlayAgain(), playagain.build());
		}
	}
}
