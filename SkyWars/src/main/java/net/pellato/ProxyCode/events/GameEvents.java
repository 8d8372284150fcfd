/*
 * Enforces SkyWars rules on Bukkit events according to each player's state, which every handler
 * reads from the SPlayer record found by UUID through SkyWars.getPM(). Most handlers follow the
 * same order: a player with no record is blocked, build mode on the plugin lets a registered
 * player do anything, a player outside a game needs the build flag, a game in ENDING, WAITING,
 * STARTING or PREGAME blocks the action, and a dead player in a game is blocked. Interact clicks
 * are matched by held-item name against configured names to open menus or run actions. Dead
 * players who block block placement or projectiles are lifted out of the way. Player-on-player
 * hits record the attacker through getCombat().setTarget. Placing and clicking "[SW]" signs stores
 * sign locations and sends players into arenas.
 */
package net.pellato.ProxyCode.events;

import java.util.Random;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.Arena;
import net.pellato.ProxyCode.arena.gamesigns.GameSign;
import net.pellato.ProxyCode.arena.gamesigns.GameSignManager;
import net.pellato.ProxyCode.menus.Menu;
import net.pellato.ProxyCode.menus.SkyWarsKitSelector;
import net.pellato.ProxyCode.menus.SkyWarsLobby;
import net.pellato.ProxyCode.menus.SkyWarsOptionsSpectator;
import net.pellato.ProxyCode.menus.SkyWarsSpectatorTracker;
import net.pellato.ProxyCode.menus.SkyWarsVoteChest;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwUtil;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.util.Vector;

/**
 * Registered as one listener whose handlers are independent, so a single PlayerInteractEvent or
 * EntityDamageByEntityEvent reaches several methods here. Those methods share no state beyond
 * main.
 */
public class GameEvents implements Listener {

    /**
     * Source of the build-mode flag and of the configured item names that the interact handler
     * matches against.
     */
    private SkyWars main;

    public GameEvents(SkyWars main) {
        this.main = main;
    }

    /**
     * Handles three separate steps on one interact event, in order: pressure plates, clearing dead
     * players away from a block placement, then hotbar items. A return in the second step ends the
     * whole method, so the item checks do not run for that click.
     */
    @EventHandler
    public void onPlayerOpenItems(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        // A null record means the player is not tracked, and the event is then left untouched.
        final SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (player == null)
            return;

        // PHYSICAL is the action for stepping on a block. Here it stops dead players from
        // triggering stone or wood pressure plates.
        if (event.getAction() == Action.PHYSICAL) {
            if (event.getClickedBlock().getType() == Material.STONE_PLATE || event.getClickedBlock().getType() == Material.WOOD_PLATE)
                if (player.isDead()) event.setCancelled(true);
        }

        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
            // When a live in-game player right-clicks while holding a block, the first dead player
            // found within 2 blocks on each axis is moved 5 blocks up and set flying, so they are
            // out of the way of the placed block.
            if (event.isBlockInHand() && player.inGame()) {
                for (Entity entity : event.getPlayer().getNearbyEntities(2, 2, 2)) {
                    if (entity instanceof Player) {
                        Player spectator = (Player) entity;
                        if (SkyWars.getPM().getPlayer(spectator.getUniqueId()).isDead()) {
                            spectator.setFlying(true);
                            spectator.teleport(
                                    entity.getLocation().add(0, 5, 0)
                            );
                            return;
                        }
                    }
                }
            }
        }

        // Any click runs this if/else chain, and only the first item name that matches is acted
        // on. Play-again is tested only when the player has a game. Each matched branch cancels
        // the event so the held item is not used or placed in the normal way.
        if (event.getAction() == Action.LEFT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_AIR) {
            if (player.getGame() != null && player.containsItemName(player.getGame().getPlayAgainItem().getTitle())) {
                SkyWars.getManager().onPlayAgain(player);
                event.setCancelled(true);
            } else if (player.containsItemName( main.getItemConfig().getNameItemFrom("kitItemSelector") )) {
                new SkyWarsKitSelector( p, main).open(p);
                event.setCancelled(true);
            } else if (player.containsItemName( main.getItemConfig().getNameItemFrom("arenasItem") )) {
                SkyWars.getArenaMenu().open(p);
                event.setCancelled(true);
            } else if (player.containsItemName( main.getItemConfig().getNameItemFrom("spectatorTracker") )) {
                // The tracker acts only for dead players. A live holder falls through with the
                // event not cancelled.
                if (player.isDead()) {
                    if (player.hasAutoTeleport()) {
                        // With auto-teleport on, a left click jumps to a random alive player and a
                        // right click opens the tracker menu. Without auto-teleport, any click
                        // opens the menu.
                        if (event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
                            Arena checkGame = player.getGame();
                            // The isEmpty check keeps nextInt from being called with 0, which
                            // would throw IllegalArgumentException. With 3 alive players the index
                            // is 0, 1 or 2.
                            if (checkGame != null && !checkGame.getAlivePlayers().isEmpty()) {
                                SPlayer playerRandom = checkGame.getAlivePlayers().get(new Random().nextInt(checkGame.getAlivePlayers().size()));
                                if (playerRandom != null) {
                                    player.getP().teleport(playerRandom.getP().getLocation());
                                    // The message is sent only when the target changes, with names
                                    // compared ignoring case. Picking the same player again
                                    // teleports silently.
                                    if (!player.hasTarget() || !player.getTarget().getP().getName().equalsIgnoreCase(playerRandom.getP().getName())) {
                                        player.sendMessagePrefix( SkyWars.getLang().getString("playerTeleport").replaceAll("%player%", playerRandom.getP().getName()));
                                    }
                                    player.setTarget(playerRandom);
                                } else {
                                    playerRandom = checkGame.getAlivePlayers().get(new Random().nextInt(checkGame.getAlivePlayers().size()));
                                    player.getP().teleport(playerRandom.getP().getLocation());
                                    if (!player.hasTarget() || !player.getTarget().getP().getName().equalsIgnoreCase(playerRandom.getP().getName())) {
                                        player.sendMessagePrefix( SkyWars.getLang().getString("playerTeleport").replaceAll("%player%", playerRandom.getP().getName()));
                                    }
                                    player.setTarget(playerRandom);
                                }
                            }
                            // Cancelled even when no alive player was available to teleport to.
                            event.setCancelled(true);
                        } else {
                            new SkyWarsSpectatorTracker(player, main).open(p);
                            event.setCancelled(true);
                        }
                    } else {
                        new SkyWarsSpectatorTracker(player, main).open(p);
                        event.setCancelled(true);
                    }
                }
            } else if (player.containsItemName(main.getItemConfig().getNameItemFrom("itemLeave"))) {
                // Leaving goes through chat as the command, so the /sw leave command handler does
                // the actual work.
                player.getP().chat("/sw leave");
                event.setCancelled(true);
            } else if (player.containsItemName(main.getItemConfig().getNameItemFrom("settingsSpectator"))) {
                new SkyWarsOptionsSpectator(player, main).open(p);
                event.setCancelled(true);
            } else if (player.containsItemName(main.getItemConfig().getNameItemFrom("voteItem"))) {
                new SkyWarsVoteChest(p, main).open(p);
                event.setCancelled(true);
            } else if (player.containsItemName(main.getItemConfig().getNameItemFrom("itemLobby"))) {
                new SkyWarsLobby(main, p).open(p);
                event.setCancelled(true);
            }

        }
    }

    /**
     * Only players are affected. The checks from the game state onward are separate ifs, so
     * several can cancel the same event. A later setDamage does not undo an earlier cancel.
     */
    @EventHandler
    public void onDamageEvent(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) event.getEntity();
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (player != null) {
            // Registered players take all damage in build mode, while untracked players never take
            // damage (final else).
            if (main.isBuildMode()) {
                return;
            }
            if (player.getGame() == null) {
                event.setCancelled(true);
            } else if (player.getGame() != null) {
                if ((player.getGame().getGameState() == Arena.GameState.ENDING) || (player.getGame().getGameState() == Arena.GameState.WAITING) || (player.getGame().getGameState() == Arena.GameState.STARTING))
                    event.setCancelled(true);
                if ((player.getGame().getGameState() == Arena.GameState.PREGAME)) event.setCancelled(true);
                // While PLAYING, damage is cancelled whenever the arena's getDamage() flag is
                // true.
                if ((player.getGame().getDamage()) && (player.getGame().getGameState() == Arena.GameState.PLAYING))
                    event.setCancelled(true);
                if (player.isDead()) event.setCancelled(true);
                // Void damage to a player during PLAYING is raised to 200, well above the default
                // 20 health, so falling into the void kills at once. A dead player's void damage
                // stays cancelled from the line above.
                if ((event.getCause() == EntityDamageEvent.DamageCause.VOID) && (player.getGame().getGameState()) == Arena.GameState.PLAYING)
                    event.setDamage(200.0);
            }
        } else event.setCancelled(true);
    }

    /**
     * Records a melee attacker as the victim's combat target. This happens only when both players
     * are tracked, both have a game and neither is dead. Projectile hits are handled in
     * onPlayerHurtPlayer.
     */
    @EventHandler
    public void onEntityDamageBy(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();
        Entity target = event.getDamager();
        if ((entity instanceof Player) && (target instanceof Player)) {
            SPlayer player = SkyWars.getPM().getPlayer(((Player) entity).getUniqueId());
            SPlayer damager = SkyWars.getPM().getPlayer(((Player) target).getUniqueId());
            if ((player != null) && (damager != null) && (player.getGame() != null) && (damager.getGame() != null) && (!player.isDead()) && (!damager.isDead())) {
                player.getCombat().setTarget(damager);
            }
        }
    }

    /**
     * HIGHEST priority runs after lower-priority listeners. Each world, as it initializes, stops
     * keeping its spawn chunks loaded, and its name is logged.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void worldInit(WorldInitEvent e) {
        System.out.println("World: " + e.getWorld().getName() + " keepsSpawnInMemory disabled!");
        e.getWorld().setKeepSpawnInMemory(false);
    }

    /**
     * The three branches share one pattern for arrows, snowballs and ender pearls shot by a player
     * at a player. If the hit player is dead, they are lifted 5 blocks and set flying, the hit is
     * cancelled, the projectile is removed and a new one is fired. Otherwise the shooter becomes
     * the victim's combat target.
     */
    @EventHandler
    public void onPlayerHurtPlayer(EntityDamageByEntityEvent event) {
        Entity entityDamager = event.getDamager();
        Entity entityDamaged = event.getEntity();

        if (entityDamager instanceof Arrow) {
            if (entityDamaged instanceof Player && ((Arrow) entityDamager).getShooter()instanceof Player) {
                final Arrow arrow = (Arrow) entityDamager;
                final Vector velocity = arrow.getVelocity();
                final Player shooter = (Player) arrow.getShooter();
                final Player damaged = (Player) entityDamaged;

                if (SkyWars.getPM().getPlayer(damaged.getUniqueId()).isDead()) {
                    damaged.teleport(
                            entityDamaged.getLocation().add(0, 5, 0)
                    );
                    damaged.setFlying(true);

                    // The replacement starts from the shooter, not from the hit point, and reuses
                    // the old projectile's velocity vector so it travels in the same direction and
                    // at the same speed.
                    final Arrow newArrow = shooter.launchProjectile(Arrow.class);
                    newArrow.setShooter(shooter);
                    newArrow.setVelocity(velocity);
                    newArrow.setBounce(false);

                    // Cancelling keeps the spectator from taking damage, and removing the original
                    // stops it from landing a second time.
                    event.setCancelled(true);
                    arrow.remove();
                } else {
                    SPlayer player = SkyWars.getPM().getPlayer(damaged.getUniqueId());
                    SPlayer damager = SkyWars.getPM().getPlayer(shooter.getUniqueId());
                    player.getCombat().setTarget(damager);
                }
            }
        } else if (entityDamager instanceof Snowball) {
            if (entityDamaged instanceof Player && ((Snowball) entityDamager).getShooter()instanceof Player) {
                final Snowball snowBall = (Snowball) entityDamager;
                final Vector velocity = snowBall.getVelocity();
                final Player shooter = (Player) snowBall.getShooter();
                final Player damaged = (Player) entityDamaged;

                if (SkyWars.getPM().getPlayer(damaged.getUniqueId()).isDead()) {
                    damaged.teleport(
                            entityDamaged.getLocation().add(0, 5, 0)
                    );
                    damaged.setFlying(true);

                    // Same replacement as the arrow branch: fired from the shooter with the
                    // captured velocity.
                    final Snowball newSnowBall = shooter.launchProjectile(Snowball.class);

                    newSnowBall.setShooter(shooter);
                    newSnowBall.setVelocity(velocity);
                    newSnowBall.setBounce(false);

                    // Cancelled and removed so the dead player is untouched.
                    event.setCancelled(true);
                    snowBall.remove();
                } else {
                    SPlayer player = SkyWars.getPM().getPlayer(damaged.getUniqueId());
                    SPlayer damager = SkyWars.getPM().getPlayer(shooter.getUniqueId());
                    player.getCombat().setTarget(damager);
                }
            }
        } else if (entityDamager instanceof EnderPearl) {
            if (entityDamaged instanceof Player && ((EnderPearl) entityDamager).getShooter()instanceof Player) {
                final EnderPearl enderPearl = (EnderPearl) entityDamager;
                final Vector velocity = enderPearl.getVelocity();
                final Player shooter = (Player) enderPearl.getShooter();
                final Player damaged = (Player) entityDamaged;

                if (SkyWars.getPM().getPlayer(damaged.getUniqueId()).isDead()) {
                    damaged.teleport(
                            entityDamaged.getLocation().add(0, 5, 0)
                    );
                    damaged.setFlying(true);

                    // An ender pearl fired again from the shooter still belongs to the shooter, so
                    // where it lands decides where the shooter teleports.
                    final EnderPearl newEnderPearl = shooter.launchProjectile(EnderPearl.class);
                    newEnderPearl.setShooter(shooter);
                    newEnderPearl.setVelocity(velocity);
                    newEnderPearl.setBounce(false);

                    // The original pearl is removed after cancelling so it does not land.
                    event.setCancelled(true);
                    enderPearl.remove();
                } else {
                    SPlayer player = SkyWars.getPM().getPlayer(damaged.getUniqueId());
                    SPlayer damager = SkyWars.getPM().getPlayer(shooter.getUniqueId());
                    player.getCombat().setTarget(damager);
                }
            }
        }
    }

    /**
     * Inventory clicks are allowed only in build mode, for players with the build flag, or in a
     * game that is PLAYING. All other clicks are cancelled, including those from players without a
     * record, which keeps lobby and waiting items in place. While a Menu is open every click is
     * cancelled, and a click on an item in it goes to that menu's onClick.
     */
    @EventHandler
    public void onInventoryClickEvent(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // The Menu check comes before build mode, so plugin menus stay locked even while building.
        if (event.getInventory().getHolder() instanceof Menu) {
            event.setCancelled(true);
            // A raw slot below the top inventory's size means the click was inside the menu rather
            // than in the player's own inventory below. Empty and air slots are ignored.
            if (event.getRawSlot() < event.getInventory().getSize() && event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR) {
                ((Menu) event.getInventory().getHolder()).onClick(p, event.getCurrentItem(), event.getSlot());
            }
            return;
        }
        if (main.isBuildMode()) {
            return;
        }
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (player == null) {
            event.setCancelled(true);
            return;
        }
        // The build flag lets a player move items freely in any game state.
        if (player.hasBuild()) {
            return;
        }
        // inGame() is checked first, so getGame() is only read for a player who is in a game.
        if ((player.inGame()) && (player.getGame().getGameState() == Arena.GameState.PLAYING)) {
            return;
        }
        event.setCancelled(true);
    }

    /**
     * Follows the shared rule chain. The final else is reached only in a game whose state is none
     * of the four blocked ones, with the player alive.
     */
    @EventHandler
    public void onPlaceEvent(BlockPlaceEvent event) {
        SPlayer player = SkyWars.getPM().getPlayer(event.getPlayer().getUniqueId());
        if (player != null) {
            if (main.isBuildMode()) {
                return;
            }

            if (player.getGame() == null) {
                if (!player.hasBuild()) {
                    event.setCancelled(true);
                }
            } else if ((player.getGame().getGameState() == Arena.GameState.ENDING) || (player.getGame().getGameState() == Arena.GameState.WAITING) || (player.getGame().getGameState() == Arena.GameState.STARTING) || (player.getGame().getGameState() == Arena.GameState.PREGAME)) {
                event.setCancelled(true);
            } else if (player.isDead()) {
                event.setCancelled(true);
             } else { player.setBlocks(1); }
        } else {
            event.setCancelled(true);
        }
    }

    /**
     * Hunger stays fixed in the lobby for players without the build flag, in the four waiting or
     * ending states, and for dead players. Untracked players never lose food.
     */
    @EventHandler
    public void onFoodLevel(FoodLevelChangeEvent event) {
        Player p = (Player) event.getEntity();
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (player != null) {
            if (main.isBuildMode()) {
                return;
            }
            if (player.getGame() == null) {
                if (!player.hasBuild())
                    event.setCancelled(true);
            } else {
                // Unlike the block handlers, these are two separate ifs, so a dead player is
                // blocked whatever the game state.
                if ((player.getGame().getGameState() == Arena.GameState.ENDING) || (player.getGame().getGameState() == Arena.GameState.WAITING) || (player.getGame().getGameState() == Arena.GameState.STARTING) || (player.getGame().getGameState() == Arena.GameState.PREGAME))
                    event.setCancelled(true);
                if (player.isDead()) event.setCancelled(true);
            }
        } else event.setCancelled(true);
    }

    /**
     * Same rule chain as block placing, but an allowed break is not counted.
     */
    @EventHandler
    public void onBreakEvent(BlockBreakEvent event) {
        SPlayer player = SkyWars.getPM().getPlayer(event.getPlayer().getUniqueId());
        if (player != null) {
            if (main.isBuildMode()) {
                return;
            }
            if ((player.getGame() == null)) {
                if (!player.hasBuild()) event.setCancelled(true);
            } else if (player.getGame().getGameState() == Arena.GameState.ENDING || player.getGame().getGameState() == Arena.GameState.WAITING || player.getGame().getGameState() == Arena.GameState.STARTING || player.getGame().getGameState() == Arena.GameState.PREGAME) {
                        event.setCancelled(true);
                    } else if (player.isDead()) {
                event.setCancelled(true);
            }
        } else {
            event.setCancelled(true);
        }
    }

    /**
     * Pickups follow the shared chain, so dead spectators and waiting players cannot collect
     * dropped items.
     */
    @EventHandler
    public void onPickupItem(PlayerPickupItemEvent event) {
        SPlayer player = SkyWars.getPM().getPlayer(event.getPlayer().getUniqueId());
        if (player != null) {
            if (main.isBuildMode()) {
                return;
            }
            if ((player.getGame() == null)) {
                if (!player.hasBuild())
                    event.setCancelled(true);
            } else if ((player.getGame().getGameState() == Arena.GameState.ENDING) || (player.getGame().getGameState() == Arena.GameState.WAITING) || (player.getGame().getGameState() == Arena.GameState.STARTING) || (player.getGame().getGameState() == Arena.GameState.PREGAME)) {
                event.setCancelled(true);
            } else if (player.isDead())
                event.setCancelled(true);
        } else {
            event.setCancelled(true);
        }
    }

    /**
     * Drops follow the same chain, which keeps lobby and waiting-room items from being thrown
     * away.
     */
    @EventHandler
    public void onDropItem(PlayerDropItemEvent event) {
        SPlayer player = SkyWars.getPM().getPlayer(event.getPlayer().getUniqueId());
        if (player != null) {
            if (main.isBuildMode()) {
                return;
            }
            if ((player.getGame() == null)) {
                if (!player.hasBuild())
                    event.setCancelled(true);
            } else if ((player.getGame().getGameState() == Arena.GameState.ENDING) || (player.getGame().getGameState() == Arena.GameState.WAITING) || (player.getGame().getGameState() == Arena.GameState.STARTING) || (player.getGame().getGameState() == Arena.GameState.PREGAME)) {
                event.setCancelled(true);
            } else if (player.isDead())
                event.setCancelled(true);
        } else {
            event.setCancelled(true);
        }
    }

    /**
     * Only chest and double-chest inventories are checked. Dead players in a game cannot open
     * them, while other containers and players outside a game are not affected.
     */
    @EventHandler
    public void onClickedOpenChest(InventoryOpenEvent event) {
        if ((event.getInventory().getHolder() instanceof Chest) || event.getInventory().getHolder() instanceof DoubleChest) {
            Player p = (Player) event.getPlayer();
            SPlayer sp = SkyWars.getPM().getPlayer(p.getUniqueId());
            if (sp == null) return;
            if (sp.getGame() == null)
                return;
            if (sp.isDead()) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * At HIGHEST priority this runs after the normal-priority damage handlers in this class. Any
     * damage dealt by a dead in-game player to any entity is cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if ((event.getDamager() instanceof Player)) {
            Player player = (Player) event.getDamager();
            SPlayer sp = SkyWars.getPM().getPlayer(player.getUniqueId());
            if (sp == null) return;
            Arena arena = sp.getGame();
            if (arena == null)
                return;
            if (sp.isDead()) {
                event.setCancelled(true);
            }
        }
    }


    /**
     * Runs on every move. A dead player with always-fly who is not flying is put back into flight.
     * allowFlight is switched on first when it is off.
     */
    @EventHandler
    public void onFlyEver(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (player == null) return;

        if (player.getGame() == null) return;
        if ((player.hasAlwaysFly()) && (player.isDead()) && (!player.getP().isFlying()) && (!player.getP().getAllowFlight())) {
            player.getP().setAllowFlight(true);
            player.getP().setFlying(true);
        } else if ((player.hasAlwaysFly()) && (player.isDead()) && (!player.getP().isFlying())) {
            player.getP().setFlying(true);
        }
    }

    /**
     * The op check comes first, so a non-op who edits any sign, not only "[SW]" signs, gets the
     * message. Their sign text is not cancelled.
     */
    @EventHandler
    public void onSignPlace(SignChangeEvent event) {
        Player p = event.getPlayer();
        if (!p.isOp())
        {
            p.sendMessage(ChatColor.RED + "You need op for add signs!");
            return;
        }
        if (event.getLine(0).equalsIgnoreCase("[SW]")){
            int i;
            // The empty loop only leaves i equal to the number of top-level keys. With keys "0",
            // "1", "2", i becomes 3 and the new section is "3".
            for (i = 0;i < SkyWars.getSignData().getConfig().getKeys(false).size(); i++){}
            SkyWars.getSignData().getConfig().createSection(i + "");

            SkyWars.getSignData().getConfig().set(i + ".location", SwUtil.toString(event.getBlock().getLocation()));
            SkyWars.getSignData().getConfig().set(i + ".arena", event.getLine(1) == null? "Null" : event.getLine(1));
            // Writes the sign data out so the new entry survives a restart.
            SkyWars.getSignData().save();
            p.sendMessage("§aYou added a sign with arena: " + event.getLine(1));
        }
    }

    /**
     * Each right-click on a block is compared by location with every loaded arena sign. The loop
     * does not stop at the first match.
     */
    @EventHandler
    public void onSignClicked(PlayerInteractEvent event) {

        Player p = event.getPlayer();
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());
        if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if (event.getClickedBlock() == null)
                return;
            if (player == null) return;
            for (GameSign sign : GameSignManager.getArenaSigns()) {
                if (sign.getSign().getLocation().equals(event.getClickedBlock().getLocation())) {
                    // In queue mode the sign's own arena is ignored and the player joins the arena
                    // from getFinalArena(). The "no-games-queue" message is sent when no arena is
                    // returned.
                    if (GameSignManager.isQueue()) {
                        Arena game = SkyWars.getManager().getFinalArena();
                        if (game == null) {
                            game = SkyWars.getManager().getFinalArena();
                            if (game == null) {
                                player.sendMessagePrefix(SkyWars.getLang().getString("no-games-queue"));
                            }
                            else game.adSPlayer(player);
                        }
                        else
                        game.adSPlayer(player);
                    } else {
                        // A sign whose arena is not loaded does nothing.
                        if (sign.getArena() == null)
                            return;
                        sign.getArena().adSPlayer(player);
                    }
                }
            }
            return;
        }
    }
}
