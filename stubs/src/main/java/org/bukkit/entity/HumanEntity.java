// Stand-in for the Paper API (stubs/): who clicks in a menu.
package org.bukkit.entity;

public interface HumanEntity {
}
