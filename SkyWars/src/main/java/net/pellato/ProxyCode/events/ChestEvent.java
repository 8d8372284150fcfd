/*
 * Fills arena chests with loot lazily, on the first click by a player in that arena. The arena's
 * getOpensChest location set records which blocks must not be filled. A clicked chest's location
 * is added before populateChest runs, so later clicks skip it. Placing a block adds its location
 * too, and breaking a tracked block removes it.
 */
package net.pellato.ProxyCode.events;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ChestEvent implements Listener {

	private SkyWars main;

	public ChestEvent(SkyWars main) {
		this.main = main;
	}

	@EventHandler
	public void onClickEvent(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		if (player.getGame() == null) {
			return;
		}
		Arena arena = player.getGame();
		if ((event.getClickedBlock() != null) && (event.getClickedBlock().getState() instanceof Chest)) {
			Chest chest = (Chest) event.getClickedBlock().getState();
			// Locations already in the set are left as they are, whether they were filled earlier
			// or placed by a player.
			if (arena.getOpensChest().contains(event.getClickedBlock().getLocation())) {
				return;
			}
			arena.getOpensChest().add(event.getClickedBlock().getLocation());
			main.getChestManager().populateChest(arena, chest);
		}
	}

	@EventHandler
	public void onBreakChest(BlockBreakEvent event) {
		Player p = event.getPlayer();
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		if (player.getGame() == null) {
			return;
		}
		Arena arena = player.getGame();
		// Removing the location keeps the set limited to blocks that are still standing.
		if (arena.getOpensChest().contains(event.getBlock().getLocation())) {
			arena.getOpensChest().remove(event.getBlock().getLocation());
			return;
		}
	}

	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent event) {
		Player p = event.getPlayer();
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		if (player.getGame() == null) {
			return;
		}
		Arena arena = player.getGame();
		// Placed blocks are marked so that they are never filled as loot chests
		arena.getOpensChest().add(event.getBlock().getLocation());
		return;
	}

}
