// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftLivingEntity implements Player {
	private final String name;
	private String displayName;
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private final CraftInventory crafting = new CraftInventory(this, 5, "container.crafting");
	private CraftInventoryView openView;
	private GameMode gameMode = GameMode.SURVIVAL;
	private int foodLevel = 20;
	private int level;
	private float exp;
	private boolean allowFlight;
	private boolean flying;
	private float flySpeed = 0.1f;
	private final Set<UUID> hidden = new LinkedHashSet<UUID>();
	private Scoreboard scoreboard;
	private boolean online = true;
	private final EntityPlayer handle = new EntityPlayer(this);

	public CraftPlayer(CraftServer server, String name, Location location) {
		super(server, location,
				UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		this.name = name;
		this.displayName = name;
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public EntityPlayer getHandle() { return handle; }

	public String getName() { return name; }

	public String getDisplayName() { return displayName; }

	/**
	 * Messages go to standard output with colour codes stripped and each newline split into its
	 * own line, instead of being sent to a client.
	 */
	public void print(String channel, String text) {
		for (String line : ChatColor.stripColor(text).split("\n")) {
			System.out.println("[" + name + channel + "] " + line);
		}
	}

	public void sendMessage(String message) {
		if (online && message != null) {
			print("", message);
		}
	}

	public boolean isOp() { return server.isOp(name); }

	/**
	 * Walks up through wildcard nodes until one is set, for example a.b.c, then a.b.*, then a.*,
	 * then *, and only then falls back to op status or defaults; Bukkit's own permission checks do
	 * not expand wildcards like this.
	 */
	public boolean hasPermission(String node) {
		String n = node.toLowerCase();
		while (true) {
			Boolean v = server.getPermissions(name).get(n);
			if (v != null) {
				return v;
			}
			if (n.equals("*")) {
				return isOp() || server.isDefaultPermission(node.toLowerCase());
			}
			int dot = n.endsWith(".*") ? n.lastIndexOf('.', n.length() - 3) : n.lastIndexOf('.');
			n = dot < 0 ? "*" : n.substring(0, dot) + ".*";
		}
	}

	public boolean isOnline() { return online; }

	public void setOnline(boolean online) { this.online = online; }

	public void kickPlayer(String message) { server.kick(this, message); }

	public void chat(String msg) {
		if (msg.startsWith("/")) {
			performCommand(msg.substring(1));
			return;
		}
		// The event is flagged asynchronous but is called on the caller's thread, unlike a real
		// server, where chat events arrive from a separate thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, this, msg,
				new LinkedHashSet<Player>(server.getOnlinePlayers()));
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			String line = String.format(event.getFormat(), getDisplayName(), event.getMessage());
			System.out.println("[Chat] " + ChatColor.stripColor(line));
			for (Player p : new ArrayList<Player>(event.getRecipients())) {
				p.sendMessage(line);
			}
		}
	}

	public boolean performCommand(String command) { return server.dispatchCommand(this, command); }

	/**
	 * Only the sound name is printed; location, volume and pitch are ignored.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print(" sound", sound.name());
	}

	public float getExp() { return exp; }

	public void setExp(float exp) { this.exp = exp; }

	public int getLevel() { return level; }

	public void setLevel(int level) { this.level = level; }

	public int getFoodLevel() { return foodLevel; }

	public void setFoodLevel(int value) { foodLevel = value; }

	public boolean getAllowFlight() { return allowFlight; }

	public void setAllowFlight(boolean flight) {
		if (!flight) {
			flying = false;
		}
		allowFlight = flight;
	}

	public void hidePlayer(Player player) { hidden.add(player.getUniqueId()); }

	public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }

	public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }

	public boolean isFlying() { return flying; }

	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		flying = value;
	}

	public void setFlySpeed(float value) {
		if (value < -1 || value > 1) {
			throw new IllegalArgumentException(value + " is too high");
		}
		flySpeed = value;
	}

	public float getFlySpeed() { return flySpeed; }

	public Scoreboard getScoreboard() { return scoreboard; }

	public void setScoreboard(Scoreboard scoreboard) {
		if (scoreboard == null) {
			throw new IllegalArgumentException("Scoreboard cannot be null");
		}
		this.scoreboard = scoreboard;
	}

	public PlayerInventory getInventory() { return inventory; }

	public InventoryView getOpenInventory() {
		return openView != null ? openView : new CraftInventoryView(this, crafting);
	}

	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		CraftInventoryView view = new CraftInventoryView(this, inv);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return null;
		}
		openView = view;
		inv.getViewers().add(this);
		return view;
	}

	public void closeInventory() {
		if (openView != null) {
			CraftInventoryView view = openView;
			view.getTopInventory().getViewers().remove(this);
			if (openView == view) {
				openView = null;
			}
		}
	}

	public ItemStack getItemInHand() { return inventory.getItemInHand(); }

	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }

	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode mode) {
		gameMode = mode;
		if (mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR) {
			allowFlight = true;
		} else {
			allowFlight = false;
			flying = false;
		}
	}

	@Override
	public boolean teleport(Location to, TeleportCause cause) {
		if (dead) {
			return false;
		}
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		if (event.getTo().getWorld() != getWorld()) {
			closeInventory();
		}
		moveTo(event.getTo());
		return true;
	}

	/**
	 * Only the position changes; the player is not moved between world entity lists, since players
	 * are found through the server's online list.
	 */
	@Override
	public void moveTo(Location to) { location = to.clone(); }

	@Override
	protected void die() {
		dead = true;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack i : inventory.getContents()) {
			if (i != null) {
				drops.add(i);
			}
		}
		for (ItemStack i : inventory.getArmorContents()) {
			if (i != null) {
				drops.add(i);
			}
		}
		String message = name + (getKiller() != null ? " was slain by " + getKiller().getName() : " died");
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(100, level * 7), message);
		server.getPluginManager().callEvent(event);
		closeInventory();
		if (!"true".equals(getWorld().getGameRuleValue("keepInventory"))) {
			for (ItemStack drop : event.getDrops()) {
				getWorld().dropItem(location, drop);
			}
			inventory.clear();
			level = 0;
			exp = 0;
		}
		if (event.getDeathMessage() != null && event.getDeathMessage().length() > 0) {
			server.broadcastMessage(event.getDeathMessage());
		}
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void respawn() {
				if (dead) {
					dead = false;
					health = getMaxHealth();
					foodLevel = 20;
					killer = null;
					location = server.getWorlds().get(0).getSpawnLocation();
				}
			}
		};
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftPlayer && ((CraftPlayer) o).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() { return getUniqueId().hashCode(); }

	@Override
	public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
