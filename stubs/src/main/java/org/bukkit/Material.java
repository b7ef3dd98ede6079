// Stand-in for the Paper API (stubs/): the item types RendaNix's menus use.
package org.bukkit;

public enum Material {
    AIR, ANVIL, ARROW, BARRIER, BOOK, EMERALD, GREEN_BANNER, LAVA_BUCKET, NETHER_STAR, OAK_DOOR, PLAYER_HEAD, RED_BANNER,
    SUNFLOWER, TNT, WRITABLE_BOOK
}
