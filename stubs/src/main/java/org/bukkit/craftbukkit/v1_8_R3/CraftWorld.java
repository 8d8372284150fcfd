// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFirework;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final File folder;
	private final Map<Long, Integer> blocks = new HashMap<Long, Integer>();
	final Map<Long, Object> tiles = new LinkedHashMap<Long, Object>();
	private final List<CraftEntity> entities = new ArrayList<CraftEntity>();
	private final Map<String, String> gameRules = new TreeMap<String, String>();
	private int spawnX;
	private int spawnY = 64;
	private int spawnZ;
	private long time;
	private boolean autoSave = true;

	CraftWorld(CraftServer server, String name, File folder) {
		this.server = server;
		this.name = name;
		this.folder = folder;
	}

	static long key(int x, int y, int z) {
		return ((long) x << 38) | (((long) z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	static int[] unkey(long key) {
		return new int[] {(int) (key >> 38), (int) (key & 0xFFF), (int) (key << 26 >> 38)};
	}

	public String getName() { return name; }

	public int getTypeId(int x, int y, int z) {
		Integer v = blocks.get(key(x, y, z));
		return v == null ? 0 : v >> 4;
	}

	public byte getData(int x, int y, int z) {
		Integer v = blocks.get(key(x, y, z));
		return (byte) (v == null ? 0 : v & 15);
	}

	public void setTypeAndData(int x, int y, int z, Material type, int data) {
		long k = key(x, y, z);
		if (type == Material.AIR) {
			blocks.remove(k);
		} else {
			blocks.put(k, type.getId() << 4 | data & 15);
		}
		Object tile = tiles.get(k);
		if (isTile(type)) {
			boolean sign = type == Material.SIGN_POST || type == Material.WALL_SIGN;
			if (sign ? !(tile instanceof String[]) : !(tile instanceof CraftInventory)
					|| ((CraftInventory) tile).getSize() != (type == Material.BEACON ? 1 : 27)) {
				tiles.put(k, sign ? new String[] {"", "", "", ""}
						: new CraftInventory(null, type == Material.BEACON ? 1 : 27, type == Material.BEACON
						? "container.beacon" : "container.chest"));
			}
		} else {
			tiles.remove(k);
		}
	}

	static boolean isTile(Material type) {
		switch (type) {
			case SIGN_POST:
			case WALL_SIGN:
			case CHEST:
			case TRAPPED_CHEST:
			case BEACON:
				return true;
			default:
				return false;
		}
	}

	public Object getTile(int x, int y, int z) { return tiles.get(key(x, y, z)); }

	public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Location getSpawnLocation() { return new Location(this, spawnX + 0.5, spawnY, spawnZ + 0.5); }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawnX = x;
		spawnY = y;
		spawnZ = z;
		return true;
	}

	/**
	 * Only chunks holding at least one stored non-air block are listed, so an empty chunk never
	 * appears, whereas CraftBukkit lists the chunks actually loaded in memory.
	 */
	public Chunk[] getLoadedChunks() {
		Set<Long> chunks = new LinkedHashSet<Long>();
		for (long k : blocks.keySet()) {
			int[] c = unkey(k);
			chunks.add(((long) (c[0] >> 4) << 32) | ((c[2] >> 4) & 0xFFFFFFFFL));
		}
		List<Chunk> list = new ArrayList<Chunk>();
		for (long c : chunks) {
			list.add(new CraftChunk(this, (int) (c >> 32), (int) c));
		}
		return list.toArray(new Chunk[0]);
	}

	public List<Player> getPlayers() {
		List<Player> list = new ArrayList<Player>();
		for (Player p : server.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<Entity>(entities);
		list.addAll(getPlayers());
		return list;
	}

	public void addEntity(CraftEntity entity) { entities.add(entity); }

	public void removeEntity(CraftEntity entity) { entities.remove(entity); }

	public Entity spawnEntity(Location location, EntityType type) {
		CraftEntity e;
		switch (type) {
			case DROPPED_ITEM:
				throw new IllegalArgumentException("Cannot spawn an item this way; use dropItem");
			case ARROW:
			case SNOWBALL:
			case ENDER_PEARL:
				e = CraftProjectile.create(server, location, type, null);
				break;
			case FIREWORK:
				e = new CraftFirework(server, location);
				break;
			case PLAYER:
				throw new IllegalArgumentException("Cannot spawn a player");
			// Any other type gets a plain CraftLivingEntity rather than an entity of that type, so
			// code that casts the result to a specific mob interface will fail, unlike
			// CraftBukkit, which builds the matching entity.
			default:
				e = new CraftLivingEntity(server, location);
		}
		addEntity(e);
		return e;
	}

	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		for (EntityType type : EntityType.values()) {
			if (clazz == type.getEntityClass()) {
				return clazz.cast(spawnEntity(location, type));
			}
		}
		throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
	}

	public Item dropItem(Location location, ItemStack item) {
		CraftItem i = new CraftItem(server, location, item.clone());
		addEntity(i);
		return i;
	}

	/**
	 * Any non-null rule name is stored, including names that are not game rules, whereas
	 * CraftBukkit returns false for a rule the world does not define.
	 */
	public boolean setGameRuleValue(String rule, String value) {
		if (rule == null || value == null) {
			return false;
		}
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(String rule) { return gameRules.get(rule); }

	public void setTime(long time) { this.time = time; }

	/**
	 * Empty body: the duration is dropped, while CraftBukkit sets the world's thunder time.
	 */
	public void setThunderDuration(int duration) {
	}

	public void setAutoSave(boolean value) { autoSave = value; }

	public boolean isAutoSave() { return autoSave; }

	/**
	 * Empty body: the flag is dropped, while CraftBukkit keeps or releases the spawn chunks.
	 */
	public void setKeepSpawnInMemory(boolean keepLoaded) {
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void playEffect(Location l, Effect effect, int id, int data, float offsetX, float offsetY,
					float offsetZ, float speed, int particleCount, int radius) {
				// Effects are only printed to standard output with the world name and position;
				// the id, data, offsets, speed, count and radius are ignored and no particles
				// reach any client.
				System.out.println(String.format(Locale.ROOT, "[%s effect] %s %.2f %.2f %.2f", name, effect,
						l.getX(), l.getY(), l.getZ()));
			}
		};
	}

	void tick() {
		time++;
		for (CraftEntity e : new ArrayList<CraftEntity>(entities)) {
			e.tick();
		}
	}

	void generate(ChunkGenerator generator) {
		Random random = new Random(name.hashCode());
		ChunkGenerator.BiomeGrid grid = new ChunkGenerator.BiomeGrid() {
		};
		for (int cx = -1; cx <= 0; cx++) {
			for (int cz = -1; cz <= 0; cz++) {
				byte[][] sections = generator.generateBlockSections(this, random, cx, cz, grid);
				if (sections == null) {
					sections = new byte[0][];
				}
				for (int s = 0; s < sections.length; s++) {
					for (int i = 0; sections[s] != null && i < 4096; i++) {
						if (sections[s][i] != 0) {
							setTypeAndData(cx * 16 + (i & 15), s * 16 + (i >> 8), cz * 16 + (i >> 4 & 15),
									Material.getMaterial(sections[s][i] & 0xFF), 0);
						}
					}
				}
			}
		}
	}

	void load() throws IOException {
		File file = new File(folder, "world.txt");
		if (!file.exists()) {
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] p = line.split(" ", 5);
				if (p[0].equals("spawn")) {
					setSpawnLocation(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]));
				} else if (p[0].equals("time")) {
					time = Long.parseLong(p[1]);
				} else if (p[0].equals("rule")) {
					gameRules.put(p[1], line.substring(6 + p[1].length()));
				} else if (p[0].equals("autosave")) {
					autoSave = Boolean.parseBoolean(p[1]);
				} else if (p[0].equals("block")) {
					int[] v = parse(p[4].split(" "));
					setTypeAndData(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]),
							Material.getMaterial(v[0]), v[1]);
				} else if (p[0].equals("sign")) {
					String[] l = (p.length > 4 ? p[4] : "").split("\t", -1);
					String[] lines = new String[4];
					for (int i = 0; i < 4; i++) {
						lines[i] = i < l.length ? l[i] : "";
					}
					tiles.put(key(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])), lines);
				} else if (p[0].equals("item")) {
					int[] v = parse(p[4].split(" "));
					CraftInventory inv = (CraftInventory) getTile(Integer.parseInt(p[1]), Integer.parseInt(p[2]),
							Integer.parseInt(p[3]));
					inv.setItem(v[0], new ItemStack(Material.getMaterial(v[1]), v[3], (short) v[2]));
				}
			}
		} finally {
			in.close();
		}
	}

	private static int[] parse(String[] s) {
		int[] v = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			v[i] = Integer.parseInt(s[i]);
		}
		return v;
	}

	/**
	 * Writes a single text file of spawn, time, rules, blocks and tile contents instead of the
	 * region and level files a real server saves, and an I/O failure is printed rather than
	 * thrown.
	 */
	public void save() {
		folder.mkdirs();
		try {
			PrintWriter out = new PrintWriter(new File(folder, "world.txt"), "UTF-8");
			out.println("spawn " + spawnX + " " + spawnY + " " + spawnZ);
			out.println("time " + time);
			out.println("autosave " + autoSave);
			for (Map.Entry<String, String> e : gameRules.entrySet()) {
				out.println("rule " + e.getKey() + " " + e.getValue());
			}
			for (Map.Entry<Long, Integer> e : blocks.entrySet()) {
				int[] c = unkey(e.getKey());
				out.println("block " + c[0] + " " + c[1] + " " + c[2] + " " + (e.getValue() >> 4) + " "
						+ (e.getValue() & 15));
			}
			for (Map.Entry<Long, Object> e : tiles.entrySet()) {
				int[] c = unkey(e.getKey());
				String at = c[0] + " " + c[1] + " " + c[2] + " ";
				if (e.getValue() instanceof String[]) {
					String[] l = (String[]) e.getValue();
					out.println("sign " + at + l[0] + "\t" + l[1] + "\t" + l[2] + "\t" + l[3]);
				} else {
					ItemStack[] items = ((CraftInventory) e.getValue()).getContents();
					for (int i = 0; i < items.length; i++) {
						if (items[i] != null) {
							out.println("item " + at + i + " " + items[i].getType().getId() + " "
									+ items[i].getDurability() + " " + items[i].getAmount());
						}
					}
				}
			}
			out.close();
		} catch (IOException e) { e.printStackTrace(System.out); }
	}

	@Override
	public String toString() { return "CraftWorld{name=" + name + "}"; }
}
