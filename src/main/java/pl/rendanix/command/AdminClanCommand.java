/*
 * Handles the admin clan command. Only players with the rendanix.admin permission get through.
 * With no arguments it opens the admin clan list menu. Otherwise the first argument selects
 * reload, delete or set, and the work goes to ClanManager. Tab completion suggests subcommands,
 * clan names or online player names that match the typed prefix, ignoring case.
 */
package pl.rendanix.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import pl.rendanix.RendaNixPlugin;
import pl.rendanix.gui.ClanGui;

public final class AdminClanCommand implements CommandExecutor, TabCompleter {
    private final RendaNixPlugin plugin;

    public AdminClanCommand(RendaNixPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The admin actions open menus or message a player, so the console is turned away with a
        // plain message.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Ta komenda jest tylko dla gracza.");
            return true;
        }
        if (!player.hasPermission("rendanix.admin")) {
            plugin.getClanManager().sendConfigured(player, "no-permission");
            return true;
        }
        // A bare command opens the menu, which has its own delete and add-player buttons.
        if (args.length == 0) {
            ClanGui.openAdminListGui(plugin, player);
            return true;
        }
        // Lowercasing makes subcommands case-insensitive, and every path returns true, so Bukkit
        // never prints the descriptor usage text.
        switch (args[0].toLowerCase()) {
            case "reload" -> {
                plugin.getClanManager().reloadAll();
                plugin.getClanManager().sendConfigured(player, "reloaded");
            }
            case "delete" -> {
                if (args.length < 2) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /aklan delete <klan>");
                    return true;
                }
                plugin.getClanManager().adminDeleteClan(player, args[1]);
            }
            case "set" -> {
                if (args.length < 3) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /aklan set <gracz> <klan>");
                    return true;
                }
                // The usage puts the player before the clan, but the call passes args[2] (the
                // clan) before args[1] (the player). Keep this order matched to adminAddPlayer's
                // parameters.
                plugin.getClanManager().adminAddPlayer(player, args[2], args[1]);
            }
            default -> plugin.getClanManager().sendMessage(player, "&eDostepne: /aklan, /aklan reload, /aklan delete, /aklan set");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            return filter(Arrays.asList("reload", "delete", "set"), args[0]);
        }
        // The second argument of delete completes clan names, and the second argument of set
        // completes online player names.
        if (args.length == 2 && args[0].equalsIgnoreCase("delete")) {
            List<String> clans = new ArrayList<>();
            plugin.getClanManager().getClans().forEach(clan -> clans.add(clan.getName()));
            return filter(clans, args[1]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            List<String> players = new ArrayList<>();
            Bukkit.getOnlinePlayers().forEach(player -> players.add(player.getName()));
            return filter(players, args[1]);
        }
        // The third argument of set completes clan names. Any other position gets no suggestions.
        if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
            List<String> clans = new ArrayList<>();
            plugin.getClanManager().getClans().forEach(clan -> clans.add(clan.getName()));
            return filter(clans, args[2]);
        }
        return Collections.emptyList();
    }

    /**
     * Both sides are lowercased, so the prefix "De" matches "delete". An empty prefix keeps every
     * value.
     */
    private List<String> filter(List<String> values, String prefix) {
        return values.stream().filter(value -> value.toLowerCase().startsWith(prefix.toLowerCase())).toList();
    }
}
