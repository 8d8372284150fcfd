// Stand-in for the CraftBukkit internals of a Minecraft 1.8 server: the console lines that play the players.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftProjectile;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftObjective;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

final class CraftConsole {
	private final CraftServer server;

	CraftConsole(CraftServer server) { this.server = server; }

	private static final class Usage extends RuntimeException {
		Usage(String message) { super(message); }
	}

	private CraftPlayer player(String name) {
		for (CraftPlayer p : server.players()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		throw new Usage("No player named " + name + " is online");
	}

	private World world(String name) {
		World w = server.getWorld(name);
		if (w == null) {
			throw new Usage("No world named " + name + " is loaded");
		}
		return w;
	}

	private static ItemStack item(String spec, int amount) {
		String[] p = spec.split(":");
		Material m = Material.matchMaterial(p[0]);
		if (m == null) {
			throw new Usage("Unknown material " + p[0]);
		}
		return new ItemStack(m, amount, p.length > 1 ? Short.parseShort(p[1]) : 0);
	}

	private static Block block(World w, String[] a, int i) {
		return w.getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
	}

	private static void need(String[] a, int n, String usage) {
		if (a.length < n) {
			throw new Usage("Usage: " + usage);
		}
	}

	void run(String line) {
		String[] a = line.split(" +");
		try {
			if (!player(a, line)) {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		} catch (Usage e) {
			server.getConsoleSender().sendMessage(e.getMessage());
		} catch (NumberFormatException e) {
			server.getConsoleSender().sendMessage("Not a number: " + e.getMessage());
		}
	}

	private boolean player(String[] a, String line) {
		String cmd = a[0].toLowerCase();
		if (cmd.equals("tick")) {
			int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
			for (int i = 0; i < n && server.isRunning(); i++) {
				server.tick();
			}
			return true;
		} else if (cmd.equals("stop")) {
			server.stop();
			return true;
		} else if (cmd.equals("who")) {
			who();
			return true;
		} else if (cmd.equals("look")) {
			need(a, 5, "look WORLD X Y Z");
			look(block(world(a[1]), a, 2));
			return true;
		} else if (!Arrays.asList("join", "quit", "say", "hold", "use", "click", "close", "place", "break", "sign",
				"move", "hit", "damage", "shoot", "hunger", "drop", "pickup", "inv", "board").contains(cmd)) {
			return false;
		}
		need(a, 2, cmd + " NAME ...");
		if (cmd.equals("join")) {
			join(a[1]);
			return true;
		}
		CraftPlayer p = player(a[1]);
		if (cmd.equals("quit")) {
			server.quit(p, ChatColor.YELLOW + p.getName() + " left the game.");
		} else if (cmd.equals("say")) {
			need(a, 3, "say NAME TEXT");
			p.chat(line.split(" +", 3)[2]);
		} else if (cmd.equals("hold")) {
			need(a, 3, "hold NAME SLOT");
			p.getInventory().setHeldItemSlot(Integer.parseInt(a[2]));
		} else if (cmd.equals("use")) {
			need(a, 3, "use NAME left|right|physical [X Y Z]");
			use(p, a);
		} else if (cmd.equals("click")) {
			need(a, 3, "click NAME SLOT");
			click(p, Integer.parseInt(a[2]));
		} else if (cmd.equals("close")) {
			p.closeInventory();
		} else if (cmd.equals("place")) {
			need(a, 5, "place NAME X Y Z");
			place(p, block(p.getWorld(), a, 2));
		} else if (cmd.equals("break")) {
			need(a, 5, "break NAME X Y Z");
			Block b = block(p.getWorld(), a, 2);
			BlockBreakEvent event = new BlockBreakEvent(b, p);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				b.setType(Material.AIR);
			}
		} else if (cmd.equals("sign")) {
			need(a, 5, "sign NAME X Y Z L1|L2|L3|L4");
			String[] parts = line.split(" +", 6);
			sign(p, block(p.getWorld(), a, 2), parts.length > 5 ? parts[5] : "");
		} else if (cmd.equals("move")) {
			need(a, 5, "move NAME X Y Z");
			Location from = p.getLocation();
			Location to = new Location(p.getWorld(), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
					Double.parseDouble(a[4]), from.getYaw(), from.getPitch());
			PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				p.moveTo(event.getTo());
			}
		} else if (cmd.equals("hit")) {
			need(a, 3, "hit ATTACKER VICTIM [DAMAGE]");
			CraftPlayer victim = player(a[2]);
			double damage = a.length > 3 ? Double.parseDouble(a[3]) : weapon(p.getItemInHand());
			victim.hurt(new EntityDamageByEntityEvent(p, victim, DamageCause.ENTITY_ATTACK, damage));
		} else if (cmd.equals("damage")) {
			need(a, 3, "damage NAME CAUSE [DAMAGE]");
			DamageCause cause = DamageCause.valueOf(a[2].toUpperCase());
			p.hurt(new EntityDamageEvent(p, cause, a.length > 3 ? Double.parseDouble(a[3]) : 1));
		} else if (cmd.equals("shoot")) {
			need(a, 4, "shoot NAME arrow|snowball|pearl VICTIM");
			shoot(p, a[2].toLowerCase(), player(a[3]));
		} else if (cmd.equals("hunger")) {
			need(a, 3, "hunger NAME LEVEL");
			FoodLevelChangeEvent event = new FoodLevelChangeEvent(p, Integer.parseInt(a[2]));
			server.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				p.setFoodLevel(event.getFoodLevel());
			}
		} else if (cmd.equals("drop")) {
			drop(p);
		} else if (cmd.equals("pickup")) {
			need(a, 3, "pickup NAME MATERIAL");
			pickup(p, item(a[2], 1).getType());
		} else if (cmd.equals("inv")) {
			inv(p);
		} else {
			board(p);
		}
		return true;
	}

	boolean vanilla(CommandSender sender, String label, String[] a) {
		if (!Arrays.asList("op", "give", "setblock", "tp", "kick").contains(label)) {
			return false;
		}
		if (!sender.hasPermission("minecraft.command." + label)) {
			sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. "
					+ "Please contact the server administrators if you believe that this is in error.");
			return true;
		}
		try {
			if (label.equals("op")) {
				need(a, 1, label + " NAME");
				server.setOp(a[0]);
				sender.sendMessage("Opped " + a[0]);
			} else if (label.equals("give")) {
				// Vanilla /give takes the data value as its own argument after the amount; here it
				// follows the material after a colon.
				need(a, 2, "give NAME MATERIAL[:DATA] [AMOUNT]");
				ItemStack stack = item(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
				player(a[0]).getInventory().addItem(stack);
				sender.sendMessage("Given [" + stack.getType() + "] * " + stack.getAmount() + " to " + a[0]);
			} else if (label.equals("setblock")) {
				// Unlike vanilla /setblock, which takes X Y Z BLOCK [DATA] in the sender's world,
				// this names the world first and puts the data after a colon.
				need(a, 5, "setblock WORLD X Y Z MATERIAL[:DATA]");
				ItemStack stack = item(a[4], 1);
				CraftWorld w = (CraftWorld) world(a[0]);
				w.setTypeAndData(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
						stack.getType(), stack.getDurability());
				sender.sendMessage("Block placed");
			} else if (label.equals("tp")) {
				// Vanilla /tp takes no world name; here the world is required and the target can
				// only be coordinates.
				need(a, 5, "tp NAME WORLD X Y Z");
				player(a[0]).teleport(new Location(world(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
						Double.parseDouble(a[4])), TeleportCause.COMMAND);
			} else {
				need(a, 1, "kick NAME [REASON]");
				String reason = "Kicked by an operator.";
				if (a.length > 1) {
					reason = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
				}
				server.kick(player(a[0]), reason);
			}
		} catch (Usage e) { sender.sendMessage(e.getMessage()); }
		return true;
	}

	private void join(String name) {
		for (CraftPlayer p : server.players()) {
			if (p.getName().equalsIgnoreCase(name)) {
				throw new Usage(name + " is already online");
			}
		}
		// New players always start at the first world's spawn, not at a saved location as on a
		// real server.
		CraftPlayer p = new CraftPlayer(server, name, server.getWorlds().get(0).getSpawnLocation());
		server.players().add(p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game.");
		server.getPluginManager().callEvent(event);
		if (event.getJoinMessage() != null && event.getJoinMessage().length() > 0) {
			server.broadcastMessage(event.getJoinMessage());
		}
	}

	private void use(CraftPlayer p, String[] a) {
		Block b = a.length > 5 ? block(p.getWorld(), a, 3) : null;
		String kind = a[2].toLowerCase();
		Action action;
		if (kind.equals("left")) {
			action = b == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK;
		} else if (kind.equals("right")) {
			action = b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
		} else if (kind.equals("physical")) {
			action = Action.PHYSICAL;
			if (b == null) {
				b = p.getLocation().getBlock();
			}
		} else {
			throw new Usage("Usage: use NAME left|right|physical [X Y Z]");
		}
		PlayerInteractEvent event = new PlayerInteractEvent(p, action, p.getItemInHand(), b,
				b == null ? null : BlockFace.UP);
		server.getPluginManager().callEvent(event);
		// Only chests open an inventory on right click; other containers such as furnaces do
		// nothing here.
		if (!event.isCancelled() && action == Action.RIGHT_CLICK_BLOCK
				&& (b.getType() == Material.CHEST || b.getType() == Material.TRAPPED_CHEST)) {
			p.openInventory(((Chest) b.getState()).getInventory());
		} else if (!event.isCancelled() && action == Action.PHYSICAL
				&& (b.getType() == Material.STONE_PLATE || b.getType() == Material.WOOD_PLATE)) {
			b.setData((byte) 1);
		}
	}

	private void click(CraftPlayer p, int raw) {
		InventoryView view = p.getOpenInventory();
		Inventory top = view.getTopInventory();
		if (raw < 0 || raw >= top.getSize() + 36) {
			throw new Usage("Slot " + raw + " is outside the open view (0-" + (top.getSize() + 35) + ")");
		}
		SlotType type = raw < top.getSize() ? SlotType.CONTAINER
				: view.convertSlot(raw) < 9 ? SlotType.QUICKBAR : view.convertSlot(raw) > 35 ? SlotType.ARMOR
				: SlotType.CONTAINER;
		// Every click is sent as a shift-left move to the other inventory, so no other click type
		// can be tested this way.
		InventoryClickEvent event = new InventoryClickEvent(view, type, raw, ClickType.SHIFT_LEFT,
				InventoryAction.MOVE_TO_OTHER_INVENTORY);
		server.getPluginManager().callEvent(event);
		ItemStack clicked = view.getItem(raw);
		if (event.isCancelled() || clicked == null || top.getHolder() == p) {
			return;
		}
		Inventory target = raw < top.getSize() ? view.getBottomInventory() : top;
		Map<Integer, ItemStack> left = target.addItem(clicked);
		view.setItem(raw, left.isEmpty() ? null : left.get(0));
	}

	private void place(CraftPlayer p, Block b) {
		ItemStack hand = p.getItemInHand();
		Material type = hand == null ? null : hand.getType() == Material.SKULL_ITEM ? Material.SKULL
				: hand.getType() == Material.SIGN ? Material.SIGN_POST : hand.getType().isBlock() ? hand.getType() : null;
		if (type == null || type == Material.AIR) {
			throw new Usage(p.getName() + " holds nothing that can be placed");
		}
		BlockState replaced = b.getState();
		((CraftWorld) b.getWorld()).setTypeAndData(b.getX(), b.getY(), b.getZ(), type,
				type == Material.SKULL ? 1 : hand.getDurability());
		BlockPlaceEvent event = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), hand, p, true);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			replaced.update(true);
		} else if (p.getGameMode() != org.bukkit.GameMode.CREATIVE) {
			hand.setAmount(hand.getAmount() - 1);
			p.setItemInHand(hand.getAmount() > 0 ? hand : null);
		}
	}

	private void sign(CraftPlayer p, Block b, String text) {
		String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
		for (int i = 0; i < 4; i++) {
			lines[i] = lines[i] == null ? "" : lines[i];
		}
		if (b.getType() != Material.SIGN_POST && b.getType() != Material.WALL_SIGN) {
			b.setType(Material.SIGN_POST);
		}
		SignChangeEvent event = new SignChangeEvent(b, p, lines);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			Sign sign = (Sign) b.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
		}
	}

	/**
	 * These base sword values leave out enchantments, potion effects and critical hits, which the
	 * game adds on top.
	 */
	private static double weapon(ItemStack hand) {
		if (hand == null) {
			return 1;
		}
		switch (hand.getType()) {
			case WOOD_SWORD:
			case GOLD_SWORD:
				return 5;
			case STONE_SWORD:
				return 6;
			case IRON_SWORD:
				return 7;
			case DIAMOND_SWORD:
				return 8;
			default:
				return 1;
		}
	}

	private void shoot(CraftPlayer p, String kind, CraftPlayer victim) {
		EntityType type = kind.equals("arrow") ? EntityType.ARROW : kind.equals("snowball") ? EntityType.SNOWBALL
				: kind.equals("pearl") ? EntityType.ENDER_PEARL : null;
		if (type == null) {
			throw new Usage("Usage: shoot NAME arrow|snowball|pearl VICTIM");
		}
		CraftProjectile projectile = CraftProjectile.create(server, p.getEyeLocation(), type, p);
		((CraftWorld) p.getWorld()).addEntity(projectile);
		if (type == EntityType.ARROW) {
			EntityShootBowEvent event = new EntityShootBowEvent(p, p.getItemInHand(), projectile, 1.0f);
			server.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				projectile.remove();
				return;
			}
		}
		projectile.moveTo(victim.getLocation().add(0, 1, 0));
		// Arrows always deal 6 here, while in the game their damage grows with speed; snowballs
		// deal 0, as they do to players in the game.
		victim.hurt(new EntityDamageByEntityEvent(projectile, victim, DamageCause.PROJECTILE,
				type == EntityType.ARROW ? 6 : 0));
		projectile.remove();
		if (type == EntityType.ENDER_PEARL && p.teleport(victim.getLocation(), TeleportCause.ENDER_PEARL)) {
			p.hurt(new EntityDamageEvent(p, DamageCause.FALL, 5));
		}
	}

	private void drop(CraftPlayer p) {
		ItemStack hand = p.getItemInHand();
		if (hand == null) {
			throw new Usage(p.getName() + " holds nothing");
		}
		ItemStack one = hand.clone();
		one.setAmount(1);
		Item item = p.getWorld().dropItem(p.getLocation(), one);
		PlayerDropItemEvent event = new PlayerDropItemEvent(p, item);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			item.remove();
		} else {
			hand.setAmount(hand.getAmount() - 1);
			p.setItemInHand(hand.getAmount() > 0 ? hand : null);
		}
	}

	private void pickup(CraftPlayer p, Material type) {
		Item nearest = null;
		for (Entity e : p.getWorld().getEntities()) {
			if (e instanceof Item && ((Item) e).getItemStack().getType() == type && (nearest == null
					|| e.getLocation().distance(p.getLocation()) < nearest.getLocation().distance(p.getLocation()))) {
				nearest = (Item) e;
			}
		}
		if (nearest == null) {
			throw new Usage("No dropped " + type + " in " + p.getWorld().getName());
		} else if (nearest.getPickupDelay() > 0) {
			throw new Usage("The dropped " + type + " can't be picked up yet");
		}
		// The remaining count is fixed at 0 rather than what would stay on the ground.
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(p, nearest, 0);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			p.getInventory().addItem(nearest.getItemStack());
			nearest.remove();
		}
	}

	static String describe(ItemStack i) {
		StringBuilder s = new StringBuilder(i.getType().name());
		if (i.getDurability() != 0) {
			s.append(':').append(i.getDurability());
		}
		s.append(" x").append(i.getAmount());
		if (i.hasItemMeta()) {
			ItemMeta m = i.getItemMeta();
			if (m.hasDisplayName()) {
				s.append(" \"").append(ChatColor.stripColor(m.getDisplayName())).append('"');
			}
			if (m.hasLore()) {
				s.append(" [").append(ChatColor.stripColor(String.join(" | ", m.getLore()))).append(']');
			}
			if (m.hasEnchants()) {
				s.append(' ').append(m.getEnchants());
			}
		}
		return s.toString();
	}

	private static void contents(Inventory inv, String indent) {
		ItemStack[] items = inv.getContents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				System.out.println(indent + i + ": " + describe(items[i]));
			}
		}
	}

	private void inv(CraftPlayer p) {
		System.out.println(p.getName() + " inventory, held slot " + p.getInventory().getHeldItemSlot() + ":");
		contents(p.getInventory(), "  slot ");
		String[] armour = {"boots", "leggings", "chestplate", "helmet"};
		ItemStack[] worn = p.getInventory().getArmorContents();
		for (int i = 3; i >= 0; i--) {
			if (worn[i] != null) {
				System.out.println("  " + armour[i] + ": " + describe(worn[i]));
			}
		}
		Inventory top = p.getOpenInventory().getTopInventory();
		if (top.getHolder() != p) {
			System.out.println(p.getName() + " open: \"" + ChatColor.stripColor(top.getTitle()) + "\" ("
					+ top.getSize() + " slots):");
			contents(top, "  slot ");
		}
	}

	private void look(Block b) {
		System.out.println(b.getWorld().getName() + " " + b.getX() + " " + b.getY() + " " + b.getZ() + ": "
				+ b.getType() + ":" + b.getData());
		BlockState state = b.getState();
		if (state instanceof Sign) {
			for (int i = 0; i < 4; i++) {
				System.out.println("  line " + (i + 1) + ": " + ChatColor.stripColor(((Sign) state).getLine(i)));
			}
		} else if (state instanceof Chest) { contents(((Chest) state).getInventory(), "  slot "); }
	}

	private void board(CraftPlayer p) {
		Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (o == null) {
			System.out.println(p.getName() + " sidebar: none");
			return;
		}
		System.out.println(p.getName() + " sidebar: " + ChatColor.stripColor(o.getDisplayName()));
		final Map<String, Integer> scores = ((CraftObjective) o).getScores();
		List<String> entries = new ArrayList<String>(scores.keySet());
		Collections.sort(entries, new Comparator<String>() {
			public int compare(String x, String y) { return scores.get(y) - scores.get(x); }
		});
		for (String e : entries) {
			System.out.println("  " + scores.get(e) + " " + ChatColor.stripColor(e));
		}
	}

	private void who() {
		System.out.println(server.players().size() + " player(s) online");
		for (CraftPlayer p : server.players()) {
			Location l = p.getLocation();
			List<String> sees = new ArrayList<String>();
			for (Player o : server.players()) {
				if (o != p && p.canSee(o)) {
					sees.add(o.getName());
				}
			}
			List<String> effects = new ArrayList<String>();
			for (PotionEffect e : p.getActivePotionEffects()) {
				effects.add(e.getType().getName() + " " + (e.getAmplifier() + 1));
			}
			System.out.println(String.format(Locale.ROOT, "  %s %s %.2f %.2f %.2f health=%.1f/%.1f food=%d level=%d"
					+ " exp=%.2f mode=%s flight=%s flying=%s speed=%.2f op=%s dead=%s effects=%s sees=%s", p.getName(),
					l.getWorld().getName(), l.getX(), l.getY(), l.getZ(), p.getHealth(), p.getMaxHealth(),
					p.getFoodLevel(), p.getLevel(), p.getExp(), p.getGameMode(), p.getAllowFlight(), p.isFlying(),
					p.getFlySpeed(), p.isOp(), p.isDead(), effects, sees));
		}
	}
}
