// Stand-in for the Paper API (stubs/): an online player; what he receives is printed as "[name] text".
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Player extends OfflinePlayer implements CommandSender, HumanEntity {
    private boolean op;
    private Inventory openInventory;

    public Player(String name, UUID uniqueId) {
        super(name, uniqueId);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** An operator has every permission, anybody else none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message.replace(ChatColor.COLOR_CHAR, '&'));
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("menu " + inventory.getTitle() + " (" + inventory.getSize() + ")");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                sendMessage("  " + slot + " " + item.getType() + (meta == null ? "" : " " + meta.getDisplayName() + " " + meta.getLore()));
            }
        }
    }

    /**
     * Fires no InventoryCloseEvent, unlike Paper.
     */
    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            sendMessage("menu closed");
        }
    }

    /**
     * Null while no menu is open, whereas Paper returns an InventoryView, which is then the
     * player's own inventory.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
