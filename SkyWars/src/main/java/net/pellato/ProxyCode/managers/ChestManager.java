/*
 * Fills an arena chest with loot. It picks the loot list that matches the arena's chosen chest
 * vote, clears the chest, and then rolls each line of that list once.
 */
package net.pellato.ProxyCode.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.enums.VoteGame;
import net.pellato.ProxyCode.utils.SwConfig;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;

/**
 * Loot from chests.yml: one list per VoteGame constant (OP, NORMAL, BASIC) of "id,amount,data,chance"
 * lines, each put in a random free slot with chance percent.
 */
public class ChestManager {

	private FileConfiguration loot;
	private Random random = new Random();

	public ChestManager(SkyWars main) {
		loot = new SwConfig(main, "chests").getConfig();
	}

	public void populateChest(Arena arena, Chest chest) {
		// NORMAL is used when no VoteGame name equals the arena's selection. If several match, the
		// last one wins.
		String type = VoteGame.NORMAL.name();
		for (VoteGame vote : VoteGame.values()) {
			if (vote.getName().equals(arena.getChestSelected())) {
				type = vote.name();
			}
		}
		Inventory inventory = chest.getInventory();
		inventory.clear();
		List<Integer> slots = new ArrayList<Integer>();
		for (int i = 0; i < inventory.getSize(); i++) {
			slots.add(i);
		}
		// Shuffling once and taking slots from the front gives each winning line its own random
		// slot. Once the slots run out, later lines are skipped.
		Collections.shuffle(slots, random);
		for (String line : loot.getStringList(type)) {
			// nextInt(100) returns 0 to 99, so a chance of 25 wins on 25 of the 100 values. A
			// chance of 0 never wins, and 100 or more always wins.
			if (!slots.isEmpty() && random.nextInt(100) < SwUtil.toInt(line.split(",")[3])) {
				inventory.setItem(slots.remove(0), SwUtil.readItemString(line));
			}
		}
	}
}
