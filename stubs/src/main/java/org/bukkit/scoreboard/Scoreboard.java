// Stand-in for the Bukkit API: objectives and teams by name.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    final Map<String, Team> teams = new HashMap<>();

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (objectives.containsKey(name))
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective objective = new Objective(displayName);
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    /**
     * The entry leaves every objective of this board.
     */
    public void resetScores(String entry) {
        for (Objective objective : objectives.values())
            objective.scores.remove(entry);
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name))
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    /**
     * The team that holds this entry, or null.
     */
    public Team getEntryTeam(String entry) {
        for (Team team : teams.values())
            if (team.entries.contains(entry))
                return team;
        return null;
    }

    /**
     * What the sidebar shows: its title, then its entries, highest score first; empty without one.
     */
    public List<String> getSidebar() {
        List<String> lignes = new ArrayList<>();
        for (Objective objective : objectives.values())
            if (objective.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                lignes.add(objective.getDisplayName());
                objective.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .forEach(score -> lignes.add(score.getKey()));
            }
        return lignes;
    }
}
