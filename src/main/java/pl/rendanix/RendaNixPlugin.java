/*
 * Bukkit plugin entry point that sets up the clan system when the server enables it. It writes the
 * default config, creates the clan manager and the chat prompt manager, and loads clan data. It
 * then hooks up the two commands and the GUI and chat listeners, and adds placeholders only when
 * PlaceholderAPI is enabled. Commands, menus and listeners reach the managers through the getters,
 * and clan data is saved on disable.
 */
package pl.rendanix;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

import pl.rendanix.command.AdminClanCommand;
import pl.rendanix.command.ClanCommand;
import pl.rendanix.gui.GuiListener;
import pl.rendanix.model.ChatPromptManager;
import pl.rendanix.placeholder.ClanPlaceholderExpansion;
import pl.rendanix.service.ClanManager;

public final class RendaNixPlugin extends JavaPlugin {
    private ClanManager clanManager;
    private ChatPromptManager chatPromptManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        this.clanManager = new ClanManager(this);
        this.chatPromptManager = new ChatPromptManager(this);
        // Data is loaded before any command or listener is registered, so no handler can run
        // against an empty manager.
        this.clanManager.load();

        registerCommands();
        getServer().getPluginManager().registerEvents(new GuiListener(this), this);
        getServer().getPluginManager().registerEvents(chatPromptManager, this);

        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new ClanPlaceholderExpansion(this).register();
            getLogger().info("PlaceholderAPI wykryte, placeholdery zostaly zarejestrowane.");
        } else {
            getLogger().info("PlaceholderAPI nie jest zainstalowane, placeholdery sa wylaczone.");
        }
    }

    @Override
    public void onDisable() {
        // If enabling failed before the manager was created, this skips the save instead of
        // throwing.
        if (clanManager != null) {
            clanManager.save();
        }
    }

    private void registerCommands() {
        PluginCommand klan = getCommand("klan");
        PluginCommand aklan = getCommand("aklan");
        // getCommand returns null when the command is not declared in the plugin descriptor, and
        // that command is then left unregistered.
        if (klan != null) {
            // One instance serves as both executor and tab completer.
            ClanCommand clanCommand = new ClanCommand(this);
            klan.setExecutor(clanCommand);
            klan.setTabCompleter(clanCommand);
        }
        if (aklan != null) {
            AdminClanCommand adminClanCommand = new AdminClanCommand(this);
            aklan.setExecutor(adminClanCommand);
            aklan.setTabCompleter(adminClanCommand);
        }
    }

    public ClanManager getClanManager() {
        return clanManager;
    }

    public ChatPromptManager getChatPromptManager() {
        return chatPromptManager;
    }
}
