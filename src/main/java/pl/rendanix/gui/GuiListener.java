/*
 * Routes clicks in the plugin's menus to ClanGui. It recognises the menus by their MenuHolder,
 * cancels each click so items stay in place, and dispatches on the menu type.
 */
package pl.rendanix.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import pl.rendanix.RendaNixPlugin;

public final class GuiListener implements Listener {
    private final RendaNixPlugin plugin;

    public GuiListener(RendaNixPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Inventories without a MenuHolder belong to other code and are left untouched.
        if (!(event.getInventory().getHolder() instanceof MenuHolder holder)) {
            return;
        }
        // The click is cancelled before anything else, so items cannot be taken even when the slot
        // has no action. This holds for clicks in either half of the open view.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }
        switch (holder.getType()) {
            case PLAYER_MAIN -> ClanGui.handlePlayerMainClick(plugin, player, event.getRawSlot());
            case ADMIN_LIST -> ClanGui.handleAdminListClick(plugin, player, event.getRawSlot(), event.getCurrentItem());
            case ADMIN_CLAN -> ClanGui.handleAdminClanClick(plugin, player, holder.getClanName(), event.getRawSlot());
        }
    }
}
