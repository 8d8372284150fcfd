// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event;

// Handlers are kept by the server's event bus; an event only names its list.
public class HandlerList {
}
