/*
 * Keeps the player manager in step with logins: a record is added on join and removed on quit or
 * kick. With a global spawn set, a joining player gets a kit, is teleported to spawn and, when
 * SkyWars items are on, gets lobby items. Arena signs are loaded on the first join seen by this
 * listener. Join and leave messages are hidden.
 */
package net.pellato.ProxyCode.events;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.arena.gamesigns.GameSignManager;
import net.pellato.ProxyCode.gamesutils.GameKit;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwArenaItem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class LoginEvents implements Listener {

    private SkyWars main;
    /**
     * Set after the first join so arena signs are loaded only once per listener instance.
     */
    private boolean joined = false;

    public LoginEvents(SkyWars main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        SkyWars.getPM().addPlayer(p.getUniqueId());
        SPlayer player = SkyWars.getPM().getPlayer(p.getUniqueId());

        if (main.isSpawnGlobalUse()) {
            // An unknown kit name resets the player to "nonekit". A known kit is applied again
            // through setChangeKit.
            GameKit kit = SkyWars.getKitByName(player.getCurrentKit());
            if (kit == null) {
                player.setKit("nonekit");
            } else {
                kit.setChangeKit(player);
            }
            p.teleport(main.getSpawnWorld(), PlayerTeleportEvent.TeleportCause.PLUGIN);
             if (SkyWars.hasSkyWarsItems()) {
                 // The inventory is cleared first so lobby items replace whatever the player held.
                 player.clear();
                 SwArenaItem.giveItemsLobby(main, player);
            }

        } else {
            if (p.isOp())
                p.sendMessage("\u00a7cYou must set a global spawn in the lobby world with /sw spawn");
        }
            // Runs whether or not a global spawn exists, so signs load even before /sw spawn is
            // set.
            if (!joined) {
                new GameSignManager();
                GameSignManager.loadSigns(main);
                joined = true;
            }
            event.setJoinMessage(null);
        }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        SkyWars.getPM().removePlayer(p.getUniqueId());
        event.setQuitMessage(null);
    }

    @EventHandler
    public void onKick(PlayerKickEvent event) {
        Player p = event.getPlayer();
        SkyWars.getPM().removePlayer(p.getUniqueId());
        event.setLeaveMessage(null);
    }
}
