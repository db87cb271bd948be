// Stand-in for the Minecraft server's host and the players' clients: loads the plug-in, then reads
// one line at a time from standard input and acts it out, printing what the server and the players
// see.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;

public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = Server.charger(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String ligne = in.readLine(); ligne != null; ligne = in.readLine()) {
            if (ligne.isBlank())
                continue;
            try {
                executer(server, ligne.stripLeading().split(" ", 2));
            } catch (RuntimeException e) {
                System.out.println("error: cannot read \"" + ligne + "\": " + e);
            }
        }
    }

    private static void executer(Server server, String[] mots) {
        String[] reste = mots[1].split(" ");
        Player player = server.getPlayer(reste[0]);
        switch (mots[0]) {
            case "join" -> server.join(mots[1]);
            case "quit" -> server.quit(trouver(player, mots[1]).getName());
            case "tab" -> System.out.println(server.tabComplete(trouver(player, reste[0]),
                    mots[1].substring(reste[0].length() + 2)));
            case "give" -> trouver(player, reste[0]).getInventory().addItem(
                    new ItemStack(Material.valueOf(reste[1]), Integer.parseInt(reste[2])));
            case "damage" -> trouver(player, reste[0]).damage(Double.parseDouble(reste[1]));
            case "move" -> trouver(player, reste[0]).move(new Location(player.getWorld(),
                    Double.parseDouble(reste[1]), Double.parseDouble(reste[2]), Double.parseDouble(reste[3])));
            case "wait" -> server.attendre(Integer.parseInt(mots[1]));
            case "look" -> regarder(trouver(player, mots[1]));
            default -> {
                if (!mots[1].startsWith("/"))
                    throw new IllegalArgumentException("unknown line");
                trouver(server.getPlayer(mots[0]), mots[0]).performCommand(mots[1].substring(1));
            }
        }
    }

    private static Player trouver(Player player, String nom) {
        if (player == null)
            throw new IllegalArgumentException("no player named " + nom);
        return player;
    }

    private static void regarder(Player player) {
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        System.out.println(player.getName() + ": " + player.getLocation() + ", " + player.getGameMode()
                + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
                + (player.isInvulnerable() ? ", invulnerable" : ", vulnerable")
                + ", team " + (team == null ? "none" : team.getName()));
        System.out.println("inventory: " + Arrays.stream(player.getInventory().getContents())
                .filter(item -> item != null).map(ItemStack::toString).toList());
        for (String ligne : player.getScoreboard().getSidebar())
            System.out.println("  | " + ligne);
    }
}
