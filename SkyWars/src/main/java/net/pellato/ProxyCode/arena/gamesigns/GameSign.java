/*
 * Binds one wall sign to an arena and redraws it on a repeating server task. Each update shows
 * either the number of joinable games (queue mode, set through setGameJoin) or the arena's name,
 * state and player counts. Text and block colours come from the signs config. It also recolours
 * the block the sign hangs on through getRelative, and save writes the sign's world, coordinates
 * and arena name into a config section.
 */
package net.pellato.ProxyCode.arena.gamesigns;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.scheduler.BukkitRunnable;

public class GameSign {

	private Location loc;
	private Sign sign;
	private Arena arena;
	private SkyWars main;
	/**
	 * False until setGameJoin is called, so a new sign starts in arena mode.
	 */
	private boolean queue;

	public GameSign(SkyWars main, Location loc, Arena arena) {
		this.main = main;
		this.loc = loc;
		// The block must already be a sign; any other block state makes this cast throw.
		this.sign = (Sign) loc.getBlock().getState();
		this.arena = arena;
		// Redraws after 4 ticks and then every 15 ticks, so config or arena changes appear on the
		// sign within one period.
		new BukkitRunnable() {
			public void run() {
				update();
			}
		}.runTaskTimer(this.main, 4L, 15L);

	}

	public void setGameJoin(boolean value) {
		this.queue = value;
	}

	public Location getLocation() {
		return this.loc;
	}

	public Sign getSign() {
		return this.sign;
	}

	public Arena getArena() {
		return this.arena;
	}

	public void update() {
		if (this.queue) {

			// The config value must be "id:data", e.g. "12:3" gives material id 12 and data byte
			// 3; a value without a colon makes block[1] throw.
			String[] block = SkyWars.getSignsConfig().getString("queue-behind-block").split(":");
			getRelative().setType(Material.getMaterial(SwUtil.toInt(block[0])));
			getRelative().setData(SwUtil.toByte(block[1]));
			// Every line gets the same %gamesqueue% value, recounted over all arenas for each
			// line.
			String line1 = SkyWars.getSignsConfig().getString("queue-lines.line1").replaceAll("%gamesqueue%",
					GameSignManager.getGamesQueue() + "");
			String line2 = SkyWars.getSignsConfig().getString("queue-lines.line2").replaceAll("%gamesqueue%",
					GameSignManager.getGamesQueue() + "");
			String line3 = SkyWars.getSignsConfig().getString("queue-lines.line3").replaceAll("%gamesqueue%",
					GameSignManager.getGamesQueue() + "");
			String line4 = SkyWars.getSignsConfig().getString("queue-lines.line4").replaceAll("%gamesqueue%",
					GameSignManager.getGamesQueue() + "");
			this.sign.setLine(0, line1);
			this.sign.setLine(1, line2);
			this.sign.setLine(2, line3);
			this.sign.setLine(3, line4);
			this.sign.update();

		} else {
			// Fallbacks used when the arena's state matches none of the five checked below.
			String[] block = "95:0".split(":");
			String status = "NO STATUS";
			String statusKey = "multiarena-state.";
			String blockKey = "blocks";

			if (this.arena.getGameState() == Arena.GameState.WAITING) {
				status = SkyWars.getSignsConfig().getString(statusKey + "waiting");
				block = SkyWars.getSignsConfig().getString(blockKey + ".waiting").split(":");
			} else if (this.arena.getGameState() == Arena.GameState.STARTING) {
				block = SkyWars.getSignsConfig().getString(blockKey + ".starting").split(":");
				status = SkyWars.getSignsConfig().getString(statusKey + "starting");
			} else if (this.arena.getGameState() == Arena.GameState.PREGAME) {
				block = SkyWars.getSignsConfig().getString(blockKey + ".pregame").split(":");
				status = SkyWars.getSignsConfig().getString(statusKey + "pregame");
			} else if (this.arena.getGameState() == Arena.GameState.PLAYING) {
				block = SkyWars.getSignsConfig().getString(blockKey + ".game").split(":");
				status = SkyWars.getSignsConfig().getString(statusKey + "game");
			} else if (this.arena.getGameState() == Arena.GameState.ENDING) {
				block = SkyWars.getSignsConfig().getString(blockKey + ".ending").split(":");
				status = SkyWars.getSignsConfig().getString(statusKey + "ending");
			}

			// Any line may use any placeholder; with 3 alive players and a maximum of 8,
			// "%alivep%/%max%" becomes "3/8".
			String line1 = SkyWars.getSignsConfig().getString("multiarena-lines.line1")
					.replaceAll("%map%", this.arena.getName()).replaceAll("%gameState%", status)
					.replaceAll("%alivep%", this.arena.getAlivePlayers().size() + "")
					.replaceAll("%max%", this.arena.getMaxPlayers() + "");
			String line2 = SkyWars.getSignsConfig().getString("multiarena-lines.line2")
					.replaceAll("%map%", this.arena.getName()).replaceAll("%gameState%", status)
					.replaceAll("%alivep%", this.arena.getAlivePlayers().size() + "")
					.replaceAll("%max%", this.arena.getMaxPlayers() + "");
			String line3 = SkyWars.getSignsConfig().getString("multiarena-lines.line3")
					.replaceAll("%map%", this.arena.getName()).replaceAll("%gameState%", status)
					.replaceAll("%alivep%", this.arena.getAlivePlayers().size() + "")
					.replaceAll("%max%", this.arena.getMaxPlayers() + "");
			String line4 = SkyWars.getSignsConfig().getString("multiarena-lines.line4")
					.replaceAll("%map%", this.arena.getName()).replaceAll("%gameState%", status)
					.replaceAll("%alivep%", this.arena.getAlivePlayers().size() + "")
					.replaceAll("%max%", this.arena.getMaxPlayers() + "");
			getRelative().setType(Material.getMaterial(SwUtil.toInt(block[0])));
			getRelative().setData(SwUtil.toByte(block[1]));
			this.sign.setLine(0, line1);
			this.sign.setLine(1, line2);
			this.sign.setLine(2, line3);
			this.sign.setLine(3, line4);
			// setLine only changes the held state; update writes the lines back to the block in
			// the world.
			this.sign.update();

		}
	}

	/**
	 * The arena is stored by name, so restoring this sign depends on an arena with that name being
	 * loaded.
	 */
	public void save(ConfigurationSection section) {
		section.set("location.world", this.loc.getWorld().getName());
		section.set("location.x", this.loc.getX());
		section.set("location.y", this.loc.getY());
		section.set("location.z", this.loc.getZ());
		section.set("arena", this.arena.getName());
	}

	/**
	 * Reads the attached face from the sign's material data, so for a wall sign this is the block
	 * it is mounted on; the cast assumes that data is a sign.
	 */
	public Block getRelative() {
		org.bukkit.material.Sign signData = (org.bukkit.material.Sign) this.sign.getBlock().getState()
				.getData();
		return this.sign.getBlock().getRelative(signData.getAttachedFace());
	}

}
