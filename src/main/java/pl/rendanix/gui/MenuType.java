/*
 * Names the three clan menus that a MenuHolder can tag.
 */
package pl.rendanix.gui;

public enum MenuType {
    PLAYER_MAIN,
    ADMIN_LIST,
    ADMIN_CLAN
}
