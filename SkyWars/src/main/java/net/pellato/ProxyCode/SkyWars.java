/*
 * Runs as the server plugin entry point: onEnable writes default settings, loads the YAML config
 * files, hooks the economy and chat, builds the managers, registers the command and listeners and
 * then starts the repeating tasks. Most state sits in static fields, so other classes reach the
 * managers, config files and kits through the static getters once onEnable has set them. onDisable
 * hands player data to the player manager, restores each arena world folder from its copy under
 * games/ and closes the database connection.
 */
package net.pellato.ProxyCode;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.commands.CmdManager;
import net.pellato.ProxyCode.database.DataManager;
import net.pellato.ProxyCode.database.DataStorage;
import net.pellato.ProxyCode.events.ChatEvent;
import net.pellato.ProxyCode.events.ChestEvent;
import net.pellato.ProxyCode.events.DeathEvent;
import net.pellato.ProxyCode.events.GameEvents;
import net.pellato.ProxyCode.events.LoginEvents;
import net.pellato.ProxyCode.events.TrailEvent;
import net.pellato.ProxyCode.gamesutils.GameKit;
import net.pellato.ProxyCode.managers.ArenaManager;
import net.pellato.ProxyCode.managers.CageManager;
import net.pellato.ProxyCode.managers.ChestManager;
import net.pellato.ProxyCode.managers.PlayerManager;
import net.pellato.ProxyCode.managers.TrailManager;
import net.pellato.ProxyCode.menus.SkyWarsArena;
import net.pellato.ProxyCode.objects.ActionBar;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.task.ArenaUpdateTask;
import net.pellato.ProxyCode.task.GuardianTask;
import net.pellato.ProxyCode.task.ScoreboardTask;
import net.pellato.ProxyCode.utils.SwConfig;
import net.pellato.ProxyCode.utils.SwItem;
import net.pellato.ProxyCode.utils.SwUtil;
import net.pellato.ProxyCode.utils.SwVault;
import net.pellato.ProxyCode.utils.swlh.SwDeathsLeader;
import net.pellato.ProxyCode.utils.swlh.SwGamesLeader;
import net.pellato.ProxyCode.utils.swlh.SwKillsLeader;
import net.pellato.ProxyCode.utils.swlh.SwWinsLeader;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SkyWars extends JavaPlugin
{
  private static ArenaManager manager; //Manager for our arenas
  private static PlayerManager pm; //Manager for our players
  private DataManager dm; //Data Manager for SQLite and Mysql
  private DataStorage ds;
  private SwItem icf;
  private Location globalSpawn; //Global spawn for all worlds
  private boolean bm; //If you want to run code on build mode
  private boolean chatDefault;
  private static boolean playerPoint; //If you want to enable player points
  private static boolean joinItems; //If you want to enable join items in lobby
  private static boolean lobbyBoard; //If you want to enable scoreboard for lobbies (all players)
  private static SkyWarsArena arenaMenu;

  //Chat scope, and other data
  private String chatGame;
  private String chatNoGame;
  private String chatSpect;
  private int wincoins;
  private int killcoins;

  private static ChestManager cm;
  public static Economy econ;
  public static Chat chat;
  public static PlayerPoints playerPoints;

  /**
   * Set first in onEnable because bug(), getPlugin() and addGuardianData() all read it.
   */
  private static Plugin instance;

  private static SwConfig lang;
  private static SwConfig signs;
  private static SwConfig cages;
  private static SwConfig shop;
  private static SwConfig menuconfig;
  private static SwConfig signsConfig;

  private static SwConfig trail;

  /**
   * Keyed by kit file name without the .yml suffix; filled by createKits and read through
   * getGameKits and getKitByName.
   */
  private static HashMap<String, GameKit> gameKit = new HashMap<>();

  public void onEnable()
  {
    // Must come before the first bug() call below, which reaches the console through getPlugin().
    instance = this;
    getConfig().addDefault("build-mode", true);
    getConfig().addDefault("chat-plugin", true);

    getConfig().addDefault("economy.player-points", false);

    getConfig().addDefault("chat.chat-no-game", "%prefix% &7%player%: %message%");
    getConfig().addDefault("chat.chat-game", "%prefix% &7%player%: %message%");
    getConfig().addDefault("chat.chat-game-spectator", "[SPECTATOR] %prefix% &7%player%: %message%");
    getConfig().addDefault("database.type", "sqlite");
    getConfig().addDefault("database.username", "sw_user");
    getConfig().addDefault("database.password", "YOUR_PASSWORD");
    getConfig().addDefault("database.hostname", "localhost");
    getConfig().addDefault("database.port", 3306);
    getConfig().addDefault("database.database", "skywars_data");
    getConfig().addDefault("lobby-settings.scoreboard", true);
    getConfig().addDefault("lobby-settings.joinItems", true);
    getConfig().addDefault("game.coins-per-kill", 5);
    getConfig().addDefault("game.coins-per-win", 30);
    // With copyDefaults on, saveConfig writes any missing keys into config.yml and keeps values
    // the server owner already set.
    getConfig().options().copyDefaults(true);
    saveConfig(); // Saving default config

    killcoins = getConfig().getInt("game.coins-per-kill");
    wincoins = getConfig().getInt("game.coins-per-win");
    playerPoint = getConfig().getBoolean("economy.player-points");
    lobbyBoard = getConfig().getBoolean("lobby-settings.scoreboard");
    joinItems = getConfig().getBoolean("lobby-settings.joinItems");
    chatDefault = getConfig().getBoolean("chat-plugin");
    chatNoGame = getConfig().getString("chat.chat-no-game");
    chatGame = getConfig().getString("chat.chat-game");
    chatSpect = getConfig().getString("chat.chat-game-spectator");

    // Holds the saved arena folders that onDisable copies back over the live worlds.
    File d = new File(getDataFolder(), "games");
    if(!d.exists())
    {
      d.mkdirs();
    }
    cages = new SwConfig(this, "cages");
    lang = new SwConfig(this, "messages");
    signs = new SwConfig(this, "signs");
    shop = new SwConfig(this, "shop");
    trail = new SwConfig(this, "trails");
    signsConfig = new SwConfig(this, "signsconfig");
    menuconfig = new SwConfig(this, "menuconfig");

    // setDefault is used for these keys only; every other message key is read from messages as it
    // stands.
    lang.setDefault("play-again-not-games-found", "&cGames not found!");
    lang.setDefault("items-game.arenasItem.name", "&eGames &7(Right Click)");
    lang.setDefault("items-game.arenasItem.item", "145,1,0");
    lang.setDefault("items-game.arenasItem.slot", 0);
    lang.setDefault("items-game.arenasItem.lore", Arrays.asList("&7List of the game!"));
    DeathEvent.setNewMessages();

    arenaMenu = new SkyWarsArena(this);

    // Read before globalSpawn is parsed so the build-mode line logged below shows the value from
    // config.
    bm = getConfig().getBoolean("build-mode");
    //Getting global spawn data
    if(getConfig().contains("globalSpawn"))
    {
      globalSpawn = SwUtil.getString(getConfig().getString("globalSpawn"));
    }
    else
    {
      globalSpawn = null;
    }

    bug("&e[Server] &bBuild mode is " + bm);

    // Only one currency backend is hooked: PlayerPoints when economy.player-points is true, the
    // Vault economy otherwise; chat is hooked in both cases.
    if(playerPoint)
    {
      SwVault.hookPlayerPoints();
    }
    else
    {
      SwVault.setupEconomy();
    }
    SwVault.setupChat();

    createKits();

    // The CraftBukkit server class package ends in the version tag, so for a package such as
    // org.bukkit.craftbukkit.v1_8_R3 the two lines leave ActionBar.nmsver as "v1_8_R3".
    ActionBar.nmsver = Bukkit.getServer().getClass().getPackage().getName();
    ActionBar.nmsver = ActionBar.nmsver.substring(ActionBar.nmsver.lastIndexOf(".") + 1);
    if(!ActionBar.nmsver.startsWith("v1_8_") && !ActionBar.nmsver.startsWith("v1_9_"))
    {
      sendWarn();
    }

    //Initialize the manager
    manager = new ArenaManager(this);
    // The PlayerManager stored here is the static field; the local PluginManager declared further
    // down shares the name only inside onEnable.
    pm = new PlayerManager(this);
    icf = new SwItem();
    cm = new ChestManager(this);
    dm = new DataManager();
    ds = new DataStorage(this);
    // Runs after the player, chest and data managers exist, and before the listeners and tasks
    // that read the arenas.
    manager.setupArenas();

    //Register commands
    getCommand("sw").setExecutor(new CmdManager(this));

    //Register Listeners
    PluginManager pm = getServer().getPluginManager();
    pm.registerEvents(new LoginEvents(this), this);
    pm.registerEvents(new GameEvents(this), this);
    pm.registerEvents(new DeathEvent(this), this);
    pm.registerEvents(new ChestEvent(this), this);
    pm.registerEvents(new ChatEvent(this), this);
    pm.registerEvents(new TrailEvent(this), this);


    //Scoreboard task.
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new ScoreboardTask(), 20L, 15L);
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new ArenaUpdateTask(this), 20L, 20L);
    Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new GuardianTask(), 20L, 20L);
    // These start last, once managers, kits and config files are loaded; createPreferences needs
    // the cages and trails files created above.
    autoTeleport();
    hidePlayers();
    createPreferences();
    externalDepends();
    setupMyWorld();
  }

  /**
   * Touches only the world named exactly "world"; when no such world is loaded nothing happens.
   */
  public void setupMyWorld()
  {
    if(Bukkit.getWorld("world") != null)
    {
      Bukkit.getWorld("world").setThunderDuration(0);
    }
  }

  public void onDisable()
  {
    // Player data is handed to the player manager before worlds are unloaded or the database
    // connection is closed below.
    pm.saveStopData();
    for(Arena games : getManager().getArenas())
    {
      // The world is unloaded without saving, so block changes made during games are dropped
      // before its folder is replaced.
      getServer().unloadWorld(Bukkit.getWorld(games.getName()), false);
      File dir = new File(getDataFolder(), "games/"+games.getName());
      // Arenas with no saved folder under games/ keep their live world folder untouched.
      if(dir.isDirectory())
      {
        try
        {
          // The live world folder sits in the server directory under the arena name; it goes to
          // the manager's delete and then gets the saved copy written into it.
          getManager().delete(new File(games.getName()));
          ArenaManager.copyFolder(dir, new File(games.getName()));
        }
        catch(Exception e)
        {
        e.printStackTrace();
        }
      }
    }
    try
    {
      Thread.sleep(500);
      bug("&cMaps saved and reloaded successful.");
    }
    catch(Exception e)
    {
    e.printStackTrace();
    }
    try
    {
      // Closing fails with SQLException only if the connection reports an error; the message goes
      // to console and shutdown goes on.
      dm.getConnection().close();
    }
    catch(SQLException e)
    {
      bug("&eCant close connection because: &d"+e.getMessage());
    }
  }

  /**
   * Repeats every 700 ticks, about 35 seconds at 20 ticks per second, for as long as the plugin
   * runs.
   */
  public void sendWarn() {
    new BukkitRunnable()
    {
      public void run() {
        SkyWars.bug("&cYour server is running a version that is not 1.8 or 1.9");
      }
    }.runTaskTimer(this, 0L, 700L);
  }

  /**
   * Compares world names case-insensitively; false whenever no global spawn is set.
   */
  public boolean inSpawnWorld(SPlayer player)
  {
    if(globalSpawn != null)
    {
      if(player.getP().getWorld().getName().equalsIgnoreCase(globalSpawn.getWorld().getName()))
      {
        return true;
      }
      return false;
    }
    return false;
  }

  public Location getSpawnWorld()
  {
    return globalSpawn;
  }

  public void setSpawnWorld(Location spawn)
  {
    globalSpawn = spawn;
  }

  public boolean isBuildMode()
  {
    return bm;
  }

  /**
   * Tags an entity with plugin metadata so hasMetaGuardian can recognise it later; the metadata is
   * tied to this plugin instance.
   */
  public static void addGuardianData(Entity entity)
  {
    entity.setMetadata("guardian", new FixedMetadataValue(instance, true));
  }

  public static boolean hasMetaGuardian(Entity entity)
  {
    if(entity.hasMetadata("guardian"))
    {
      return true;
    }
    return false;
  }

  public static boolean hasSkyWarsItems()
  {
    return joinItems;
  }

  public boolean isSpawnGlobalUse()
  {
    // Reads the live config; /sw spawn sets globalSpawn along with it.
    if(getConfig().contains("globalSpawn"))
    {
      return true;
    }
    return false;
  }

  /**
   * Prefixes the text and converts &-codes, so "&aDone" prints as a green "Done" after the yellow
   * tag.
   */
  public static void bug(String messageInformer)
  {
    getPlugin().getServer().getConsoleSender().sendMessage(getColor("&e[BiteSkyWars] &c" + messageInformer));
  }

  public static String getColor(String text)
  {
    return ChatColor.translateAlternateColorCodes('&', text);
  }

  public static ArenaManager getManager()
  {
    return manager;
  }

  public static PlayerManager getPM()
  {
    return pm;
  }

  public SwItem getItemConfig()
  {
    return icf;
  }

  public DataManager getDM()
  {
    return dm;
  }

  public DataStorage getDS()
  {
    return ds;
  }

  public ChestManager getChestManager()
  {
    return cm;
  }

  public static Plugin getPlugin()
  {
    return instance;
  }

  public static SwConfig getShop()
  {
    return shop;
  }

  public static SwConfig getLang()
  {
    return lang;
  }

  public static SwConfig getMenuConfig()
  {
    return menuconfig;
  }

  public static SwConfig getSignData()
  {
    return signs;
  }

  public static SwConfig getSignsConfig()
  {
    return signsConfig;
  }

  public static SwConfig getCages()
  {
    return cages;
  }


  /*
  ================================================
  SkyWars chat config
  ================================================
   */
  public boolean isChatGame()
  {
    return chatDefault;
  }

  /*
  ================================================
  Player Points toggle
  ================================================
   */
  public static boolean isPlayerPoints()
  {
    return playerPoint;
  }

  /*
  ================================================
  Do you want to set a scoreboard
  ================================================
   */
  public static boolean isActivatedLobbyBoard()
  {
    return lobbyBoard;
  }

  /*
  ================================================
  Chat game
  ================================================
   */
  public String getChatGame()
  {
    // Colour codes are converted on each call; placeholders such as %prefix%, %player% and
    // %message% are left for the caller to fill.
    return SwUtil.color(chatGame);
  }

  public String getChatNoGame()
  {
    return SwUtil.color(chatNoGame);

  }

  public String getChatSpectator()
  {
    return SwUtil.color(chatSpect);
  }

  public int getWinCoins()
  {
    return wincoins;
  }

  public int getKillCoins()
  {
    return killcoins;
  }

  /*
  ================================================
  Creating GameKits
  ================================================
   */
  public void createKits() {
    // On the first start the folder is missing, so it is created and the bundled Default.yml is
    // copied in; a folder that exists, even an empty one, gets nothing copied.
    File dir = new File(getDataFolder(), "kits");
    if(!dir.exists()) {
      dir.mkdirs();
      saveResource("kits/Default.yml", false);
    }
    if ((dir.exists()) && (dir.isDirectory())) {
      for (File kitsFile : dir.listFiles()) {

          // Only a trailing .yml is stripped, so "Archer.yml" becomes kit "Archer" while any other
          // file keeps its full name.
          String name = kitsFile.getName().replaceAll("\\.yml$", "");

          // A file that maps to a key already present replaces the kit stored under that key.
          gameKit.put(name, new GameKit(name, this));
      }
    }
  }

  //This is where we connect LeaderHeads API

  public void externalDepends() {
    // Deferred one tick so the lookup runs after onEnable has returned; the four leaderboards are
    // built only when LeaderHeads is present.
    new BukkitRunnable()
    {
      public void run() {
        bug("Loading optionals dependencies from plugin");
        Plugin apiheads = SkyWars.getPlugin().getServer().getPluginManager().getPlugin("LeaderHeads");
        if (apiheads != null) {
          bug("&aLeaderHeads depend found!");
          bug("&eLoading all boards from LeaderHeadsAPI");

          //Loading all leaderhead boards
          new SwKillsLeader(SkyWars.this);
          new SwGamesLeader(SkyWars.this);
          new SwWinsLeader(SkyWars.this);
          new SwDeathsLeader(SkyWars.this);
          bug("&bSuccessful load boards!");
        } else {
          bug("&4LeaderHeads depend not found!");
        }
      }
    }.runTaskLater(this, 1L);
  }

  /**
   * Every 10 ticks each online player is paired with every player in each loaded world and
   * visibility is set in both directions. Players in different worlds always hide each other.
   */
  public void hidePlayers() {
    new BukkitRunnable()
    {
      public void run() {
        for (World world : Bukkit.getWorlds()) {
          for (Player p : Bukkit.getOnlinePlayers()) {
            for (Player p1 : world.getPlayers()) {
              if (p.getWorld() != p1.getWorld()){
                p.hidePlayer(p1);
                p1.hidePlayer(p);
              } else {
                SPlayer sp1 = getPM().getPlayer(p.getUniqueId());
                SPlayer sp2 = getPM().getPlayer(p1.getUniqueId());
                // When both players are in the same game, the living see each other, and a living
                // player never sees a dead one. Two dead players see each other, except for whoever
                // has spectators hidden.
                if ((sp1.getGame() != null) && (sp2.getGame() != null)) {
                  if (sp1.getGame().getName().equalsIgnoreCase(sp2.getGame().getName())) {
                    if ((sp1.isDead()) && (sp2.isDead())) {
                      if (sp1.hasHideSpectators()) {
                        sp1.getP().hidePlayer(sp2.getP());
                      } else {
                        sp1.getP().showPlayer(sp2.getP());
                      }
                      if (sp2.hasHideSpectators()) {
                        sp2.getP().hidePlayer(sp1.getP());
                      } else {
                        sp2.getP().showPlayer(sp1.getP());
                      }
                    } else if ((!sp1.isDead()) && (!sp2.isDead())) {
                      sp1.getP().showPlayer(sp2.getP());
                      sp2.getP().showPlayer(sp1.getP());
                    } else if (sp1.isDead()) {
                      sp2.getP().hidePlayer(sp1.getP());
                    } else if (sp2.isDead()) {
                      sp1.getP().hidePlayer(sp2.getP());
                    }
                  }
                } else {
                  p.showPlayer(p1);
                  p1.showPlayer(p);
                }
              }
            }
          }
        }
      }
    }.runTaskTimer(this, 0L, 10L);
  }

  public void autoTeleport()
  {
    new BukkitRunnable()
    {
      public void run()
      {
        // Every second each dead player who is in a game, has auto-teleport on and has a target is
        // checked.
        for(SPlayer player : getPM().getAll())
        {
          if((player.isDead()) && (player.getGame() != null))
          {
            if((player.hasAutoTeleport()) && (player.hasTarget()))
            {
              // The same-world test must come first because Location.distance throws on locations
              // in different worlds. With a limit of 20 read from messages, a spectator 25 blocks
              // from the target is teleported and one 15 blocks away is not.
              if((player.getP().getWorld() == player.getTarget().getP().getWorld()) && (player.getP().getLocation().distance(player.getTarget().getP().getLocation()) > SkyWars.getLang().getInt("spectatorsAutoTeleportDistanceTP")))
              {
                player.getP().teleport(player.getTarget().getP().getLocation());
              }
            }
          }
        }
      }
    }.runTaskTimer(this, 0L, 20L);
  }

  public static Collection<GameKit> getGameKits()
  {
    return gameKit.values();
  }

  /**
   * Linear, case-insensitive scan of kit names, so "archer" finds "Archer"; null when nothing
   * matches.
   */
  public static GameKit getKitByName(String name)
  {
    for(GameKit kit : getGameKits())
    {
      if(kit.getName().equalsIgnoreCase(name))
      {
        return kit;
      }
    }
    return null;
  }

  /**
   * Each top-level key in the cages and trails files becomes one CageManager or TrailManager in
   * the shared maps on SwUtil; a key already in a map is replaced.
   */
  public void createPreferences()
  {
    for(String key : cages.getConfig().getKeys(false))
    {
      SwUtil.box.put(key, new CageManager(key, this));
    }
    for(String key:  trail.getConfig().getKeys(false))
    {
      SwUtil.trail.put(key, new TrailManager(key, this));
    }
  }

  public static SkyWarsArena getArenaMenu()
  {
    return arenaMenu;
  }

}
