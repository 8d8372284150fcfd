// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
