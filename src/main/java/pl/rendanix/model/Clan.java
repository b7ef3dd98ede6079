package pl.rendanix.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A clan: its name as first typed and its members with their roles, in the order they joined.
 */
public final class Clan {
    private final String name;
    private final Map<UUID, ClanRole> members;

    public Clan(String name) {
        this(name, Collections.emptyMap());
    }

    public Clan(String name, Map<UUID, ClanRole> members) {
        this.name = name;
        // Copies the given map, so later changes on either side stay apart; the order is that
        // map's iteration order.
        this.members = new LinkedHashMap<>(members);
    }

    public String getName() {
        return name;
    }

    public int size() {
        return members.size();
    }

    public boolean isOwner(UUID playerId) {
        // A player outside the clan gives null, so false.
        return members.get(playerId) == ClanRole.OWNER;
    }

    public boolean isMember(UUID playerId) {
        return members.containsKey(playerId);
    }

    public void addMember(UUID playerId, ClanRole role) {
        // Adding an id that is already there only changes its role; its joining position stays.
        members.put(playerId, role);
    }

    public void removeMember(UUID playerId) {
        members.remove(playerId);
    }

    /**
     * A read-only live view, in joining order.
     */
    public Map<UUID, ClanRole> getMembers() {
        return Collections.unmodifiableMap(members);
    }

    public Set<UUID> getMemberIds() {
        return Collections.unmodifiableSet(members.keySet());
    }
}
