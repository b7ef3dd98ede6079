// Stand-in for the Paper API (stubs/): an item of one type, with a name and lore unless it is AIR.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public final class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.AIR ? null : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    /** A copy: changes show only once it is handed back to setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.copy();
    }

    public boolean setItemMeta(ItemMeta meta) {
        // Null throws here; Paper clears the meta.
        this.meta = meta.copy();
        return true;
    }
}
