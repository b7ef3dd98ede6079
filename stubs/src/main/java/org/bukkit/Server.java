// Stand-in for the Paper API (stubs/): the server's state, players in offline mode and the plug-ins' commands.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Every player who joined in this run, by lower-cased name. */
    private final Map<String, Player> seen = new HashMap<>();
    private final Set<Player> online = new LinkedHashSet<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public void registerCommand(String name, PluginCommand command) {
        commands.put(name, command);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    public void join(String name) {
        online.add(seen.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new Player(name, offlineId(name))));
    }

    public void quit(String name) {
        online.remove(getPlayerExact(name));
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableSet(online);
    }

    /** The name in any case, as a vanilla server matches it. */
    public Player getPlayerExact(String name) {
        Player player = seen.get(name.toLowerCase(Locale.ROOT));
        return online.contains(player) ? player : null;
    }

    public Player getPlayer(UUID id) {
        return online.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = seen.get(name.toLowerCase(Locale.ROOT));
        return player != null ? player : new OfflinePlayer(name, offlineId(name));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : seen.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        // Anyone not joined in this run gets a null name here, while a real server still knows the
        // name of anyone who has played on it before.
        return new OfflinePlayer(null, id);
    }

    /** An offline-mode server derives a player's UUID from the name alone. */
    private static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
