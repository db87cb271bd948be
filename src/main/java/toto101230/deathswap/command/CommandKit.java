/*
 * Handles /kit, which manages kits held in the plugin's TabPlayers object. list broadcasts every
 * kit name. add stores the sender's inventory under a name joined from the remaining words. select
 * records a name as the plugin's selected kit, but only if a kit with exactly that name exists.
 * unselect clears the selection. Tab completion offers the subcommands, then existing kit names
 * after select.
 */
package toto101230.deathswap.command;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

import toto101230.deathswap.SwapDeath;

public class CommandKit implements TabExecutor {

    private final SwapDeath swapDeath;

    public CommandKit(SwapDeath swapDeath) {
        this.swapDeath = swapDeath;
    }


    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        if (commandSender instanceof Player) {
            // With no subcommand the method returns false, which shows the usage text.
            if (strings.length <1) return false;

            switch (strings[0]) {
                case "list" -> {
                    // Broadcast to every online player, not only to the sender.
                    Bukkit.broadcastMessage("§6[Death Swap]§r Les kits disponibles sont :");
                    for (String name: this.swapDeath.getTabPlayers().getKits().keySet()) {
                        Bukkit.broadcastMessage("   - " + name);
                    }
                }

                case "add" -> {
                    if (strings.length == 1) return false;

                    // Joins the words after the subcommand with single spaces. For example,
                    // ["add", "new", "kit"] gives "new kit".
                    StringBuilder nom = new StringBuilder();
                    for (int i = 1; i < strings.length; i++) {
                        nom.append(strings[i]);

                        if (i+1 < strings.length) nom.append(" ");
                    }

                    // The sender's current inventory is passed as the kit content.
                    this.swapDeath.getTabPlayers().addKit(((Player) commandSender).getInventory(), nom.toString());
                    Bukkit.broadcastMessage("§6[Death Swap]§r Le kit \"" + nom + "\" a été créé !");

                }

                case "select" -> {
                    // The same name is rebuilt on each pass. If no key matches, nothing is set, no
                    // message is sent and the method returns true. "/kit select" with no name
                    // builds "".
                    for (String name: this.swapDeath.getTabPlayers().getKits().keySet()) {
                        StringBuilder nom = new StringBuilder();
                        for (int i = 1; i < strings.length; i++) {
                            nom.append(strings[i]);

                            if (i+1 < strings.length) nom.append(" ");
                        }
                        if (name.equals(nom.toString())) {
                            this.swapDeath.setKit(nom.toString());
                            Bukkit.broadcastMessage("§6[Death Swap]§r Le kit \"" + nom + "\" a été sélectionné !");
                            break;
                        }

                    }
                }

                case "unselect" -> {
                    // The empty string is the marker for no kit.
                    this.swapDeath.setKit("");
                    Bukkit.broadcastMessage("§6[Death Swap]§r Aucun kit ne sera donné à la prochaine partie !");
                }
                default -> {
                    return false;
                }
            }
        }



        return true;
    }

    @Override
    public ArrayList<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        ArrayList<String> arguments = new ArrayList<>();

        if (strings.length == 1) {
            ArrayList<String> commands = new ArrayList<>();
            commands.add("add");
            commands.add("list");
            commands.add("select");
            commands.add("unselect");
            StringUtil.copyPartialMatches(strings[0], commands, arguments);
        }
        if (strings.length == 2 && strings[0].equals("select")) {
            // Suggests existing kit names by prefix, ignoring case. A name with spaces is still
            // offered as one suggestion.
            StringUtil.copyPartialMatches(strings[1], this.swapDeath.getTabPlayers().getKits().keySet(), arguments);
        }
        return arguments;
    }
}
