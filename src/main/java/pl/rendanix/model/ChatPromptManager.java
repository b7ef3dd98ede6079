/*
 * Turns a player's next chat message into input for a clan action. startPrompt stores a prompt
 * type and an optional context per player UUID. onAsyncChat takes that state on the player's next
 * message, hides the message from public chat and passes its trimmed plain text to handlePrompt,
 * which runs on the server thread and dispatches by type to ClanManager.
 */
package pl.rendanix.model;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import pl.rendanix.RendaNixPlugin;

public final class ChatPromptManager implements Listener {

    private final RendaNixPlugin plugin;
    /**
     * Concurrent maps, because the chat event may fire off the server thread while startPrompt
     * writes from elsewhere.
     */
    private final Map<UUID, ChatPromptType> prompts = new ConcurrentHashMap<>();
    private final Map<UUID, String> promptContext = new ConcurrentHashMap<>();

    public ChatPromptManager(RendaNixPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * A new prompt replaces any pending one; a null context removes an older context so it cannot
     * leak into this prompt.
     */
    public void startPrompt(Player player, ChatPromptType type, String context) {
        prompts.put(player.getUniqueId(), type);
        if (context == null) {
            promptContext.remove(player.getUniqueId());
        } else {
            promptContext.put(player.getUniqueId(), context);
        }
    }

    public void clearPrompt(UUID playerId) {
        prompts.remove(playerId);
        promptContext.remove(playerId);
    }

    @EventHandler
    public void onAsyncChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        ChatPromptType type = prompts.get(player.getUniqueId());
        if (type == null) {
            return;
        }

        event.setCancelled(true);
        String input = PlainTextComponentSerializer.plainText().serialize(event.message()).trim();
        String context = promptContext.get(player.getUniqueId());
        // Cleared before the task is scheduled, so each prompt consumes exactly one message and
        // later messages reach normal chat.
        clearPrompt(player.getUniqueId());

        // ClanManager keeps plain maps and calls Bukkit, so the action runs as a task on the
        // server thread rather than on the chat thread.
        Bukkit.getScheduler().runTask(plugin, () -> handlePrompt(player, type, context, input));
    }

    private void handlePrompt(Player player, ChatPromptType type, String context, String input) {
        // Catches messages made only of spaces, since the input was already trimmed.
        if (input.isBlank()) {
            plugin.getClanManager().sendMessage(player, "&cWpis nie moze byc pusty.");
            return;
        }

        switch (type) {
            case CREATE_CLAN -> plugin.getClanManager().createClan(player, input);
            case INVITE_PLAYER -> plugin.getClanManager().invitePlayer(player, input);
            case ADMIN_ADD_PLAYER -> plugin.getClanManager().adminAddPlayer(player, context, input);
            default -> {
            }
        }
    }
}
