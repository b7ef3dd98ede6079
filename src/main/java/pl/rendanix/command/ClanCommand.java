/*
 * Handles the player clan command. Console senders are refused. With no arguments the command
 * opens the player's clan menu. Otherwise the first argument selects create, invite, accept,
 * leave, kick, disband or info. Each subcommand checks only that its argument is present and
 * leaves the clan rules to ClanManager. Tab completion covers subcommand names, online players for
 * invite and clan names for accept, each matched by a case-insensitive prefix.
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
import pl.rendanix.model.Clan;

public final class ClanCommand implements CommandExecutor, TabCompleter {
    private final RendaNixPlugin plugin;

    public ClanCommand(RendaNixPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every action uses the sender's UUID or opens a menu, so a Player is required.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Ta komenda jest tylko dla gracza.");
            return true;
        }
        if (args.length == 0) {
            ClanGui.openPlayerGui(plugin, player);
            return true;
        }
        // Lowercasing makes subcommands case-insensitive. Every branch ends in return true, so
        // Bukkit never shows the descriptor usage.
        switch (args[0].toLowerCase()) {
            case "create" -> {
                if (args.length < 2) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /klan create <nazwa>");
                    return true;
                }
                // Only args[1] is used, so a name typed with spaces keeps just its first word.
                plugin.getClanManager().createClan(player, args[1]);
            }
            case "invite" -> {
                if (args.length < 2) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /klan invite <gracz>");
                    return true;
                }
                plugin.getClanManager().invitePlayer(player, args[1]);
            }
            case "accept" -> {
                if (args.length < 2) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /klan accept <klan>");
                    return true;
                }
                plugin.getClanManager().acceptInvite(player, args[1]);
            }
            // leave and disband take no argument and act on the sender's own clan.
            case "leave" -> plugin.getClanManager().leaveClan(player);
            case "kick" -> {
                if (args.length < 2) {
                    plugin.getClanManager().sendMessage(player, "&eUzycie: /klan kick <gracz>");
                    return true;
                }
                plugin.getClanManager().kickMember(player, args[1]);
            }
            case "disband" -> plugin.getClanManager().disbandClanByLeader(player);
            case "info" -> {
                // With a name, the named clan is looked up; without one, the sender's own clan is
                // used. For example, "/klan info" from a player with no clan gives null here.
                Clan clan = args.length >= 2 ? plugin.getClanManager().getClan(args[1]) : plugin.getClanManager().getClanByPlayer(player.getUniqueId());
                // Null covers both an unknown name and a player without a clan, so both get the
                // same not-found message.
                if (clan == null) {
                    plugin.getClanManager().sendMessage(player, "&cNie znaleziono tego klanu.");
                    return true;
                }
                plugin.getClanManager().sendMessage(player, "&aKlan &f" + clan.getName() + " &ama &f" + clan.size() + " &aczlonkow.");
                // The member lines go straight to player.sendMessage and do not pass through
                // ClanManager.sendMessage.
                for (String line : plugin.getClanManager().getMemberDisplayNames(clan)) {
                    player.sendMessage(line);
                }
            }
            default -> plugin.getClanManager().sendMessage(player, "&eDostepne: /klan, /klan create, /klan invite, /klan accept, /klan leave, /klan kick, /klan disband, /klan info");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The first argument completes the seven subcommand names. Other subcommands such as kick
        // get no argument suggestions.
        if (args.length == 1) {
            return filter(Arrays.asList("create", "invite", "accept", "leave", "kick", "disband", "info"), args[0]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("invite")) {
            List<String> players = new ArrayList<>();
            Bukkit.getOnlinePlayers().forEach(player -> players.add(player.getName()));
            return filter(players, args[1]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("accept")) {
            List<String> clans = new ArrayList<>();
            plugin.getClanManager().getClans().forEach(clan -> clans.add(clan.getName()));
            return filter(clans, args[1]);
        }
        return Collections.emptyList();
    }

    /**
     * Both sides are lowercased, so the prefix "IN" matches "invite" and "info". An empty prefix
     * keeps every value.
     */
    private List<String> filter(List<String> values, String prefix) {
        return values.stream().filter(value -> value.toLowerCase().startsWith(prefix.toLowerCase())).toList();
    }
}
