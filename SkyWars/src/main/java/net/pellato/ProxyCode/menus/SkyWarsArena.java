/*
 * Arena picker menu whose title and row count come from the menu config; clicking an icon puts the
 * player into the arena whose inventory name matches.
 */
package net.pellato.ProxyCode.menus;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkyWarsArena extends Menu {

	private SkyWars main;

	public SkyWarsArena(SkyWars main) {
		super(SkyWars.getMenuConfig().getString("game-inventory.name"), SkyWars.getMenuConfig().getInt("game-inventory.rows"));
		this.main = main;
	}

	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		if (player == null) {
			return;
		}

		// Glass panes are filler and start nothing.
		if (stack.getType() == Material.STAINED_GLASS_PANE) {
			return;
		}
		for (Arena game : SkyWars.getManager().getArenas()) {
			// Only arenas still WAITING or STARTING accept joins, matched by display name ignoring
			// case.
			if ((game.getGameState() == Arena.GameState.WAITING || game.getGameState() == Arena.GameState.STARTING) && stack.getItemMeta().getDisplayName().equalsIgnoreCase(game.getInv())) {
				// A player already in a game cannot join another.
				if (player.getGame() != null) {
					return;
				}
				game.adSPlayer(player);
				p.closeInventory();
			}
		}
	}
}
