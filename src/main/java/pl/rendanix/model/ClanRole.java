/*
 * Member rank, written to clans.yml by name and parsed back with valueOf.
 */
package pl.rendanix.model;

public enum ClanRole {
    OWNER,
    MEMBER
}
