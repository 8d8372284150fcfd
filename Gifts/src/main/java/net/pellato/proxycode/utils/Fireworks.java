/*
 * Plays a timed opening show for a gift block and hands out its rewards. sender schedules eleven
 * tasks 10 ticks apart. The first ten each burst a small star firework one block lower, from 10
 * blocks above the block's centre down to 1. The last, at tick 110, bursts a large ball at block
 * level, clears the block, runs reward commands from the console, briefly shows a labelled item
 * and removes the block from BukkitEvent.giftBlocks. build spawns one firework with a random
 * colour and detonates it a tick later.
 */
package net.pellato.proxycode.utils;

import java.util.Random;

import net.pellato.proxycode.Gifts;
import net.pellato.proxycode.Main;
import net.pellato.proxycode.events.BukkitEvent;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Fireworks {

	/**
	 * random is the number of commands run. Each one is picked uniformly with replacement, so
	 * repeats can occur and 0 runs none. nextInt needs a positive bound, so the command list must
	 * be non-empty when random is above 0.
	 */
	public void sender(final Block gift, final Player p, final Gifts rewards, final int random) {
		// The location is captured once; every task adds 0.5 on X and Z to centre the burst on the
		// block.
		final Location loc = gift.getLocation();
		new BukkitRunnable() {
			public void run() {
				// Delay and height trade off: tick 10 at +10, tick 20 at +9 and so on, down to
				// tick 100 at +1.
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 10, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 10L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 9, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 20L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 8, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 30L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 7, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 40L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 6, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 50L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 5, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 60L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 4, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 70L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 3, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 80L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 2, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 90L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY() + 1, loc.getZ() + 0.5), false);
			}
		}.runTaskLater(Main.getMain(), 100L);
		new BukkitRunnable() {
			public void run() {
				build(new Location(loc.getWorld(), loc.getX() + 0.5, loc.getY(), loc.getZ() + 0.5), true);
				// The block becomes air before commands run and before the display item is dropped
				// at its centre.
				gift.setType(Material.AIR);
				for(int i = 0; i < random; i++) {
					String commandExecuter = rewards.getCommands().get(new Random().nextInt(rewards.getCommands().size()));
					Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), commandExecuter.replaceAll("%player%", p.getName()));
				}
				p.sendMessage(Main.getString("player-message-rewards-received"));
				// The configured string must name a Material constant for getMaterial to find it.
				final Item i = gift.getWorld().dropItem(gift.getLocation().add(0.5,0,0.5), new ItemStack(Material.getMaterial(Main.getString("item-drop-rewards-received"))));
				// Zero velocity keeps the item at the block centre, and the huge pickup delay
				// stops players from taking it before it is removed 40 ticks later.
				i.setVelocity(new Vector(0, 0, 0));
				i.setCustomName(Main.getString("title-rewards-received"));
				i.setCustomNameVisible(true);
				i.setPickupDelay(999999999);
				// Once removed, the spot can be broken again and nearby placement is no longer
				// refused.
				BukkitEvent.giftBlocks.remove(gift);
				new BukkitRunnable() {
					public void run() {
						i.remove();
					}
				}.runTaskLater(Main.getMain(), 40L);
			}
		}.runTaskLater(Main.getMain(), 110L);
	}

	public void build(Location loc, boolean finish) {
		Firework fw = loc.getWorld().spawn(loc, Firework.class);
		FireworkMeta data = fw.getFireworkMeta();
		Color c = null;
		Random r = new Random();
		// i is always 1 to 5, and each value maps to one colour, so c is always set.
		int i = r.nextInt(5)+1;
		if(i == 1) {
			c = Color.BLUE;
		} else {
			if(i == 2) {
				c = Color.RED;
			} else {
				if(i == 3) {
					c = Color.GREEN;
				} else {
					if(i == 4) {
						c = Color.MAROON;
					} else {
						if(i == 5) {
							c = Color.ORANGE;
						}
					}
				}
			}
		}
		// The final burst is a large ball with power 20; the descending ones are stars with power
		// 0.
		if(finish) {   
			data.addEffects(FireworkEffect.builder().withColor(c).with(FireworkEffect.Type.BALL_LARGE).build());
			data.setPower(20);
			fw.setFireworkMeta(data);
		} else {
			data.addEffects(FireworkEffect.builder().withColor(c).with(FireworkEffect.Type.STAR).build());
			data.setPower(0);
			fw.setFireworkMeta(data);
		}
		// Detonating one tick after spawning makes the firework burst near its spawn point instead
		// of flying off.
		new BukkitRunnable() {
			public void run() {
				fw.detonate();
			}
		}.runTaskLater(Main.getMain(), 1L);
	}
}
