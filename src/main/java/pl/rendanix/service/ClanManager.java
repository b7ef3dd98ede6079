/*
 * Holds every clan in memory, writes the clans to clans.yml and carries out the player and admin
 * clan actions, answering each step with a configurable message. clans maps a lower-cased name key
 * to each Clan, and playerClan maps a member UUID to that same key. Each method that changes
 * membership updates both maps and then calls save, which rewrites the whole file. Invitations
 * exist only in memory and are cleared by load. Replies are read from messages.<key> in the plugin
 * config, get the configured prefix, and have their & colour codes translated.
 */
package pl.rendanix.service;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import pl.rendanix.RendaNixPlugin;
import pl.rendanix.model.Clan;
import pl.rendanix.model.ClanRole;

public final class ClanManager {

    private final RendaNixPlugin plugin;
    private final File dataFile;
    /**
     * Keyed by normalize(name); insertion order is kept, so save writes clans in the order they
     * were loaded or created.
     */
    private final Map<String, Clan> clans = new LinkedHashMap<>();
    /**
     * Reverse index from a member to a clan key; getClanByPlayer resolves through it, so a key
     * with no matching clan yields null.
     */
    private final Map<UUID, String> playerClan = new HashMap<>();
    /**
     * Pending invites per target player, each a clan key stored at most once.
     */
    private final Map<UUID, List<String>> invitations = new HashMap<>();

    public ClanManager(RendaNixPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "clans.yml");
    }

    /**
     * Rebuilds both maps from clans.yml and drops all pending invitations. A missing file is first
     * written out empty by save. A file with no clans section leaves the manager empty.
     */
    public void load() {
        clans.clear();
        playerClan.clear();
        invitations.clear();

        if (!dataFile.exists()) {
            save();
            return;
        }

        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile);
        ConfigurationSection clansSection = yaml.getConfigurationSection("clans");
        if (clansSection == null) {
            return;
        }

        for (String key : clansSection.getKeys(false)) {
            // For clans.wolves with name Wolves, the display name is Wolves and the key is wolves;
            // if the name entry is absent, the section key itself becomes the name.
            String name = clansSection.getString(key + ".name", key);
            ConfigurationSection membersSection = clansSection.getConfigurationSection(key + ".members");
            Map<UUID, ClanRole> members = new LinkedHashMap<>();
            if (membersSection != null) {
                for (String uuidString : membersSection.getKeys(false)) {
                    try {
                        UUID playerId = UUID.fromString(uuidString);
                        // A key that is not a UUID and an unknown role name both throw
                        // IllegalArgumentException, so only that one member entry is skipped; a
                        // missing role value defaults to MEMBER.
                        ClanRole role = ClanRole.valueOf(membersSection.getString(uuidString, ClanRole.MEMBER.name()));
                        members.put(playerId, role);
                        // Uses the same normalized name that the clan is stored under below, so
                        // getClanByPlayer can resolve it.
                        playerClan.put(playerId, normalize(name));
                    } catch (IllegalArgumentException ignored) {
                        plugin.getLogger().warning("Pominieto niepoprawny wpis czlonka klanu: " + uuidString);
                    }
                }
            }

            Clan clan = new Clan(name, members);
            clans.put(normalize(name), clan);
        }
    }

    /**
     * Serializes the entire in-memory state into a fresh YamlConfiguration and overwrites the
     * file. Write errors are logged and not rethrown, so callers cannot tell that saving failed.
     */
    public void save() {
        YamlConfiguration yaml = new YamlConfiguration();

        for (Clan clan : clans.values()) {
            // A clan named Wolves is written under clans.wolves, with its name and one
            // members.<uuid> entry per member holding OWNER or MEMBER.
            String path = "clans." + normalize(clan.getName());
            yaml.set(path + ".name", clan.getName());
            for (Map.Entry<UUID, ClanRole> entry : clan.getMembers().entrySet()) {
                yaml.set(path + ".members." + entry.getKey(), entry.getValue().name());
            }
        }

        try {
            yaml.save(dataFile);
        } catch (IOException exception) {
            plugin.getLogger().severe("Nie udalo sie zapisac clans.yml: " + exception.getMessage());
        }
    }

    /**
     * Checks run in this order: the caller is already in a clan, the name format, then a name
     * clash that ignores case. Each failure sends its own message and returns false. On success
     * the creator is added as OWNER, both maps are updated and the file is saved.
     */
    public boolean createClan(Player player, String name) {
        if (getClanByPlayer(player.getUniqueId()) != null) {
            sendConfigured(player, "already-in-clan");
            return false;
        }

        if (!isValidClanName(name)) {
            sendConfigured(player, "invalid-clan-name");
            return false;
        }

        String key = normalize(name);
        // Because keys are lower-cased, Wolves is refused when wolves already exists.
        if (clans.containsKey(key)) {
            sendConfigured(player, "clan-exists");
            return false;
        }

        Clan clan = new Clan(name);
        clan.addMember(player.getUniqueId(), ClanRole.OWNER);
        clans.put(key, clan);
        playerClan.put(player.getUniqueId(), key);
        save();
        sendConfigured(player, "clan-created", "%clan%", name);
        return true;
    }

    /**
     * Only a clan owner may invite, and only an online player found by exact name who is not in a
     * clan yet. Repeated invites from the same clan are stored once but send both messages again.
     * An invite stays pending until it is accepted or data is loaded again.
     */
    public void invitePlayer(Player owner, String targetName) {
        Clan clan = getClanByPlayer(owner.getUniqueId());
        if (clan == null) {
            sendConfigured(owner, "not-in-clan");
            return;
        }
        if (!clan.isOwner(owner.getUniqueId())) {
            sendConfigured(owner, "no-permission");
            return;
        }

        Player target = Bukkit.getPlayerExact(targetName);
        if (target == null) {
            sendConfigured(owner, "player-not-found");
            return;
        }
        if (getClanByPlayer(target.getUniqueId()) != null) {
            sendMessage(owner, "&cTen gracz juz jest w klanie.");
            return;
        }

        invitations.computeIfAbsent(target.getUniqueId(), key -> new ArrayList<>());
        List<String> playerInvites = invitations.get(target.getUniqueId());
        String clanKey = normalize(clan.getName());
        if (!playerInvites.contains(clanKey)) {
            playerInvites.add(clanKey);
        }

        sendConfigured(owner, "invite-sent", "%player%", target.getName());
        sendConfigured(target, "invite-received", "%clan%", clan.getName());
    }

    /**
     * Joins the named clan only if the player has no clan and holds an invite for its normalized
     * key, so the typed name is matched regardless of case. An invite to a clan that has since
     * been deleted is answered as a missing invite. Only this invite is removed; other pending
     * invites remain.
     */
    public void acceptInvite(Player player, String clanName) {
        if (getClanByPlayer(player.getUniqueId()) != null) {
            sendConfigured(player, "already-in-clan");
            return;
        }

        String clanKey = normalize(clanName);
        List<String> playerInvites = invitations.getOrDefault(player.getUniqueId(), Collections.emptyList());
        if (!playerInvites.contains(clanKey)) {
            sendConfigured(player, "no-invite");
            return;
        }

        Clan clan = clans.get(clanKey);
        if (clan == null) {
            sendConfigured(player, "no-invite");
            return;
        }

        clan.addMember(player.getUniqueId(), ClanRole.MEMBER);
        playerClan.put(player.getUniqueId(), clanKey);
        playerInvites.remove(clanKey);
        save();

        sendConfigured(player, "joined-clan", "%clan%", clan.getName());
        broadcastToClan(clan, plugin.getConfig().getString("messages.player-joined", "&f%player% &adolaczyl do klanu.")
            .replace("%player%", player.getName()));
    }

    /**
     * An owner who leaves goes through disbandClanByLeader, which dissolves the clan for all
     * members; any other member is removed from the clan and from playerClan.
     */
    public void leaveClan(Player player) {
        Clan clan = getClanByPlayer(player.getUniqueId());
        if (clan == null) {
            sendConfigured(player, "not-in-clan");
            return;
        }

        if (clan.isOwner(player.getUniqueId())) {
            disbandClanByLeader(player);
            return;
        }

        clan.removeMember(player.getUniqueId());
        playerClan.remove(player.getUniqueId());
        save();
        sendConfigured(player, "left-clan", "%clan%", clan.getName());
    }

    /**
     * The target is resolved by name through getOfflinePlayer, so offline members can be kicked
     * too. isOwner is tested on the target, so the owner cannot be kicked, including by
     * themselves. The reply uses the typed name when the server knows no name for that UUID, and
     * the kicked player is told only if online.
     */
    public void kickMember(Player owner, String targetName) {
        Clan clan = getClanByPlayer(owner.getUniqueId());
        if (clan == null) {
            sendConfigured(owner, "not-in-clan");
            return;
        }
        if (!clan.isOwner(owner.getUniqueId())) {
            sendConfigured(owner, "no-permission");
            return;
        }

        OfflinePlayer targetOffline = Bukkit.getOfflinePlayer(targetName);
        UUID targetId = targetOffline.getUniqueId();
        if (!clan.isMember(targetId)) {
            sendMessage(owner, "&cTen gracz nie jest w Twoim klanie.");
            return;
        }
        if (clan.isOwner(targetId)) {
            sendMessage(owner, "&cNie mozesz wyrzucic lidera klanu.");
            return;
        }

        clan.removeMember(targetId);
        playerClan.remove(targetId);
        save();
        sendConfigured(owner, "kicked-player", "%player%", targetOffline.getName() == null ? targetName : targetOffline.getName());

        if (targetOffline.isOnline()) {
            Player targetOnline = targetOffline.getPlayer();
            if (targetOnline != null) {
                sendConfigured(targetOnline, "you-were-kicked", "%clan%", clan.getName());
            }
        }
    }

    /**
     * Checks the clan and ownership again because the method is public, then deletes the clan with
     * the clan-disbanded template, which each online member receives.
     */
    public void disbandClanByLeader(Player owner) {
        Clan clan = getClanByPlayer(owner.getUniqueId());
        if (clan == null) {
            sendConfigured(owner, "not-in-clan");
            return;
        }
        if (!clan.isOwner(owner.getUniqueId())) {
            sendConfigured(owner, "no-permission");
            return;
        }

        deleteClan(clan.getName(), plugin.getConfig().getString("messages.clan-disbanded", "&cKlan &f%clan% &czostal rozwiazany."));
    }

    /**
     * Puts an online player into any clan with no invite or ownership checks. An earlier
     * membership is removed only from that clan's member map, and the playerClan entry is
     * overwritten with the new key.
     */
    public void adminAddPlayer(Player admin, String clanName, String targetName) {
        Clan clan = getClan(clanName);
        if (clan == null) {
            sendMessage(admin, "&cNie ma takiego klanu.");
            return;
        }

        Player target = Bukkit.getPlayerExact(targetName);
        if (target == null) {
            sendConfigured(admin, "player-not-found");
            return;
        }

        Clan currentClan = getClanByPlayer(target.getUniqueId());
        if (currentClan != null) {
            currentClan.removeMember(target.getUniqueId());
        }

        clan.addMember(target.getUniqueId(), ClanRole.MEMBER);
        playerClan.put(target.getUniqueId(), normalize(clan.getName()));
        save();

        sendConfigured(admin, "admin-added-player", "%player%", target.getName(), "%clan%", clan.getName());
        sendMessage(target, "&aAdministrator dodal Cie do klanu &f" + clan.getName() + "&a.");
    }

    public void adminDeleteClan(Player admin, String clanName) {
        Clan clan = getClan(clanName);
        if (clan == null) {
            sendMessage(admin, "&cNie ma takiego klanu.");
            return;
        }
        deleteClan(clan.getName(), plugin.getConfig().getString("messages.admin-removed-clan", "&cAdministrator usunal klan &f%clan%&c."));
        sendMessage(admin, "&aUsunieto klan &f" + clan.getName() + "&a.");
    }

    /**
     * Takes each member out of playerClan, tells the online members with %clan% filled in, then
     * drops the clan from clans and saves. The Clan object's own member map is left as it is.
     */
    private void deleteClan(String clanName, String noticeTemplate) {
        Clan clan = getClan(clanName);
        if (clan == null) {
            return;
        }

        for (UUID uuid : new ArrayList<>(clan.getMemberIds())) {
            playerClan.remove(uuid);
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                sendMessage(player, noticeTemplate.replace("%clan%", clan.getName()));
            }
        }
        clans.remove(normalize(clan.getName()));
        save();
    }

    /**
     * Lookup ignores case; a null name returns null before normalize would dereference it.
     */
    public Clan getClan(String name) {
        if (name == null) {
            return null;
        }
        return clans.get(normalize(name));
    }

    public Clan getClanByPlayer(UUID uuid) {
        String key = playerClan.get(uuid);
        return key == null ? null : clans.get(key);
    }

    /**
     * A live view of the map's values, not a copy; removing through it would skip playerClan and
     * save.
     */
    public Collection<Clan> getClans() {
        return clans.values();
    }

    /**
     * Backs the clan placeholder: the clan name in green, or fixed red fallback text for a player
     * with no clan.
     */
    public String getColoredClanPlaceholder(UUID uuid) {
        Clan clan = getClanByPlayer(uuid);
        return clan == null ? ChatColor.RED + "BRAK KLANU" : ChatColor.GREEN + clan.getName();
    }

    public String getPlainClanName(UUID uuid) {
        Clan clan = getClanByPlayer(uuid);
        return clan == null ? "BRAK KLANU" : clan.getName();
    }

    /**
     * Gives one coloured line per member, in the clan's member order. The UUID text is used when
     * the server knows no name, and the role label comes from the rank.
     */
    public List<String> getMemberDisplayNames(Clan clan) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<UUID, ClanRole> entry : clan.getMembers().entrySet()) {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(entry.getKey());
            String name = offlinePlayer.getName() == null ? entry.getKey().toString() : offlinePlayer.getName();
            String role = entry.getValue() == ClanRole.OWNER ? "&aLider" : "&7Czlonek";
            names.add(colorize("&f" + name + " &8- " + role));
        }
        return names;
    }

    /**
     * The config is reloaded first, so the message templates match the data that load reads back;
     * pending invitations are lost.
     */
    public void reloadAll() {
        plugin.reloadConfig();
        load();
    }

    /**
     * Replacements are placeholder and value pairs applied in order; with three arguments the loop
     * runs once, at i = 0, and the third is ignored. A missing key falls back to a message that
     * names the key.
     */
    public void sendConfigured(Player player, String key, String... replacements) {
        String template = plugin.getConfig().getString("messages." + key, "&cBrak wiadomosci: " + key);
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            template = template.replace(replacements[i], replacements[i + 1]);
        }
        sendMessage(player, template);
    }

    public void sendMessage(Player player, String message) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        // The prefix is added before colour translation, so & codes inside the prefix are
        // translated too.
        player.sendMessage(colorize(prefix + message));
    }

    public String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Builds the prefixed, coloured text once and sends it only to members who are online.
     */
    private void broadcastToClan(Clan clan, String message) {
        String prefix = plugin.getConfig().getString("messages.prefix", "");
        String finalMessage = colorize(prefix + message);
        for (UUID uuid : clan.getMemberIds()) {
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                player.sendMessage(finalMessage);
            }
        }
    }

    private boolean isValidClanName(String name) {
        // Allows 3 to 12 ASCII letters, digits or underscores; ab is rejected and Wolves_1 is
        // accepted.
        return name != null && name.matches("[A-Za-z0-9_]{3,12}");
    }

    private String normalize(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
