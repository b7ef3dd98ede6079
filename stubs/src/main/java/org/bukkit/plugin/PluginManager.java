// Stand-in for the Paper API (stubs/): listeners' @EventHandler methods, called for each event fired.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /** The server's part: hands the event to every handler that takes its type. */
    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                // A throwing handler stops the rest here; Paper logs it and goes on.
                handler.getValue().invoke(handler.getKey(), event);
            }
        }
    }

    /** PlaceholderAPI's stand-in is part of this server; no other plug-in is asked for. */
    public boolean isPluginEnabled(String name) {
        return name.equals("PlaceholderAPI");
    }
}
