// Stand-in for a Paper server (stubs/), not a game server: started in a server folder, it loads plugins/*.jar and
// turns console lines into what players do (join, quit, op, as, tab, click, papi, stop; anything else is a console
// command). What players receive is printed as "[name] text", colours as & codes.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.papermc.paper.event.player.AsyncChatEvent;
import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public final class StandInServer {
    private static final Server SERVER = new Server();
    private static final CommandSender CONSOLE = message -> System.out.println("[console] " + shown(message));

    private StandInServer() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Bukkit.setServer(SERVER);
        List<JavaPlugin> plugins = new ArrayList<>();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        // Jars are enabled in whatever order listFiles gives, without the depend or softdepend
        // ordering that Paper applies.
        for (File jar : jars == null ? new File[0] : jars) {
            JavaPlugin plugin = JavaPluginLoader.load(SERVER, jar);
            System.out.println("[server] enabling " + jar.getName());
            plugin.onEnable();
            plugins.add(plugin);
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.equals("stop"); line = input.readLine()) {
            try {
                handle(line);
                SERVER.getScheduler().runPending();
            } catch (InvocationTargetException exception) {
                exception.getCause().printStackTrace(System.out);
            } catch (Exception exception) {
                exception.printStackTrace(System.out);
            }
        }
        plugins.forEach(JavaPlugin::onDisable);
    }

    private static void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        Player player = words.length > 1 ? SERVER.getPlayerExact(words[1]) : null;
        switch (words[0]) {
            case "join" -> SERVER.join(words[1]);
            case "quit" -> SERVER.quit(words[1]);
            case "op" -> player.setOp(true);
            case "as" -> {
                if (words[2].startsWith("/")) {
                    command(player, words[2].substring(1), false);
                } else {
                    chat(player, words[2]);
                }
            }
            case "tab" -> command(player, words[2].substring(1), true);
            case "click" -> click(player, Integer.parseInt(words[2]));
            case "papi" -> System.out.println("[papi] " + shown(PlaceholderAPI.setPlaceholders(SERVER.getOfflinePlayer(words[1]), words[2])));
            default -> command(CONSOLE, line, false);
        }
    }

    /** Arguments are split on single spaces, so a trailing space gives an empty last argument. */
    private static void command(CommandSender sender, String text, boolean tab) {
        String[] parts = text.split(" ", -1);
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = SERVER.getCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + parts[0]);
        } else if (tab) {
            sender.sendMessage("tab " + command.tabComplete(sender, parts[0], args));
        } else {
            command.execute(sender, parts[0], args);
        }
    }

    private static void chat(Player player, String text) throws ReflectiveOperationException {
        // The event is fired synchronously on the console thread, whereas Paper fires
        // AsyncChatEvent off the main thread, and players get the original text rather than the
        // event's message or renderer.
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text(text));
        SERVER.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            SERVER.getOnlinePlayers().forEach(receiver -> receiver.sendMessage("<" + player.getName() + "> " + text));
        }
    }

    /** Unless a listener cancels the click, the player takes the item out of the menu. */
    private static void click(Player player, int slot) throws ReflectiveOperationException {
        Inventory menu = player.getOpenInventory();
        ItemStack item = menu.getItem(slot);
        InventoryClickEvent event = new InventoryClickEvent(menu, player, slot, item);
        SERVER.getPluginManager().callEvent(event);
        if (!event.isCancelled() && item != null) {
            menu.setItem(slot, null);
            player.sendMessage("took " + item.getType());
        }
    }

    private static String shown(String text) {
        return text.replace(ChatColor.COLOR_CHAR, '&');
    }
}
