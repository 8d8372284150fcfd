// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
