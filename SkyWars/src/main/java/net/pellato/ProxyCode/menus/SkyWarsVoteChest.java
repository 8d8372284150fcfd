/*
 * Shows a chest-type vote menu with normal, insane and basic options and records a player's single
 * vote in their arena. Each option's item is built from the item config with the option's current
 * vote count passed in. onClick rebuilds those items to recover their slots, rejects players who
 * have already voted, then checks permission, records the vote and announces it to the arena.
 */
package net.pellato.ProxyCode.menus;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.enums.VoteGame;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.ItemBuilder;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkyWarsVoteChest extends Menu {

	private SkyWars main;

	public SkyWarsVoteChest(Player p, SkyWars main) {
		super(SkyWars.getLang().getString("vote-selector.chest.menu-name"),
                SkyWars.getLang().getInt("vote-selector.chest.rows"));
		// When the player has no arena, the constructor returns before any item is placed, leaving
		// an empty menu.
		this.main = main;
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		Arena arena = player.getGame();

		if (arena == null) {
			return;
		}

		// The arena's current count for each type is passed to the item config, so the items
		// reflect the votes at the time the menu was opened.
		ItemBuilder voteNormal = main.getItemConfig().getItemFromInventory("chest-vote-normal-item",
				arena.getChestVotes(VoteGame.NORMAL));
		ItemBuilder voteOp = main.getItemConfig().getItemFromInventory("chest-vote-insane-item",
				arena.getChestVotes(VoteGame.OP));
		ItemBuilder voteBasic = main.getItemConfig().getItemFromInventory("chest-vote-basic-item",
				arena.getChestVotes(VoteGame.BASIC));

		this.setItem(voteNormal.getSlot(), voteNormal.build());
		this.setItem(voteOp.getSlot(), voteOp.build());
		this.setItem(voteBasic.getSlot(), voteBasic.build());
	}

	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
		Arena arena = player.getGame();

		if (arena == null) {
			return;
		}

		// The items are rebuilt only to learn their slots; the vote counts passed here do not
		// affect slot matching.
		ItemBuilder voteNormal = main.getItemConfig().getItemFromInventory("chest-vote-normal-item",
				arena.getChestVotes(VoteGame.NORMAL));
		ItemBuilder voteOp = main.getItemConfig().getItemFromInventory("chest-vote-insane-item",
				arena.getChestVotes(VoteGame.OP));
		ItemBuilder voteBasic = main.getItemConfig().getItemFromInventory("chest-vote-basic-item",
				arena.getChestVotes(VoteGame.BASIC));

		// Once a player has voted, isChest stays true here, so any later click just repeats their
		// earlier choice back to them and closes the menu.
		if (player.isChest()) {
			p.sendMessage(SkyWars.getLang().getString("alreadyVoteChest").replaceAll("%type%",
					player.getChest().getName()));
			p.closeInventory();
			return;
		}

		if (slot == voteNormal.getSlot()) {
			// Each option accepts either its own permission node or the skywars.vote.* wildcard.
			// Without either, no vote is recorded and the player is told they lack permission.
			if (p.hasPermission("skywars.vote.normal") || p.hasPermission("skywars.vote.*")) {
				// The vote is added to the arena before the announcement reads getChestVotes, so
				// the broadcast count includes this vote; for example, two earlier votes are
				// announced as 3.
				arena.voteGame("chest", VoteGame.NORMAL);
				// The chosen type and the voted flag are both stored on the player; the flag is
				// what blocks a second vote.
				player.setChest(VoteGame.NORMAL);
				player.setChestVote(true);

				arena.sendMessage(SkyWars.getLang().getString("vote-chest")
						.replaceAll("%votes%", arena.getChestVotes(VoteGame.NORMAL) + "")
						.replaceAll("%player%", p.getName()).replaceAll("%type%", VoteGame.NORMAL.getName()));
				p.closeInventory();
			} else {
				p.sendMessage(SkyWars.getLang().getString("vote-no-permission"));
				p.closeInventory();
			}
		} else if (slot == voteOp.getSlot()) {
			if (p.hasPermission("skywars.vote.insane") || p.hasPermission("skywars.vote.*")) {
				// The insane item maps to VoteGame.OP, and the announcement uses OP's own name.
				arena.voteGame("chest", VoteGame.OP);
				player.setChest(VoteGame.OP);
				player.setChestVote(true);

				arena.sendMessage(SkyWars.getLang().getString("vote-chest")
						.replaceAll("%votes%", arena.getChestVotes(VoteGame.OP) + "")
						.replaceAll("%player%", p.getName()).replaceAll("%type%", VoteGame.OP.getName()));
				p.closeInventory();
			} else {
				p.sendMessage(SkyWars.getLang().getString("vote-no-permission"));
				p.closeInventory();
			}
		} else if (slot == voteBasic.getSlot()) {
			if (p.hasPermission("skywars.vote.basic") || p.hasPermission("skywars.vote.*")) {
				arena.voteGame("chest", VoteGame.BASIC);
				player.setChest(VoteGame.BASIC);
				player.setChestVote(true);

				arena.sendMessage(SkyWars.getLang().getString("vote-chest")
						.replaceAll("%votes%", arena.getChestVotes(VoteGame.BASIC) + "")
						.replaceAll("%player%", p.getName()).replaceAll("%type%", VoteGame.BASIC.getName()));
				p.closeInventory();
			} else {
				p.sendMessage(SkyWars.getLang().getString("vote-no-permission"));
				p.closeInventory();
			}
		}
	}
}
