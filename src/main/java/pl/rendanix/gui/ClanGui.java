/*
 * Builds the clan chest menus and handles clicks on them by raw slot number: a player panel, an
 * admin list of all clans, and an admin panel for one clan. Each inventory carries a MenuHolder
 * with its menu type and, for admin clan panels, the clan name, so GuiListener can send the click
 * to the matching handler. The slot numbers used in the open methods must match those tested in
 * the handle methods. Buttons that need typed text close the menu and start a chat prompt. Other
 * buttons call ClanManager directly.
 */
package pl.rendanix.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import pl.rendanix.RendaNixPlugin;
import pl.rendanix.model.ChatPromptType;
import pl.rendanix.model.Clan;

public final class ClanGui {
    private ClanGui() {
    }

    public static void openPlayerGui(RendaNixPlugin plugin, Player player) {
        // Null means the player has no clan. That case gets a 27-slot menu whose only active
        // button is slot 11.
        Clan clan = plugin.getClanManager().getClanByPlayer(player.getUniqueId());

        if (clan == null) {
            Inventory inventory = Bukkit.createInventory(new MenuHolder(MenuType.PLAYER_MAIN, null), 27,
                    plugin.getClanManager().colorize(plugin.getConfig().getString("gui.title-player-no-clan", "&8Twoj Klan")));

            inventory.setItem(11, item(Material.EMERALD, "&aUtworz klan", "&7Kliknij, a potem wpisz na czacie", "&7nazwe nowego klanu."));
            inventory.setItem(13, item(Material.BARRIER, "&cNie masz klanu", "&7Placeholder bedzie wtedy czerwony:", "&cBRAK KLANU"));
            inventory.setItem(15, item(Material.BOOK, "&ePomoc", "&7Komendy:", "&f/klan create <nazwa>", "&f/klan accept <klan>"));
            player.openInventory(inventory);
            return;
        }

        // The clan panel has four rows. Its handler looks the clan up again from the player's UUID
        // and does not read the name stored here.
        Inventory inventory = Bukkit.createInventory(new MenuHolder(MenuType.PLAYER_MAIN, clan.getName()), 36,
                plugin.getClanManager().colorize(plugin.getConfig().getString("gui.title-player-clan", "&8Panel Klanu: &2%clan%").replace("%clan%", clan.getName())));

        inventory.setItem(10, item(Material.GREEN_BANNER, "&aTwoj klan", "&7Nazwa: &f" + clan.getName(), "&7Czlonkow: &f" + clan.size(), "&7Placeholder: &a" + clan.getName()));
        // Member display names become the lore lines one by one, so a large clan makes a long
        // tooltip.
        inventory.setItem(12, item(Material.PLAYER_HEAD, "&eCzlonkowie", plugin.getClanManager().getMemberDisplayNames(clan)));
        inventory.setItem(14, item(Material.WRITABLE_BOOK, "&bZaproś gracza", "&7Kliknij i wpisz nick gracza", "&7na czacie."));
        // Ownership decides whether slot 16 shows disband or leave. The click handler checks
        // ownership again when it acts.
        boolean leader = clan.isOwner(player.getUniqueId());
        inventory.setItem(16, item(leader ? Material.TNT : Material.OAK_DOOR, leader ? "&cRozwiaz klan" : "&cOpusc klan", leader ? "&7Lider moze rozwiazac caly klan." : "&7Kliknij, aby opuscic klan."));
        inventory.setItem(31, item(Material.SUNFLOWER, "&6Jak to dziala?", "&7/klan otwiera to menu.", "&7Lider zaprasza graczy z GUI lub komenda.", "&7/aklan to osobny panel dla administracji."));
        player.openInventory(inventory);
    }

    public static void openAdminListGui(RendaNixPlugin plugin, Player player) {
        // Six rows give 54 slots. Slot 49 is kept for the refresh button.
        Inventory inventory = Bukkit.createInventory(new MenuHolder(MenuType.ADMIN_LIST, null), 54,
                plugin.getClanManager().colorize(plugin.getConfig().getString("gui.title-admin-list", "&8Admin Klanow")));

        // Clans fill slots from 0 in iteration order, pass over the refresh slot 49 and stop at the
        // 54-slot size.
        int slot = 0;
        for (Clan clan : plugin.getClanManager().getClans()) {
            // Example with 60 clans: the first 49 fill slots 0 to 48, slot 49 is skipped, the next
            // four fill slots 50 to 53, and the remaining seven are not shown.
            if (slot == 49) {
                slot++;
            }
            if (slot >= inventory.getSize()) {
                break;
            }
            inventory.setItem(slot++, item(Material.RED_BANNER, "&c" + clan.getName(), "&7Czlonkow: &f" + clan.size(), "&7Kliknij, aby zarzadzac."));
        }
        // The refresh button is placed after the loop, so no clan item can take its slot.
        inventory.setItem(49, item(Material.NETHER_STAR, "&aOdswiez", "&7Kliknij, aby odswiezyc liste klanow."));
        player.openInventory(inventory);
    }

    public static void openAdminClanGui(RendaNixPlugin plugin, Player player, String clanName) {
        // The clan may have been deleted between the list opening and this click, so a missing
        // clan only sends a message.
        Clan clan = plugin.getClanManager().getClan(clanName);
        if (clan == null) {
            plugin.getClanManager().sendMessage(player, "&cTen klan juz nie istnieje.");
            return;
        }
        // The holder keeps the name as the Clan object reports it. The click handler later passes
        // that name to ClanManager.
        Inventory inventory = Bukkit.createInventory(new MenuHolder(MenuType.ADMIN_CLAN, clan.getName()), 27,
                plugin.getClanManager().colorize(plugin.getConfig().getString("gui.title-admin-clan", "&8Zarzadzanie: &c%clan%").replace("%clan%", clan.getName())));

        inventory.setItem(10, item(Material.RED_BANNER, "&cInformacje", "&7Nazwa: &f" + clan.getName(), "&7Czlonkow: &f" + clan.size()));
        inventory.setItem(12, item(Material.PLAYER_HEAD, "&eLista czlonkow", plugin.getClanManager().getMemberDisplayNames(clan)));
        inventory.setItem(14, item(Material.ANVIL, "&bDodaj gracza", "&7Kliknij i wpisz nick gracza", "&7na czacie."));
        inventory.setItem(16, item(Material.LAVA_BUCKET, "&4Usun klan", "&7Kliknij, aby natychmiast", "&7usunac ten klan."));
        inventory.setItem(22, item(Material.ARROW, "&7Powrot", "&7Wroc do listy klanow."));
        player.openInventory(inventory);
    }

    public static void handlePlayerMainClick(RendaNixPlugin plugin, Player player, int rawSlot) {
        Clan clan = plugin.getClanManager().getClanByPlayer(player.getUniqueId());
        // A player without a clan can only use the create button at slot 11. Clicks on other slots
        // do nothing.
        if (clan == null) {
            if (rawSlot == 11) {
                player.closeInventory();
                plugin.getChatPromptManager().startPrompt(player, ChatPromptType.CREATE_CLAN, null);
                plugin.getClanManager().sendMessage(player, "&aWpisz na czacie nazwe nowego klanu.");
            }
            return;
        }
        // The invite button is handled for any member here, with no leader check.
        if (rawSlot == 14) {
            player.closeInventory();
            plugin.getChatPromptManager().startPrompt(player, ChatPromptType.INVITE_PLAYER, null);
            plugin.getClanManager().sendMessage(player, "&aWpisz na czacie nick gracza do zaproszenia.");
            return;
        }
        // Slot 16 acts on ownership read at click time, not on which item was shown.
        if (rawSlot == 16) {
            player.closeInventory();
            if (clan.isOwner(player.getUniqueId())) {
                plugin.getClanManager().disbandClanByLeader(player);
            } else {
                plugin.getClanManager().leaveClan(player);
            }
        }
    }

    public static void handleAdminListClick(RendaNixPlugin plugin, Player player, int rawSlot, ItemStack currentItem) {
        // Refresh rebuilds the whole list from the current clans.
        if (rawSlot == 49) {
            openAdminListGui(plugin, player);
            return;
        }
        if (currentItem == null || currentItem.getType() == Material.AIR || currentItem.getItemMeta() == null) {
            return;
        }
        // The clan name is taken from the item's display name with colours stripped, so "&cAlpha"
        // gives "Alpha". This depends on list items being named with nothing but the clan name.
        String clanName = ChatColor.stripColor(currentItem.getItemMeta().getDisplayName());
        if (clanName != null && !clanName.isBlank()) {
            openAdminClanGui(plugin, player, clanName);
        }
    }

    /**
     * The clan name comes from the menu's holder. Slots 10 and 12 only show information, so they
     * fall into the empty default.
     */
    public static void handleAdminClanClick(RendaNixPlugin plugin, Player player, String clanName, int rawSlot) {
        switch (rawSlot) {
            case 14 -> {
                player.closeInventory();
                plugin.getChatPromptManager().startPrompt(player, ChatPromptType.ADMIN_ADD_PLAYER, clanName);
                plugin.getClanManager().sendMessage(player, "&aWpisz na czacie nick gracza, ktory ma trafic do klanu &f" + clanName + "&a.");
            }
            case 16 -> {
                player.closeInventory();
                plugin.getClanManager().adminDeleteClan(player, clanName);
            }
            case 22 -> openAdminListGui(plugin, player);
            default -> {
            }
        }
    }

    /**
     * The varargs form copies the lines into a list and delegates to the list overload.
     */
    private static ItemStack item(Material material, String name, String... lore) {
        List<String> lines = new ArrayList<>();
        Collections.addAll(lines, lore);
        return item(material, name, lines);
    }

    private static ItemStack item(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Items with no meta, such as AIR, are returned unnamed.
        if (meta == null) {
            return item;
        }
        // The & colour codes in the name and in each lore line are translated into section-sign
        // codes.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
        List<String> coloredLore = new ArrayList<>();
        for (String line : lore) {
            coloredLore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        meta.setLore(coloredLore);
        // Attribute tooltips are hidden, so only the name and lore show.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }
}
