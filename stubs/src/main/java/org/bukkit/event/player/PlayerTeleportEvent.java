// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * The cause is discarded in this stub, so there is no getCause as in Bukkit.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public enum TeleportCause {
        ENDER_PEARL, COMMAND, PLUGIN, NETHER_PORTAL, END_PORTAL, SPECTATE, UNKNOWN
    }
}
