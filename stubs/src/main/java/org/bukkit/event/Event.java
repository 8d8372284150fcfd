// Stand-in for the Bukkit API of a Minecraft 1.8 server.
package org.bukkit.event;

public abstract class Event {
    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
    }

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public abstract HandlerList getHandlers();
}
