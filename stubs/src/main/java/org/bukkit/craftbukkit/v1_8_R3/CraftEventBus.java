// Stand-in for the internals of a Minecraft 1.8 server: the event bus behind the PluginManager.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Bukkit keeps handlers in each event class's HandlerList and refuses a handler whose event has
 * none; this bus keeps one list and calls every handler whose parameter type accepts the event.
 */
public class CraftEventBus {
    private final List<Handler> handlers = new ArrayList<Handler>();

    private static class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler info;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.info = method.getAnnotation(EventHandler.class);
        }
    }

    public void register(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Method> sorted = new ArrayList<Method>(methods);
        // Sorted by name so that handlers of one priority run in the same order on every run.
        sorted.sort(Comparator.comparing(Method::getName));
        for (Method m : sorted) {
            if (m.isAnnotationPresent(EventHandler.class) && !m.isBridge() && !m.isSynthetic()
                    && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m));
            } else if (m.isAnnotationPresent(EventHandler.class)) {
                System.out.println(plugin.getName() + " attempted to register an invalid EventHandler method signature \""
                        + m.toGenericString() + "\" in " + listener.getClass());
            }
        }
        handlers.sort(Comparator.comparing((Handler h) -> h.info.priority()));
    }

    public void unregister(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
    }

    public void call(Event event) {
        for (Handler h : new ArrayList<Handler>(handlers)) {
            if (!h.method.getParameterTypes()[0].isInstance(event)
                    || h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (Throwable t) {
                // Bukkit logs this through the plugin's own logger and names the plugin's full
                // name with version, not the bare name.
                System.out.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
                (t instanceof InvocationTargetException ? t.getCause() : t).printStackTrace(System.out);
            }
        }
    }
}
