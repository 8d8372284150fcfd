/*
 * Holds one player's SkyWars session: stats, votes, cosmetic choices, kit, arena, spawn point and
 * guardian mobs. It also moves the live Bukkit player between lobby, match and spectator states.
 * The Bukkit player is fetched again by UUID on nearly every call, so most methods assume the
 * player is online. A typical flow is setGame and setSpawn, then toPlay, then setSpectator on
 * death, then removeSpectator or toLobby, which resets the player and clears the arena link.
 */
package net.pellato.ProxyCode.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.enums.VoteGame;
import net.pellato.ProxyCode.gamesutils.GameKit;
import net.pellato.ProxyCode.managers.CageManager;
import net.pellato.ProxyCode.utils.SwArenaItem;
import net.pellato.ProxyCode.utils.SwUtil;
import net.pellato.ProxyCode.utils.SwVault;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SPlayer {

	private UUID uuid;
	private boolean dead = false;
	private String name;
	private String color;
	private String trailEffect;
	private String currentKit;
	private int flySpeed;
	private int wins, kills, deaths, gamesPlayed, blocksPlaced;
	private boolean hasKitSelected;
	private boolean voteChest;
	private boolean voteTime;
	private boolean hasBuildMode;
	private boolean alwaysFly;
	private boolean hideSpectators;
	private boolean autoTeleport;
	private boolean nightVision;
	
	private Location mySpawn;
	private Arena game = null;
	private GameKit gameKit;
	private SkyWars main;
	private VoteGame timeVote;
	private VoteGame chestVote;
	private SPlayer target;
	private TargetCombat combat;
	private List<Guardian> guardians;
	
	/**
	 * The data source fills saved fields before the name is read. The player must be online,
	 * because getP() is dereferenced at once.
	 */
	public SPlayer(UUID uuid, SkyWars main) {
		this.guardians = new ArrayList<Guardian>();
		this.uuid = uuid;
		this.main = main;
		this.main.getDS().loadPlayer(this);
		name = getP().getName();
		voteChest = false;
		voteTime = false;
		mySpawn = null;
		this.combat = new TargetCombat(this);
	}
	
	public TargetCombat getCombat() {
		return combat;
	}

	public Player getP() {
		return this.main.getServer().getPlayer(this.uuid);
	}

	public UUID getUUID() {
		return this.uuid;
	}
	
	public SPlayer addGuardian(Guardian guardian) {
		guardians.add(guardian);
		return this;
	}
	
	public List<Guardian> getGuardians(){
		return guardians;
	}
	
	/**
	 * Removes each guardian's mob from the world before clearing the list, so no named mob is left
	 * behind.
	 */
	public void resetGuardians() {
		for (Guardian e : guardians) {
			e.getEntity().remove();
		}
		guardians.clear();
	}

	public SPlayer getGamePlayer() {
		return this;
	}
	
	public SPlayer getTarget() {
		return target;
	}

	public void setTarget(SPlayer player) {
		this.target = player;
	}	

	public void setAutoTeleport(boolean auto) {
		this.autoTeleport = auto;
	}
	
	public void setHideSpectators(boolean hide) {
		this.hideSpectators = hide;
	}

	public void setFlySpeed(int speed) {
		flySpeed = speed;
	}
	
	public void setAlwaysFly(boolean fly) {
		this.alwaysFly = fly;
	}
	
	public void setNightVision(boolean night) {
		this.nightVision = night;
	}
	
	public boolean hasNightVision() {
		return nightVision;
	}
	
	public boolean hasAlwaysFly() {
		return alwaysFly;
	}
	
	public boolean hasHideSpectators() {
		return hideSpectators;
	}
	
	public boolean hasAutoTeleport() {
		return autoTeleport;
	}
	
	public boolean hasTarget() {
		if (target != null) {
			return true;
		}
		return false;
	}

	public int getFlySpeed() {
		return flySpeed;
	}

	public void setSpawn(Location spawn) {
		this.mySpawn = spawn;
	}

	public Location getSpawn() {
		return mySpawn;
	}

	public void setBalance(int x) {
		SwVault.setMoney(getP(), x);
	}

	public double getBalance() {
		return SwVault.getMoney(getP());
	}

	public void removeBalance(int x) {
		SwVault.removeMoney(getP(), x);
	}

	/**
	 * Refreshes the cached name while the player is online. Once they are offline, it returns the
	 * last name it saw.
	 */
	public String getName() {
		if (getP() != null) {
			this.name = getP().getName();
		} else {
			return name;
		}
		return name;
	}

	/**
	 * An unknown cage key, including null, is replaced with "nonecage" and no cage is built.
	 */
	public void setDefaults() {
		if (SwUtil.box.containsKey(color)) {
			CageManager cm = SwUtil.box.get(color);
			cm.setBox(this);
		} else {
			color = "nonecage";
		}
	}

	// Game kit
	public void setGameKit(GameKit kit) {
		this.gameKit = kit;
	}

	public GameKit getGameKit() {
		return this.gameKit;
	}

	// Wins
	public void setWins(int w) {
		// Adds w to the running total instead of replacing it. For example, setWins(1) with 4 wins
		// gives 5. The kill, death, games-played and block setters below add in the same way.
		this.wins += w;
	}

	// Kills
	public void setKills(int k) {
		this.kills += k;
	}

	// Deaths
	public void setDeaths(int d) {
		this.deaths += d;
	}

	// Get wins
	public int getWins() {
		return this.wins;
	}

	// Get kills
	public int getKills() {
		return this.kills;
	}

	// Get deaths
	public int getDeaths() {
		return this.deaths;
	}

	// Set dead
	public void setDead(boolean b) {
		this.dead = b;
	}

	// Player is dead ? true : false
	public boolean isDead() {
		return this.dead;
	}

	public void setGame(Arena g) {
		this.game = g;
	}

	public Arena getGame() {
		return this.game;
	}

	// Games played
	public int getGamesPlayed() {
		return this.gamesPlayed;
	}

	public void setGamesPlayed(int gp) {
		this.gamesPlayed += gp;
	}

	public void setKitSelected(boolean b) {
		this.hasKitSelected = b;
	}

	public boolean hasKitSelected() {
		return this.hasKitSelected;
	}

	public String getCurrentKit() {
		return this.currentKit;
	}

	public void setKit(String kit) {
		this.currentKit = kit;
	}

	// Blocks
	public int getBlocks() {
		return this.blocksPlaced;
	}

	public void setBlocks(int s) {
		this.blocksPlaced += s;
	}

	/**
	 * Restores health and flight, drops both votes and then calls toLobby, which does the rest of
	 * the reset.
	 */
	public void removeSpectator() {
		getP().setHealth(20);
		getP().setAllowFlight(false);
		getP().setFlying(false);
		setTimeVote(false);
		setChestVote(false);
		setChest(null);
		setTime(null);
		toLobby();
	}

	/**
	 * Runs one tick later, so the respawn and state changes happen after the current event has
	 * finished. It counts one game played and one death, and gives near-permanent invisibility at
	 * amplifier 4. game must still be set when the task runs.
	 */
	public void setSpectator() {
		new BukkitRunnable() {

			public void run() {
				getP().spigot().respawn();
				dead = true;

				getP().setFoodLevel(20);
				getP().setHealth(20);
				getP().teleport(getSpawn());
				setGamesPlayed(1);
				setDeaths(1);
				getP().getInventory().clear();
				getP().addPotionEffect(
						new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 4));

				Title title = new Title(SkyWars.getLang().getString("titles.playerDead"),
						SkyWars.getLang().getString("subtitles.playerDead"), 0, 3, 3);
				title.send(getP());
		        // game.checkPlayers() runs after dead is set to true, so it already sees this
		        // player as out.
		        game.checkPlayers();
				getP().setAllowFlight(true);
				getP().setFlying(true);
				for (SPlayer playerSender : game.getAll()) {
					// Replaces %remaing% in the language string with the number of alive players
					// and sends it to everyone in the arena, spectators included.
					ActionBar.sendActionBar(playerSender.getP(), SkyWars.getLang().getString("action-bar").replaceAll("%remaing%", game.getAlivePlayers().size()+""));	
				}
				SwArenaItem.giveItemSpectator(main, game, getP());
			}
		}.runTaskLater(main, 1);
	}

	public boolean inGame() {
		if (game != null) {
			return true;
		} else {
			return false;
		}

	}
	public void setBuildMode(boolean yes) {
		this.hasBuildMode = yes;
	}

	public boolean hasBuild() {
		return hasBuildMode;
	}

	// Votes
	public void setChestVote(boolean vote) {
		voteChest = vote;
	}

	public void setTimeVote(boolean vote) {
		voteTime = vote;
	}

	public void setChest(VoteGame vote) {
		chestVote = vote;
	}

	public void setTime(VoteGame vote) {
		timeVote = vote;
	}

	public VoteGame getChest() {
		return chestVote;
	}

	public VoteGame getTime() {
		return timeVote;
	}

	public boolean isChest() {
		return voteChest;
	}

	public boolean isTime() {
		return voteTime;
	}
	
	/**
	 * Does the same vote reset as removeSpectator, without moving the player.
	 */
	public void resetVotes() {
		setTimeVote(false);
		setChestVote(false);
		setChest(null);
		setTime(null);
	}

	// Check item
	public boolean containsItemName(String equals) {
		// Compares the display name of the held item, ignoring case. It returns false when the
		// item or its meta has no display name.
		if (getP().getItemInHand() != null && getP().getItemInHand().getItemMeta() != null
				&& getP().getItemInHand().getItemMeta().getDisplayName() != null
				&& getP().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(equals))
			return true;
		return false;
	}

	public void setGlass(String glassName) {
		if (glassName != null) {
			this.color = glassName;
		} else {
			// A null cage name falls back to "normal".
			this.color = "normal";
		}
	}

	public String getGlass() {
		return this.color;
	}

	// Add player to Play
	public void toPlay() {
		// Prepares the player to fight. The inventory is cleared before the kit is applied, so the
		// kit items are the only ones left.
		SkyWars.getManager().setBox(getSpawn(), 0, 0);
		getP().closeInventory();
		getP().getInventory().setArmorContents(null);
		getP().setGameMode(GameMode.SURVIVAL);
		getP().setFoodLevel(20);
		getP().setHealth(20);
		getP().setLevel(0);
		getP().setExp(0);
		getP().getInventory().clear();
		if (this.hasKitSelected) {
			// gameKit must be set whenever hasKitSelected is true.
			gameKit.setItem(this);
		}
	}
	
	public void clear() {
		// Resets the player without leaving the arena or moving them, unlike toLobby, which also
		// clears game and teleports.
		for (PotionEffect e : getP().getActivePotionEffects()) {
			getP().removePotionEffect(e.getType());
		}
		getP().getInventory().setArmorContents(null);
		getP().getInventory().clear();
		getP().setGameMode(GameMode.SURVIVAL);
		getP().setFoodLevel(20);
		getP().setHealth(20);
		getP().setLevel(0);
		getP().setExp(0);
		setDead(false);
	}

	public void toLobby() {
		for (PotionEffect e : getP().getActivePotionEffects()) {
			getP().removePotionEffect(e.getType());
		}
		getP().getInventory().setArmorContents(null);
		getP().getInventory().clear();
		getP().setGameMode(GameMode.SURVIVAL);
		getP().setFoodLevel(20);
		getP().setHealth(20);
		getP().setLevel(0);
		getP().setExp(0);
		setGame(null);
		setDead(false);
		// setGame(null) runs before this teleport, so inGame() is already false when any listener
		// sees it.
		getP().teleport(main.getSpawnWorld(), PlayerTeleportEvent.TeleportCause.PLUGIN);
		if (SkyWars.hasSkyWarsItems()) {
			SwArenaItem.giveItemsLobby(main, this);
		}
	}

	public String getTrailEffect() {
		return this.trailEffect;
	}

	public void setTrail(String effect) {
		if (effect != null) {
			this.trailEffect = effect;
		} else {
			this.trailEffect = "normal";
		}
	}

	// Messages
	public void sendMessagePrefix(String message) {
		// The %center% marker is removed and the prefixed text is sent centered. replaceAll is
		// safe here because the marker has no regex metacharacters.
		if (message.contains("%center%")) {
			SwUtil.sendCenteredMessage(getP(), SkyWars.getLang().getString("prefix")+message.replaceAll("%center%", ""));
		} else {
			getP().sendMessage(SkyWars.getLang().getString("prefix")+message);
		}

	}

	public void sendMessage(String message) {
		getP().sendMessage(message);
	}

	public String getPrefix() {
		// Uses the chat hook's player prefix with color codes applied, or returns an empty string
		// when there is no hook or no prefix.
		if (SkyWars.chat != null) {
			if (SkyWars.chat.getPlayerPrefix(getP()) != null) {
				return SwUtil.color(SkyWars.chat.getPlayerPrefix(getP()));
			}
		}
		return "";
	}

	// Sounds
	public void playSound(Sound sound) {
		getP().playSound(getP().getLocation(), sound, 1F, 1F);
	}
	
	
	
}
