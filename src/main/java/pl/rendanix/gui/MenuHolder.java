/*
 * Tags a menu inventory with its menu type and, for admin clan panels, a clan name. GuiListener
 * reads these to route clicks.
 */
package pl.rendanix.gui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class MenuHolder implements InventoryHolder {
    private final MenuType type;
    private final String clanName;

    public MenuHolder(MenuType type, String clanName) {
        this.type = type;
        this.clanName = clanName;
    }

    public MenuType getType() {
        return type;
    }

    public String getClanName() {
        return clanName;
    }

    @Override
    public Inventory getInventory() {
        // The holder is used only as a tag and keeps no reference to its inventory.
        return null;
    }
}
