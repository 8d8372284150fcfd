/*
 * Shows spectators one head per living player in their game; clicking a head teleports the clicker
 * to that player. The constructor fills slots from 0 in the order returned by getAlivePlayers.
 * onClick links a head back to a player only through the head's display name, after colour codes
 * are stripped. setHeadPlayer builds each head from language-file templates that are filled with
 * the player's current stats.
 */
package net.pellato.ProxyCode.menus;

import com.google.common.collect.Lists;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkyWarsSpectatorTracker extends Menu {

	private SkyWars main;

	/**
	 * Rows are ceil(alive / 9) with a minimum of one, so 10 alive players give 2 rows and none
	 * gives 1.
	 */
	public SkyWarsSpectatorTracker(SPlayer player, SkyWars main) {
		super(SkyWars.getLang().getString("playerTrackerMenu"),
				player.getGame().getAlivePlayers().isEmpty() ? 1 : (int) Math.ceil(player.getGame().getAlivePlayers().size() / 9.0));

		this.main = main;

		int index = 0;
		// The index advances only for players who pass the isDead check, so heads stay packed from
		// slot 0 with no gaps.
		for (SPlayer alives : player.getGame().getAlivePlayers()) {
			if (!alives.isDead()) {
				this.setItem(index, SkyWarsSpectatorTracker.setHeadPlayer(alives.getP()));
				index++;
			}
		}
	}

	@Override
	public void onClick(Player p, ItemStack stack, int slot) {
		SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());

		if (player == null) {
			p.closeInventory();
			return;
		}

		Arena arena = player.getGame();

		if (arena == null) {
			p.closeInventory();
			return;
		}

		// A teleport happens only when the stripped display name equals a living player's name,
		// ignoring case, so the nameHead template must produce just the name.
		String nameout = ChatColor.stripColor(stack.getItemMeta().getDisplayName());

		for (SPlayer alives : arena.getAlivePlayers()) {
			if (!alives.isDead()) {
				if (alives.getP().getName().equalsIgnoreCase(nameout)) {
					p.teleport(alives.getP().getLocation());
					player.sendMessagePrefix(SkyWars.getLang().getString("playerTeleport").replaceAll("%player%", alives.getP().getName()));
				}
			}
		}
	}

	/**
	 * Builds a player skull owned by the given player; the lore lines have %player%, %food%,
	 * %exp%, %level% and %health% filled in, then are colourised through SwUtil.
	 */
	public static ItemStack setHeadPlayer(Player player) {
		// The data value is the ordinal of SkullType.PLAYER, which selects the player-head variant
		// of SKULL_ITEM.
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		String name = SkyWars.getLang().getString("playerTrackerInfoHead.nameHead").replaceAll("%player%", player.getName());
		meta.setDisplayName(name);

		List<String> lore = Lists.newArrayList();
		
		for (String line : SkyWars.getLang().getStringList("playerTrackerInfoHead.informationHead")) {
			lore.add(SwUtil.color(line.replaceAll("%player%", player.getName())
					.replaceAll("%food%", SwUtil.getFoodPercentage(player) + "")
					.replaceAll("%exp%", player.getExp() + "").replaceAll("%level%", player.getLevel() + "")
					.replaceAll("%health%", SwUtil.getHealthPercentage(player) + "")));
		}
		
		meta.setLore(lore);
		meta.setOwner(player.getName());
		head.setItemMeta(meta);

		return head;
	}
}
