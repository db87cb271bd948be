// Stand-in for the Bukkit API: a team of a scoreboard; an entry stands in one team at a time.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    final Set<String> entries = new HashSet<>();
    private final Map<Option, OptionStatus> options = new HashMap<>();
    private boolean allowFriendlyFire = true;

    public enum Option {
        DEATH_MESSAGE_VISIBILITY
    }

    public enum OptionStatus {
        NEVER
    }

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The team still answers every call after this, unlike Bukkit, which throws
     * IllegalStateException once a team is unregistered.
     */
    public void unregister() {
        scoreboard.teams.remove(name);
    }

    public void setOption(Option option, OptionStatus status) {
        options.put(option, status);
    }

    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    public boolean allowFriendlyFire() {
        return allowFriendlyFire;
    }

    public void addEntry(String entry) {
        for (Team team : scoreboard.teams.values())
            team.entries.remove(entry);
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }
}
