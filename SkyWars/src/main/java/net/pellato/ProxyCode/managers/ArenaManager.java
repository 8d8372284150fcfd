/*
 * Keeps the list of loaded arenas and handles the worlds around them. At startup, unless build
 * mode is on, setupArenas turns every file in games/ into an Arena, first loading its world with
 * VoidGenerator when needed. onPlayAgain, getFinalArena and getRandomArenaPlayers move a player to
 * a joinable arena from that list. The other methods are setup and world tools: scan and
 * scanPlayers write spawns and player limits into games/<world>.yml, copyFolder and delete handle
 * world folders, and setBox builds the cage around a spawn.
 */
package net.pellato.ProxyCode.managers;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwUtil;
import net.pellato.ProxyCode.utils.VoidGenerator;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Beacon;
import org.bukkit.block.BlockState;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.generator.ChunkGenerator;

public class ArenaManager
{
  private ArrayList<Arena> games = new ArrayList<>();

  private SkyWars main;

  public ArenaManager(SkyWars main)
  {
    this.main = main;
  }

  public void setupArenas() {
    // In build mode no arena is loaded, so games stays empty and getFinalArena returns null.
    if (!this.main.isBuildMode()) {
      File dir = new File(this.main.getDataFolder(), "games");
      // A missing games folder returns before the log line, so nothing is reported.
      if (!dir.exists()) return;
      if (dir.isDirectory())
        for (File file : dir.listFiles())
          if (!file.isDirectory()) {
            // The file name minus .yml is both the world name and the arena name, so
            // games/island.yml maps to world "island".
            String name = file.getName().replaceAll("\\.yml$", "");
            World world = Bukkit.getWorld(name);
            if (world == null) {
              // The world is loaded before the Arena is built, and only when the server does not
              // already have it loaded.
              loadWorldImport(name);
            }
            Arena arena = new Arena(this.main, name);
            this.games.add(arena);
          }
      SkyWars.bug("&eLoaded all arenas correctly: arenas current [" + this.games.size() + "]");
    }
  }
  public void onPlayAgain(SPlayer player) {
    if (player != null)
    {
      if (player.inGame())
      {
        Arena game = player.getGame();
        if (game != null) {
          // The player leaves the old arena before the search, so that arena can be picked again
          // if it is still waiting or starting and not full. If no arena is found, the player ends
          // up in none.
          game.removePlayer(player);
          
          Arena newgame = getFinalArena();
          
          if (newgame == null)
          {
            player.sendMessagePrefix(SkyWars.getLang().getString("play-again-not-games-found"));
            return;
          }
          newgame.adSPlayer(player);
        }
        else
        {
          player.sendMessagePrefix("My game is null");
          return;
        }
      }
      else
      {
        player.sendMessagePrefix("You not playing");
      }
    }
  }
  
  public ArrayList<Arena> getArenas()
  {
    return this.games;
  }
  
  public Arena getArenaByName(String name)
  {
    // The name match ignores case; the first match in load order wins, and null is returned if
    // none matches.
    for (Arena arena : this.games) {
      if (arena.getName().equalsIgnoreCase(name)) {
        return arena;
      }
    }
    return null;
  }

  public void scan(World world) {
    File file = new File(this.main.getDataFolder(), "games/" + world.getName() + ".yml");
    FileConfiguration config = YamlConfiguration.loadConfiguration(file);
    // New beacon locations are appended to what is already stored, so scanning twice records each
    // beacon again.
    List<String> spawns = config.getStringList("spawns");
    // Only chunks loaded at call time are searched, so beacons in unloaded chunks are not
    // recorded.
    for (Chunk chunk : world.getLoadedChunks()) {
      for (BlockState blockState : chunk.getTileEntities()) {
        if (blockState instanceof Beacon) {
          Beacon beacon = (Beacon)blockState.getBlock().getState();
          spawns.add(SwUtil.toString(beacon.getLocation()));
        }
      }
    }

    config.set("spawns", spawns);
    try {
      config.save(file);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public Map<String, Integer> scanPlayers(World world) {
    Map<String, Integer> saveData = Maps.newLinkedHashMap();
    File file = new File(this.main.getDataFolder(), "games/" + world.getName() + ".yml");
    FileConfiguration config = YamlConfiguration.loadConfiguration(file);
    List<String> spawns = config.getStringList("spawns");
    int min = 0;
    int max = 0;
    // Example: 8 spawns give min 4 and max 8; 3 spawns give min 1 (integer division) and max 3;
    // one spawn gives 1 and 1; none leaves both at 0.
    if (spawns.size() == 1) {
      min = 1;
      max = 1;
    }
    else if (spawns.size() > 1) {
      min = spawns.size() / 2;
      max = spawns.size();
    }
    config.set("min-players", min);
    config.set("max-players", max);
    try {
      config.save(file);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The linked map keeps the entries in the order min, max, spawns.
    saveData.put("min", min);
    saveData.put("max", max);
    saveData.put("spawns", spawns.size());
    return saveData;
  }
  public void saveWorld(World world) {
    try {
      if (world != null) {
        world.save();
      } else {
        SkyWars.bug("World cannot save null world");
      }
      return;
    } catch (Exception e) {
      // Only exceptions thrown by save reach here; a null world is handled above.
      SkyWars.bug("World " + world.getName() + " crashed informer: " + e.getMessage());
    }
  }

  public static void copyFolder(File source, File target) {
    try {
      // Entries with these names are skipped at every depth. Any IOException ends the copy and is
      // rethrown unchecked, so the caller's catch reports it; a partial copy can remain.
      ArrayList<String> ignore = new ArrayList<>(Arrays.asList("uid.dat", "session.dat"));
      if (!ignore.contains(source.getName()))
      {
        if (source.isDirectory()) {
          // mkdirs also creates any missing parent folders of target.
          if (!target.exists())
            target.mkdirs();
          for (String file : source.list()) {
            File srcFile = new File(source, file);
            File destFile = new File(target, file);
            copyFolder(srcFile, destFile);
          }
        } else {
          try (InputStream in = new FileInputStream(source);
               OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which stops the loop; each chunk of up to 1024 bytes
            // is written as it is read.
            while ((length = in.read(buffer)) > 0) {
              out.write(buffer, 0, length);
            }
          }
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public boolean delete(File path) {
    if (path.exists()) {
      // Children are removed depth first, so each folder is empty by the time its own delete runs.
      File[] files = path.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          delete(files[i]);
        } else {
          files[i].delete();
        }
      }
    }
    // Returns false when path did not exist or could not be removed.
    return path.delete();
  }
  public World loadWorldImport(String nameArena) {
    WorldCreator wc = new WorldCreator(nameArena);
    wc.generateStructures(false);
    // Chunks not in the saved map are generated by VoidGenerator, with structures turned off.
    wc.generator(getVoidGenerator());

    World w = wc.createWorld();
    // With autosave off, the server's periodic save does not write changes made during a match
    // into the world files.
    w.setAutoSave(false);
    w.setKeepSpawnInMemory(false);

    // These game rules take string values here, so each is passed as "false".
    w.setGameRuleValue("doMobSpawning", "false");
    w.setGameRuleValue("doDaylightCycle", "false");
    w.setGameRuleValue("mobGriefing", "false");
    w.setGameRuleValue("commandBlockOutput", "false");

    w.setThunderDuration(0);

    w.setTime(0L);
    return w;
  }

  public ChunkGenerator getVoidGenerator() {
    return new VoidGenerator();
  }

  public void setBox(Location loc, int id, int data)
  {
    World world = loc.getWorld();
    // The world names are compared ignoring case; no cage is built in the spawn world.
    if (world.getName().equalsIgnoreCase(this.main.getSpawnWorld().getWorld().getName())) {
      SkyWars.bug("&4[INFO] &cCancell setBox(Location, int, int) in the spawn location..");
      return;
    }

    int x = loc.getBlockX();
    int y = loc.getBlockY();
    int z = loc.getBlockZ();

    // id is a numeric material id and data a block data value, and both are applied to each of the
    // 13 placed blocks.
    Material glass = Material.getMaterial(id);
    // Example with loc at (10, 64, 10): the floor goes at (10, 63, 10). Walls run from y 64 to 66
    // at x,z (10, 9), (10, 11), (11, 10) and (9, 10), and air is set at (10, 67, 10).
    world.getBlockAt(x, y - 1, z).setType(glass);
    world.getBlockAt(x, y - 1, z).setData((byte)data);
    world.getBlockAt(x, y, z - 1).setType(glass);
    world.getBlockAt(x, y, z - 1).setData((byte)data);
    world.getBlockAt(x, y + 1, z - 1).setType(glass);
    world.getBlockAt(x, y + 1, z - 1).setData((byte)data);
    world.getBlockAt(x, y + 2, z - 1).setType(glass);
    world.getBlockAt(x, y + 2, z - 1).setData((byte)data);
    world.getBlockAt(x, y, z + 1).setType(glass);
    world.getBlockAt(x, y, z + 1).setData((byte)data);
    world.getBlockAt(x, y + 1, z + 1).setType(glass);
    world.getBlockAt(x, y + 1, z + 1).setData((byte)data);
    world.getBlockAt(x, y + 2, z + 1).setType(glass);
    world.getBlockAt(x, y + 2, z + 1).setData((byte)data);
    world.getBlockAt(x + 1, y, z).setType(glass);
    world.getBlockAt(x + 1, y, z).setData((byte)data);
    world.getBlockAt(x + 1, y + 1, z).setType(glass);
    world.getBlockAt(x + 1, y + 1, z).setData((byte)data);
    world.getBlockAt(x + 1, y + 2, z).setType(glass);
    world.getBlockAt(x + 1, y + 2, z).setData((byte)data);
    world.getBlockAt(x - 1, y, z).setType(glass);
    world.getBlockAt(x - 1, y, z).setData((byte)data);
    world.getBlockAt(x - 1, y + 1, z).setType(glass);
    world.getBlockAt(x - 1, y + 1, z).setData((byte)data);
    world.getBlockAt(x - 1, y + 2, z).setType(glass);
    world.getBlockAt(x - 1, y + 2, z).setData((byte)data);

    // Only this one block above the walls is cleared; the corners at x±1, z±1 are left as they
    // were.
    world.getBlockAt(x, y + 3, z).setType(Material.AIR);
  }

  public Arena getFinalArena() {
    int maxcount = 10;
    int count = 0;
    Arena finalGame = null;
    // The first choice is the last joinable arena in list order that already has players.
    Arena randomArena = getRandomArenaPlayers();

    if (randomArena == null) {
      // no arenas loaded, nothing to pick from
      if (this.games.isEmpty()) {
        return null;
      }
      // The fallback picks one arena at random and returns it only if it is waiting or starting
      // and below its max players. Otherwise finalGame stays null and null is returned.
      Arena gameRandom = this.games.get(new Random().nextInt(this.games.size()));
      if ((gameRandom.getGameState() == Arena.GameState.WAITING) || (gameRandom.getGameState() == Arena.GameState.STARTING)) {
        if (gameRandom.getAlivePlayers().size() < gameRandom.getMaxPlayers()) {
          finalGame = gameRandom;
        } else {
          if (count >= maxcount) {
            return randomArena;
          }
          count++;
        }
        if (count >= maxcount) {
          return randomArena;
        }
        count++;
      }
      return finalGame;
    }
    return randomArena;
  }

  public Arena getRandomArenaPlayers() {
    Arena game = null;
    int min = 0;
    if (this.games.isEmpty()) return game;
    // min stays 0, so every waiting or starting arena that is not full and has at least one alive
    // player replaces game. The last such arena in list order is returned, and empty arenas are
    // never chosen here.
    for (Arena arena : this.games) {
      if ((arena.getGameState() == Arena.GameState.WAITING) || (arena.getGameState() == Arena.GameState.STARTING))
      {
        if (arena.getAlivePlayers().size() < arena.getMaxPlayers()) {
          int count = arena.getAlivePlayers().size();
          if (count > min) {
            game = arena;
          }
        }
      }
    }
    return game;
  }
}
