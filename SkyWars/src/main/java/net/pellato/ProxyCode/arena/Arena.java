/*
 * Runs one SkyWars match: it loads the arena's settings and spawn points from a per-arena YAML
 * file, admits and removes players, and drives the match through the GameState cycle. Joins and
 * leaves call checkPlayers, which starts the lobby countdown (onRunCountdown), and that leads to
 * the release countdown (onRunRelease) and then to play. During play, checkPlayers detects a
 * winner or an empty match and calls onFinishArena. Repeating tasks are kept by key in the timers
 * map so later steps can cancel them. After a match, onResetData clears per-match state and
 * onRollbackWorld reloads the world from a saved copy, rebuilds the spawns and returns to WAITING.
 */
package net.pellato.ProxyCode.arena;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.enums.VoteGame;
import net.pellato.ProxyCode.managers.ArenaManager;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.objects.Title;
import net.pellato.ProxyCode.objects.UserData;
import net.pellato.ProxyCode.utils.ItemBuilder;
import net.pellato.ProxyCode.utils.SwArenaItem;
import net.pellato.ProxyCode.utils.SwItem;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * One instance per arena name; the world, config file and template folder are all found by that
 * same name.
 */
public class Arena {
	
	/**
	 * States are entered in declared order; onRollbackWorld sets WAITING again, and checkPlayers
	 * can also move STARTING back to WAITING.
	 */
	public static enum GameState {
		WAITING, STARTING, PREGAME, PLAYING, ENDING;
	}

	/**
	 * spawns holds parsed config locations (failed parses removed by loadGlassSpawn); chest is
	 * emptied when a refillEvent fires.
	 */
	private ArrayList<Location> spawns = new ArrayList<Location>(), chest = new ArrayList<Location>();
	/**
	 * Holds every joined player, spectators included; getAlivePlayers and getSpectators split it
	 * by isDead().
	 */
	private List<SPlayer> alivePlayers = new ArrayList<SPlayer>();
	/**
	 * Set to 0 for each player on join and read back by sortList for the top-killers list.
	 */
	private Map<UUID, Integer> playerKills = new HashMap<UUID, Integer>();
	/**
	 * Keys used are "inicio" (lobby countdown), "release", "events" and "fw" (winner fireworks).
	 */
	private Map<String, BukkitTask> timers = new HashMap<String, BukkitTask>();
	/**
	 * Tallies per chest type; restoreVotes seeds OP, NORMAL and BASIC with 0.
	 */
	private HashMap<VoteGame, Integer> voteChest = new HashMap<VoteGame, Integer>();
	/**
	 * Spawn location to occupied flag; set true by toSpawn and false again by removePlayer.
	 */
	private HashMap<Location, Boolean> used = new HashMap<Location, Boolean>();
	private String name, nameinv, customName;
	private ItemBuilder playAgain;
	private boolean activePlayAgain;
	private int slotPlayAgain;
	private String chestSelected, timeSelected;
	/**
	 * copylobby and copyrelease keep the configured seconds; countdownlobby and countdownrelease
	 * are decremented by the tasks and restored from the copies on reset or countdown abort.
	 */
	private int maxplayers, minplayers, countdownlobby, copylobby, countdownrelease, copyrelease;
	private long startTimer;
	/**
	 * skipDamage starts true and is cleared 160 ticks after release by removeSkipDamage.
	 */
	private boolean disabled, skipDamage, eventsEnabled;
	private Location respawnLobby;
	private GameState state;
	private World world;
	private SkyWars main;
	private ArenaEvents eventGame;
	private File file;
	private FileConfiguration config;

	@SuppressWarnings("deprecation")
	public Arena(SkyWars main, String name) {
		this.main = main;
		this.name = name;
		this.eventGame = new ArenaEvents(this);
		this.file = new File(main.getDataFolder(), "games/"+name+".yml");
		this.config = YamlConfiguration.loadConfiguration(file);
		this.world = Bukkit.getWorld(name);
		this.chestSelected = VoteGame.NORMAL.getName();
		this.skipDamage = true;
		customName = ChatColor.translateAlternateColorCodes('&', config.getString("customname"));
		copylobby = config.getInt("countdownLobby");
		copyrelease = config.getInt("countdownRelease");
		minplayers = config.getInt("min-players");
		maxplayers = config.getInt("max-players");
		eventsEnabled = config.getBoolean("eventsEnabled");
		disabled = false;
		// Working countdowns start from the configured values.
		countdownlobby = copylobby;
		countdownrelease = copyrelease;
		for(String locstring:config.getStringList("spawns"))
			spawns.add(SwUtil.getString(locstring));
		// Defaults are written and saved only when the whole playAgain section is missing, so
		// values the admin has edited are kept.
		if(!config.contains("game-settings.playAgain")) {
			config.set("game-settings.playAgain.enabled", false);
			config.set("game-settings.playAgain.item", "339,1,0");
			config.set("game-settings.playAgain.itemName", "&aPlay Again &7(Right Click)");
			config.set("game-settings.playAgain.slotHotbar", 6);
			try {
				config.save(file);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		String path = "game-settings.playAgain";
		this.activePlayAgain = config.getBoolean(path+".enabled");
		this.playAgain = SwItem.getItemFromString(config.getString(path+".item"));
		this.slotPlayAgain = config.getInt(path+".slotHotbar");
		this.playAgain.setTitle(ChatColor.translateAlternateColorCodes('&', config.getString(path+".itemName")));
		// Spawns that failed to parse are dropped here, before the cap below counts them.
		loadGlassSpawn();
		System.out.println("Spawns "+spawns.size() +" || Players "+maxplayers);
		// Caps capacity to the usable spawns, e.g. max-players 12 with 8 parsed spawns gives 8, so
		// isFull stops joins before getSpawns runs out of free spawns.
		if(maxplayers > spawns.size()) {
			System.out.println("maxplayers  > spawns size  || reacomoding");
			maxplayers = spawns.size(); 
		}
		// Seeds the three tallies at 0 so voteGame's get()+1 finds a value.
		restoreVotes(false);
		this.state = GameState.WAITING;
	}
	
	public String getInv() {
		return nameinv;
	}
	
	public void setInv(String inv) {
		this.nameinv = inv;
	}
	
	public String getName() {
		return name;
	}

	public ArenaEvents getEventsGame() {
		return eventGame;
	}

	public String getChestSelected() {
		return chestSelected;
	}

	public String getTimeSelected() {
		return timeSelected;
	}

	public String getCustomName() {
		return customName;
	}

	public int getMinPlayers() {
		return minplayers;
	}

	public int getMaxPlayers() {
		return maxplayers;
	}

	public int getCountdownLobby() {
		return countdownlobby;
	}

	public int getCountdownRelease() {
		return countdownrelease;
	}

	public void startTimer() {
		this.startTimer = System.currentTimeMillis();
	}

	/**
	 * Milliseconds since the last startTimer() call.
	 */
	public long getFinishedTimer() {
		return System.currentTimeMillis() - startTimer;
	}

	/**
	 * Breaks elapsed seconds into minutes, hours and days by repeated subtraction, but only the
	 * day count reaches the string; e.g. 90061 s gives 1 day 1 h 1 min 1 s and returns "1 Dia(s)".
	 */
	public String toInformationLongTimer() {
		long seconds = getFinishedTimer() / 1000, minutes = 0, hours = 0, days = 0;
		while(seconds >= 60) {
			seconds -= 60;
			minutes++;
		}
		while(minutes >= 60) {
			minutes -= 60;
			hours++;
		}
		while(hours >= 24) {
			hours -= 24;
			days++;
		}
		return days+" Dia(s)";
	}

	public Location getRespawn() {
		return respawnLobby;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Returns skipDamage: true from construction or reset until removeSkipDamage's delayed task
	 * clears it.
	 */
	public boolean getDamage() {
		return skipDamage;
	}
	
	public boolean isEventsEnabled() {
		return eventsEnabled;
	}

	public GameState getGameState() {
		return state;
	}

	/**
	 * Players with no entry count as 0 kills.
	 */
	public Integer getKills(SPlayer player) {
		if(playerKills.containsKey(player.getUUID()))
			return playerKills.get(player.getUUID());
		return 0;
	}

	/**
	 * An existing entry is incremented; a UUID not yet present is stored as 0. Joined players
	 * already have 0 from adSPlayer, so their first call gives 1.
	 */
	public void addKill(SPlayer player) {
		if(playerKills.containsKey(player.getUUID()))
			playerKills.put(player.getUUID(), playerKills.get(player.getUUID())+1);
		else
			playerKills.put(player.getUUID(), 0);
	}

	/**
	 * Counts only non-dead players, so spectators do not take a slot.
	 */
	public boolean isFull() {
		if(getAlivePlayers().size() >= maxplayers)
			return true;
		else
			return false;
	}

	/**
	 * Returns the live backing list, spectators included; changes to it change the arena.
	 */
	public List<SPlayer> getAll() {
		return alivePlayers;
	}

	public List<Location> getOpensChest() {
		return chest;
	}

	/**
	 * Builds a new filtered list on every call, so repeated get(0) calls each rebuild it.
	 */
	public List<SPlayer> getAlivePlayers() {
		List<SPlayer> playerNew = new ArrayList<SPlayer>();
		for(SPlayer player : getAll())
			if(!player.isDead())
				playerNew.add(player);
		return playerNew;
	}

	public List<SPlayer> getSpectators() {
		List<SPlayer> playerNew = new ArrayList<SPlayer>();
		for(SPlayer player : getAll())
			if(player.isDead())
				playerNew.add(player);
		return playerNew;
	}

	/**
	 * Each parsed spawn is set to air, marked free and passed to the manager's setBox; null
	 * entries from unparsable strings are removed here so later code never sees them.
	 */
	public void loadGlassSpawn() {
		Iterator<Location> iterator = spawns.iterator();
		while(iterator.hasNext()) {
			Location loc = iterator.next();
			if(loc != null) {
				loc.getBlock().setType(Material.AIR);
				used.put(loc, false);
				SkyWars.getManager().setBox(loc, 20, 0);
			} else
				iterator.remove();
		}
	}

	/**
	 * Returns the first free spawn in HashMap iteration order, which need not match config order,
	 * or null once every spawn is taken.
	 */
	public Location getSpawns() {
		for(Map.Entry<Location, Boolean> spawnEntry : used.entrySet())
			if(!spawnEntry.getValue())
				return spawnEntry.getKey();
		return null;
	}

	/**
	 * With no free spawn the player is neither moved nor recorded; the maxplayers cap normally
	 * keeps this from happening.
	 */
	public void toSpawn(SPlayer player) {
		Location loc = getSpawns();
		if(loc == null)
			return;
		player.getP().teleport(loc);
		player.setSpawn(loc);
		player.setDefaults();
		// Marked after the teleport; removePlayer frees it again through player.getSpawn().
		used.put(loc, true);
	}

	/**
	 * Does nothing while every tally is 0, leaving NORMAL from restoreVotes. Otherwise it finds
	 * the highest count, and among tied types the last one in iteration order wins; e.g. OP 2,
	 * NORMAL 2, BASIC 1 picks OP or NORMAL depending on map order.
	 */
	public void importChestVotes() {
		int count = 0;
		for(VoteGame a : voteChest.keySet())
			if(voteChest.get(a) > 0)
				count++;
		if(count > 0) {
			int m = 0;
			for(int i : voteChest.values())
				if(i > m)
					m = i;
			for(VoteGame a : voteChest.keySet())
				if(voteChest.get(a) == m)
					this.chestSelected = a.getName();
		}
	}

	/**
	 * Returns null for a type that restoreVotes did not seed.
	 */
	public Integer getChestVotes(VoteGame type) {
		return voteChest.get(type);
	}

	/**
	 * With clear true every key is dropped first; the three types are then set back to 0 and the
	 * selection goes back to NORMAL.
	 */
	public void restoreVotes(boolean clear) {
		if(clear)
			voteChest.clear();
		voteChest.put(VoteGame.OP, 0);
		voteChest.put(VoteGame.NORMAL, 0);
		voteChest.put(VoteGame.BASIC, 0);
		chestSelected = VoteGame.NORMAL.getName();
	}

	/**
	 * Only the category "chest" (any case) changes a tally; any other category is ignored. A vote
	 * type missing from the map makes the unboxing of get() throw NullPointerException.
	 */
	public void voteGame(String category, VoteGame vote) {
		if(category.toLowerCase().equalsIgnoreCase("chest"))
			voteChest.put(vote, voteChest.get(vote) + 1);
	}

	/**
	 * Mirror of voteGame; removePlayer calls it to take back a departing player's vote.
	 */
	public void revoteGame(String category, VoteGame vote) {
		if(category.toLowerCase().equalsIgnoreCase("chest"))
			voteChest.put(vote, voteChest.get(vote) - 1);
	}

	/**
	 * Checks run in a fixed order and the first failing one sends its message and returns, so only
	 * WAITING or STARTING arenas with a free slot accept the player.
	 */
	public void adSPlayer(final SPlayer player) {
		if(getAll().contains(player)) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.you-already-joined"));
			return;
		}
		if(disabled) {
			player.sendMessagePrefix(ChatColor.RED+"Game disabled");
			return;
		}
		if(isFull()) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.full-game"));
			return;
		}
		if(state == GameState.PREGAME) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.pregame"));
			return;
		}
		if(state == GameState.PLAYING) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.ingame"));
			return;
		}
		if(state == GameState.ENDING) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.ending"));
			return;
		}
		// The player is added before the broadcast, so %current% already counts them.
		alivePlayers.add(player);
		player.setGame(this);
		player.clear();
		playerKills.put(player.getUUID(), 0);
		sendMessage(SkyWars.getLang().getString("player-join-to-arena").
				replaceAll("%player%", player.getP().getName()).
				replaceAll("%current%", getAlivePlayers().size()+"").
				replaceAll("%max%", getMaxPlayers()+"").
				replaceAll("%min%", getMinPlayers()+""));
		// Teleport happens before checkPlayers, so a join that fills the arena starts the
		// countdown with the player already on a spawn.
		toSpawn(player);
		checkPlayers();
		// Title and items are sent one tick later, after this tick's join handling has finished.
		new BukkitRunnable() {
			@Override
			public void run() {
				String title = SkyWars.getLang().getString("titles.joinGame").
						replaceAll("%player%", player.getP().getName()).
						replaceAll("%maxp%", getMaxPlayers()+"").
						replaceAll("%map%", getName());
				String subtitle = SkyWars.getLang().getString("subtitles.joinGame").
						replaceAll("%player%", player.getP().getName()).
						replaceAll("%maxp%", getMaxPlayers()+"").
						replaceAll("%map%", getName());
				Title d = new Title(title, subtitle, 0, 1, 1);
				d.send(player.getP());
				SwArenaItem.giveItemBoxe(main, player);
			}
		}.runTaskLater(SkyWars.getPlugin(), 1);
	}

	/**
	 * Living players free their spawn, are sent to the lobby and withdraw their votes; dead ones
	 * are only dropped and leave spectator mode.
	 */
	public void removePlayer(SPlayer player) {
		if(!alivePlayers.contains(player)) {
			player.sendMessagePrefix(SkyWars.getLang().getString("arena-messages.you-not-there-in-arena"));
			return;
		}
		// A winner leaving in ENDING is credited with the win here, as the finish credits only
		// those still in the game; a spectator leaving credits nobody.
		if(state == GameState.ENDING && !player.isDead() && !getAlivePlayers().isEmpty()) {
			getAlivePlayers().get(0).setWins(1);
			getAlivePlayers().get(0).setGamesPlayed(1);
			getAlivePlayers().get(0).setBalance(main.getWinCoins());
		}
		// Leaving before death frees the spawn so the next joiner can reuse it.
		if(!player.isDead()) {
			used.put(player.getSpawn(), false);
			alivePlayers.remove(player);
			// The manager's setBox runs at the player's current spot only while the lobby phases
			// are active.
			if(state == GameState.STARTING || state == GameState.WAITING)
				SkyWars.getManager().setBox(player.getP().getLocation(), 20, 0);
			player.toLobby();
			player.setSpawn(null);
			sendMessage(SkyWars.getLang().getString("player-quit-to-arena").
					replaceAll("%player%", player.getP().getName()).
					replaceAll("%current%", getAlivePlayers().size()+"").
					replaceAll("%max%", getMaxPlayers()+"").
					replaceAll("%min%", getMinPlayers()+""));
			// A chest vote is taken back so the tally reflects only players still present.
			if(player.isChest()) {
				player.setChestVote(false);
				revoteGame("chest", player.getChest());
			}
			if(player.isTime()) {
				player.setTimeVote(false);
				revoteGame("time", player.getTime());
			}
			// Quitting mid-game still counts as a game played.
			if(state == GameState.PLAYING)
				player.setGamesPlayed(1);
			// Skipped in ENDING so the finish sequence is not started again.
			if(state != GameState.ENDING)
				checkPlayers();
		} else {
			alivePlayers.remove(player);
			player.removeSpectator();
		}
		// Clears entries whose Player has gone, which may trigger checkPlayers again.
		checkingNull();
	}

	/**
	 * Seconds until the next event; set from eventGame before each event cycle.
	 */
	private Integer countevent = 500;
	
	/**
	 * Each run creates a new one-second task; when it reaches 0 it cancels itself and calls
	 * initEvents again, replacing the "events" entry, so onFinishArena always cancels the current
	 * cycle.
	 */
	public void initEvents() {
		if(!isEventsEnabled())
			return;
		this.countevent = eventGame.getTimeForEvent();
		BukkitTask events = new BukkitRunnable() {
			@Override
			public void run() {
				// The title is sent only when the count reaches 0, so %seconds% always shows 0.
				if(countevent <= 0) {
					// A refill clears the opened-chest list, so every chest counts as unopened
					// again.
					if(eventGame.getEvent().equalsIgnoreCase("refillEvent"))
						chest.clear();
					String title = SkyWars.getLang().getString("titles.nextEvent").
							replaceAll("%seconds%", countevent+"").
							replaceAll("%eventTitle%", eventGame.getTitleEvent());
					String subtitle = SkyWars.getLang().getString("subtitles.nextEvent").
							replaceAll("%seconds%", countevent+"").
							replaceAll("%eventTitle%", eventGame.getTitleEvent());
					Title secondsTitle = new Title(title, subtitle, 0, 1, 1);
					for(SPlayer p : getAll())
						secondsTitle.send(p.getP());
					cancel();
					countevent = eventGame.getTimeForEvent();
					initEvents();
					return;
				}
				countevent--;
			}
		}.runTaskTimer(main, 0, 20);
		timers.put("events", events);
	}

	public boolean hasPlayAgainItem() {
		return activePlayAgain;
	}

	public int getSlotPlayAgain() {
		return slotPlayAgain;
	}

	public ItemBuilder getPlayAgainItem() {
		return playAgain;
	}

	public Integer getCurrentTime() {
		return countevent;
	}

	/**
	 * Collects online players' kill counts, sorts them by UserData's ordering and keys them by
	 * position. A 0-kill entry uses up its position without being stored, e.g. if position 1 has 0
	 * kills, key 1 is missing and callers show "None" for it.
	 */
	public HashMap<Integer, UserData> sortList(Integer maxValue) {
		Integer count = 0;
		HashMap<Integer, UserData> mapsList = new HashMap<Integer, UserData>();
		List<UserData> data = new ArrayList<UserData>();
		for(Map.Entry<UUID, Integer> maps : playerKills.entrySet()) {
			Player player = Bukkit.getPlayer(maps.getKey());
			if(player != null)
				data.add(new UserData(player.getName(), maps.getValue()));
		}
		Collections.sort(data);
		for(UserData user:data) {
			if(count >= maxValue)
				return mapsList;
			if(user.getInteger() > 0)
				mapsList.put(count, user);
			count++;
		}
		return mapsList;
	}
	
	/**
	 * Each state has its own rule, and joins, leaves, countdown ends and release all call this to
	 * apply it.
	 */
	public void checkPlayers() {
		if(state == GameState.PREGAME) {
			// An empty PREGAME arena stops its event and release tasks, then resets and rolls back
			// after 10 ticks.
			if(getAlivePlayers().size() < 1) {
				SkyWars.bug("&cArena "+getName()+" debugged with PREGAME non players!");
				if(timers.containsKey("events")) {
					timers.get("events").cancel();
					timers.remove("events");
				}
				if(timers.containsKey("release")) {
					timers.get("release").cancel();
				}
				new BukkitRunnable() {
					@Override
					public void run() {
						onResetData();
						onRollbackWorld();
					}
				}.runTaskLater(SkyWars.getPlugin(), 10L);
			}
		} else if(state == GameState.PLAYING) { 
			// One survivor wins: titles go to the winner and spectators, the top three killers are
			// broadcast, a firework task starts every 70 ticks, and onFinishArena runs.
			if(getAlivePlayers().size() == 1) { // FINISHED ARENA SOLO ONE PLAYER ALIVE
				String titleString = SkyWars.getLang().getString("titles.winnerPlayer");
				String subtitleString = SkyWars.getLang().getString("subtitles.winnerPlayer");
				Title winnerTitle = new Title(titleString, subtitleString, 0, 8, 0);
				winnerTitle.send(getAlivePlayers().get(0).getP());
				for(SPlayer player:getSpectators()) {
					Player playerP = player.getP();
					String b = SkyWars.getLang().getString("titles.winnerPlayerSpectator");
					String bb = SkyWars.getLang().getString("subtitles.winnerPlayerSpectator");
					Title wSp = new Title(b, bb, 0, 8, 0);
					wSp.send(playerP);
				}
				HashMap<Integer, UserData> map = sortList(3);
				String top1 = "None";
				Integer topi1 = 0;
				String top2 = "None";
				Integer topi2 = 0;
				String top3 = "None";
				Integer topi3 = 0;
				if(map.containsKey(0)) {
					top1 = map.get(0).getName();
					topi1 = map.get(0).getInteger();
				}
				if(map.containsKey(1)) {
					top2 = map.get(1).getName();
					topi2 = map.get(1).getInteger();
				}
				if(map.containsKey(2)) {
					top3 = map.get(2).getName();
					topi3 = map.get(2).getInteger();
				}
				for(String texto : SkyWars.getLang().getStringList("winner-player")) {
					texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("%firstTopPlayer%", top1).
							replaceAll("%firstTopKills%", topi1+"").
							replaceAll("%secondTopPlayer%", top2).
							replaceAll("%secondTopKills%", topi2+"").
							replaceAll("%thirdTopPlayer%", top3).
							replaceAll("%thirdTopKills%", topi3+"").
							replaceAll("%prefix%", getAlivePlayers().get(0).getPrefix()).
							replaceAll("%player%", getAlivePlayers().get(0).getP().getName()));
					sendMessage(texto);
				}
				BukkitTask firework = new BukkitRunnable() {
					@Override
					public void run() {
						// Runs until onFinishArena cancels "fw"; it checks again because the
						// winner can leave in the meantime.
						if(getAlivePlayers().size() > 0) {
							FireworkEffect w = getFireworkEffect(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.PURPLE, FireworkEffect.Type.BALL_LARGE);
							SPlayer player = getAlivePlayers().get(0);
							if(player != null) {
								Location loc = player.getP().getLocation().clone();
								if(loc != null) {
									Firework fw = (Firework) loc.getWorld().spawnEntity(getAlivePlayers().get(0).getP().getLocation(), EntityType.FIREWORK);
									FireworkMeta meta = fw.getFireworkMeta();
									meta.addEffect(w);
									meta.setPower(2);
									fw.setFireworkMeta(meta);
								}
							}
						}
					}
				}.runTaskTimer(SkyWars.getPlugin(), 1, 70);
				timers.put("fw", firework);
				onFinishArena();
			} else if(getAlivePlayers().size() == 0) {
				HashMap<Integer, UserData> map = sortList(3);
				String top1 = "None";
				Integer topi1 = 0;
				String top2 = "None";
				Integer topi2 = 0;
				String top3 = "None";
				Integer topi3 = 0;
				if(map.containsKey(0)) {
					top1 = map.get(0).getName();
					topi1 = map.get(0).getInteger();
				}
				if(map.containsKey(1)) {
					top2 = map.get(1).getName();
					topi2 = map.get(1).getInteger();
				}
				if(map.containsKey(2)) {
					top3 = map.get(2).getName();
					topi3 = map.get(2).getInteger();
				}
				for(String texto : SkyWars.getLang().getStringList("no-winner-player")) {
					texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("%firstTopPlayer%", top1).
							replaceAll("%firstTopKills%", topi1+"").
							replaceAll("%secondTopPlayer%", top2).
							replaceAll("%secondTopKills%", topi2+"").
							replaceAll("%thirdTopPlayer%", top3).
							replaceAll("%thirdTopKills%", topi3+""));
					sendMessage(texto);
				}
				onFinishArena();
			}
		} else if(state == GameState.WAITING) {
			// A full arena with more than 10 seconds left is cut to 10, e.g. 8 of 8 players with
			// 30 s left starts at 10; otherwise reaching min-players starts the full countdown.
			if(getAlivePlayers().size() >= maxplayers && countdownlobby > 10) {
				this.state = GameState.STARTING;
				this.countdownlobby = 10;
				sendMessage(SkyWars.getLang().getString("arena-messages.full-game-start"));
				onRunCountdown();
			} else if(getAlivePlayers().size() >= minplayers) {
				this.state = GameState.STARTING;
				onRunCountdown();
			}
		} else if(state == GameState.STARTING) {
			// Dropping below min-players aborts the countdown and restores both timers from their
			// copies.
			if(getAlivePlayers().size() < minplayers) {
				this.state = GameState.WAITING;
				sendMessage(SkyWars.getLang().getString("arena-messages.game-stop"));
				this.countdownlobby = copylobby;
				this.countdownrelease = copyrelease;
				timers.get("inicio").cancel();
			} else {
				// Filling up during STARTING restarts the countdown at 10 seconds.
				if(getAlivePlayers().size() >= maxplayers && countdownlobby > 10) {
					timers.get("inicio").cancel();
					this.countdownlobby = 10;
					sendMessage(SkyWars.getLang().getString("arena-messages.full-game-start"));
					onRunCountdown();
				}
			}
		}
	}

	/**
	 * ENDING is set at once, so new joins are refused and removePlayer no longer calls
	 * checkPlayers. Rewards come 200 ticks later, and the reset and rollback 40 ticks after that.
	 */
	public void onFinishArena() {
		if(timers.containsKey("events")) {
			timers.get("events").cancel();
			timers.remove("events");
		}
		state = GameState.ENDING;
		new BukkitRunnable() {
			@Override
			public void run() {
				if(timers.containsKey("fw")) {
					timers.get("fw").cancel();
					timers.remove("fw");
				}
				// Only players still alive at that moment get the win, a game played and coins;
				// spectators just leave spectator mode.
				for(SPlayer player:getAll()) {
					if(player.isDead())
						player.removeSpectator();
					else {
						player.setWins(1);
						player.setGamesPlayed(1);
						player.setBalance(main.getWinCoins());
						player.resetVotes();
						player.setGame(null);
						player.setDead(false);
						player.toLobby();
					}
				}
				new BukkitRunnable() {
					@Override
					public void run() {
						onResetData();
						onRollbackWorld();
					}
				}.runTaskLater(main, 40);
			}
		}.runTaskLater(main, 200);
	}

	/**
	 * Runs once per second. It announces at multiples of 5 and each of the last four seconds, e.g.
	 * from 12 it announces 10, 5, 4, 3, 2 and 1.
	 */
	public void onRunCountdown() {
		BukkitTask inicio = new BukkitRunnable() {
			@Override
			public void run() {
				if(countdownlobby > 0) {
					if(countdownlobby % 5 == 0 || countdownlobby < 5) 
						sendMessage(SkyWars.getLang().getString("game-starting").replace("%time%", countdownlobby+""));
				} else {
					// At 0 the state becomes PREGAME, checkPlayers catches an arena that emptied
					// out, and the release countdown begins.
					cancel();
					state = GameState.PREGAME;
					checkPlayers();
					onRunRelease();
				}
				// The XP level shows the seconds left before the decrement.
				for(SPlayer player:getAll())
					player.getP().setLevel(countdownlobby);
				countdownlobby--;
			}
		}.runTaskTimer(main, 0, 20);
		timers.put("inicio", inicio);
	}

	public void onRunRelease() {
		BukkitTask release = new BukkitRunnable() {
			@Override
			public void run() {
				// Votes are counted before the start messages, so %chestType% in them shows the
				// winning type.
				if(countdownrelease <= 0) {
					cancel();
					state = GameState.PLAYING;
					importChestVotes();
					sendListMessage(SkyWars.getLang().getStringList("game-started-good-luck"));
					for(SPlayer player:getAll())
						player.toPlay();
					// Only boxes at spawns nobody took are changed.
					emptyGlassRemove();
					initEvents();
					removeSkipDamage();
					// Ends the match at once if one player or none is left at release.
					checkPlayers();
				} else {
					// Chat every 5 seconds, and a title each second from 5 down.
					if(countdownrelease % 5 == 0)
						sendMessage(SkyWars.getLang().getString("pregame-starting").replace("%time%", countdownrelease+""));
					if(countdownrelease <= 5) {
						String title = SkyWars.getLang().getString("titles.countdownLobbyStart").replaceAll("%seconds%", countdownrelease+"");
						String subtitle = SkyWars.getLang().getString("subtitles.countdownLobbyStart").replaceAll("%seconds%", countdownrelease+"");
						Title secondsTitle = new Title(title, subtitle, 0, 1, 1);
						for(SPlayer p : getAll())
							secondsTitle.send(p.getP());
					}
				}
				for(SPlayer player:getAll())
					player.getP().setLevel(countdownrelease);
				countdownrelease--;
			}
		}.runTaskTimer(main, 0, 20);
		timers.put("release", release);
	}

	/**
	 * Calls setBox with zeros only for spawns still marked free.
	 */
	public void emptyGlassRemove() {
		for(Location all : used.keySet())
			if(!used.get(all))
				SkyWars.getManager().setBox(all, 0, 0);
	}

	/**
	 * Uses the iterator so removal is allowed during the loop; checkPlayers runs once per removed
	 * player.
	 */
	public void checkingNull() {
		Iterator<SPlayer> iterator = alivePlayers.iterator();
		while(iterator.hasNext()) {
			SPlayer player = iterator.next();
			if(player.getP() == null) {
				iterator.remove();
				checkPlayers();
			}
		}
	}

	/**
	 * Damage skipping ends 160 ticks (8 s at 20 ticks per second) after this is called.
	 */
	public void removeSkipDamage() {
		new BukkitRunnable() {
			public void run() {
				skipDamage = false;
			}
		}.runTaskLater(main, 160);
	}

	/**
	 * Goes to all joined players, spectators included.
	 */
	public void sendMessage(String message) {
		for(SPlayer player:getAll())
			player.sendMessagePrefix(message);
	}

	/**
	 * Every line gets %chestType% replaced with the current selection.
	 */
	public void sendListMessage(List<String> messages) {
		for(SPlayer player:getAll())
			for(String sender : messages)
				player.sendMessagePrefix(sender.replaceAll("%chestType%", chestSelected));
	}

	/**
	 * Players still in the world are kicked and the world is unloaded without saving. The server's
	 * world folder is then replaced from games/<name> (20 ticks), the world is loaded again (40
	 * ticks), and spawns are rebuilt before returning to WAITING (60 ticks).
	 */
	public void onRollbackWorld() {
		for(Player players:world.getPlayers())
			players.kickPlayer("World mode restarting..");
		main.getServer().unloadWorld(world, false);
		final File dir = new File(main.getDataFolder(), "games/"+name);
		final File deletenow = new File(name);
		new BukkitRunnable() {
			@Override
			public void run() {
				// Without a template folder nothing is deleted or copied.
				if (dir.isDirectory()) {
					try {
						SkyWars.getManager().delete(deletenow);
						ArenaManager.copyFolder(dir, deletenow);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.runTaskLaterAsynchronously(main, 20);
		new BukkitRunnable() {
			@Override
			public void run() {
				world = SkyWars.getManager().loadWorldImport(name);
			}
		}.runTaskLaterAsynchronously(main, 40);
		new BukkitRunnable() {
			@Override
			public void run() {
				// Adds to the spawn list, so both callers run onResetData first to empty it;
				// otherwise spawns would be duplicated.
				for(String locstring:config.getStringList("spawns"))
					spawns.add(SwUtil.getString(locstring));
				loadGlassSpawn();
				state = GameState.WAITING;
			}
		}.runTaskLater(main, 60);
	}

	/**
	 * Does not change state; onRollbackWorld sets WAITING afterwards.
	 */
	public void onResetData() {
		restoreVotes(true);
		alivePlayers.clear();
		countdownrelease = copyrelease;
		countdownlobby = copylobby;
		skipDamage = true;
		// Only forgets the task handles; cancelling is left to the callers and to the tasks
		// themselves.
		timers.clear();
		playerKills.clear();
		used.clear();
		spawns.clear();
		chestSelected = VoteGame.NORMAL.getName();
	}

	public void setDisableGame(boolean disableArgs) {
		this.disabled = disableArgs;
	}

	public boolean isDisableGame() {
		return disabled;
	}

	/**
	 * Sets the state directly, with none of the checks or timers that checkPlayers applies.
	 */
	public void setState(GameState gState) {
		this.state = gState;
	}

	/**
	 * The first four colours make up the burst, and the fifth is its fade colour.
	 */
	public FireworkEffect getFireworkEffect(
			Color one, 
			Color two, 
			Color three, 
			Color four, 
			Color five, 
			FireworkEffect.Type type) {
		return FireworkEffect.builder().flicker(false).withColor(one, two, three, four).withFade(five).with(type).trail(true).build();
	}

}
