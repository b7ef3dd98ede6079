/*
 * Registers a PlaceholderAPI expansion under the identifier rendanix that answers clan
 * placeholders by asking ClanManager about the requested player's clan. Because persist returns
 * true, it stays registered when PlaceholderAPI reloads, and its version follows the plugin's own
 * metadata.
 */
package pl.rendanix.placeholder;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

import pl.rendanix.RendaNixPlugin;

/**
 * Exposes %rendanix_clan% and %rendanix_clan_raw% through PlaceholderAPI.
 */
public final class ClanPlaceholderExpansion extends PlaceholderExpansion {

    private final RendaNixPlugin plugin;

    public ClanPlaceholderExpansion(RendaNixPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "rendanix";
    }

    @Override
    public @NotNull String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getPluginMeta().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer offlinePlayer, @NotNull String params) {
        // With no usable player, an empty string is returned, so the placeholder renders as blank
        // text.
        if (offlinePlayer == null || offlinePlayer.getUniqueId() == null) {
            return "";
        }

        // Matching ignores case; any other parameter returns null, which PlaceholderAPI treats as
        // an unknown placeholder and leaves as written.
        return switch (params.toLowerCase()) {
            case "clan" -> plugin.getClanManager().getColoredClanPlaceholder(offlinePlayer.getUniqueId());
            case "clan_raw" -> plugin.getClanManager().getPlainClanName(offlinePlayer.getUniqueId());
            default -> null;
        };
    }
}
