/*
 * Rebuilds the shared arena-selection menu from scratch on each run. It lists only arenas that are
 * waiting or starting, placing them in consecutive slots from 0. Each arena's icon is built from
 * the config entry for its state, with its placeholders filled in. Once the arenas are placed,
 * `fill()` pads every remaining empty slot with a glass pane so no slot stays blank.
 */
package net.pellato.ProxyCode.task;

import java.util.ArrayList;
import java.util.List;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.utils.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ArenaUpdateTask  implements Runnable{

	private SkyWars main;

	public ArenaUpdateTask(SkyWars main){
		this.main = main;
	}


	@Override
	public void run() {
		int i = 0;
		// Clearing first drops arenas that have left WAITING or STARTING since the last run, so
		// they vanish from the menu.
		SkyWars.getArenaMenu().getInventory().clear();
		for(Arena game : SkyWars.getManager().getArenas()){

			if(game.getGameState() == Arena.GameState.WAITING || game.getGameState() == Arena.GameState.STARTING){

				// The state name in lower case picks the config section, for example
				// "inventory.waiting" or "inventory.starting".
				String pathFrom = "inventory."+game.getGameState().toString().toLowerCase();
				// The arena's alive-player count is passed along with the config path.
				ItemBuilder first = main.getItemConfig().getItemInventory(pathFrom, game.getAlivePlayers().size());
				List<String> typeString = new ArrayList<String>();
				String state =  SkyWars.getMenuConfig().getString("state-string."+game.getGameState().toString().toLowerCase());

				for(String add : SkyWars.getMenuConfig().getStringList("inventory."+game.getGameState().toString().toLowerCase()+".lore")) {
					typeString.add(add.replaceAll("%gameState%", state).replaceAll("%maxp%", game.getMaxPlayers()+"").replaceAll("%minp%", game.getMinPlayers()+"").replaceAll("%map%", game.getName()).replaceAll("%alivep%", game.getAlivePlayers().size()+""));
				}
				first.setTitle(first.getTitle().replaceAll("%name%", game.getName()));
				first.addLores(typeString);
				// Stores the resolved title on the arena.
				game.setInv(first.getTitle().replaceAll("%name%", game.getName()));
				SkyWars.getArenaMenu().setItem(i, first.build());
				// The slot index advances only for listed arenas, so three joinable arenas take
				// slots 0, 1 and 2 with no gaps.
				i++;
			}

		}
		fill();

	}

	public void fill(){
		for(int i = 0; i<SkyWars.getArenaMenu().getInventory().getSize(); i++){
			// A slot counts as empty when it holds null or AIR.
			if(SkyWars.getArenaMenu().getInventory().getItem(i) == null || SkyWars.getArenaMenu().getInventory().getItem(i).getType() == Material.AIR){
				SkyWars.getArenaMenu().setItem(i, new ItemStack(Material.STAINED_GLASS_PANE, 1 , (short)14));
			}
		}
	}

}
