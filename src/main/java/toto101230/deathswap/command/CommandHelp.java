/*
 * Prints help for the plugin's commands to the player who runs /dshelp. With no argument it lists
 * every command. One argument picks a command's help. For kit and dsGamerule, a second argument
 * picks one subcommand or option. Any name it does not know returns false, so Bukkit shows the
 * usage text. Tab completion follows the same two levels.
 */
package toto101230.deathswap.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class CommandHelp implements TabExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // Non-player senders get nothing and the method returns true.
        if (commandSender instanceof Player player) {
            if (strings.length == 0) {
                player.sendMessage("§6[Death Swap]§r Voici l'aide du plugin \"Death swap\" :");
                player.sendMessage("   - §3/dshelp [nomCommande]§r - permet d'afficher cette aide ou alors d'afficher l'aide de la commande donnée en argument");
                player.sendMessage("   - §3/kit <add|list|select|unselect>§r - permet de gérer tout ce qui est en rapport avec les kits (§3/dshelp kit§r : pour plus d'informations)");
                player.sendMessage("   - §3/startgame§r - permet de lancer la partie");
                player.sendMessage("   - §3/dsGamerule <option>§r - permet de gérer les options de la partie (§3/dshelp dsGamerule§r : pour plus d'informations)");
            } else {
                // Matching is case-sensitive: "startgame" is accepted, but "startGame" reaches
                // default.
                switch (strings[0]) {
                    case "dshelp" -> player.sendMessage("§6[Death Swap]§r Permet d'afficher l'aide !");
                    case "kit" -> {
                        // With only "kit", the player gets the list of subcommands. A second
                        // argument selects the detailed text below.
                        if (strings.length == 1) {
                            player.sendMessage("§6[Death Swap]§r Permet de gérer tout ce qui est en rapport avec les kits !");
                            player.sendMessage("§6[Death Swap]§r Les arguments possible sont : §3add§r, §3list§r, §3select§r, §3unselect§r.");
                            player.sendMessage("§6[Death Swap]§r Pour obtenir plus d'informations sur un des argurement : §3/dshelp kit <argument>§r.");
                        } else {
                            // Arguments after the second are ignored.
                            switch (strings[1]) {
                                case "add" -> {
                                    player.sendMessage("§6[Death Swap]§r Permet d'ajouter un nouveau kit personnalisé !");
                                    player.sendMessage("§6[Death Swap]§r Le nouveau kit créé prendra tous les items dans l'inventaire et ce kit prendra le nom donné en arguments de la commande !");
                                    // The example matches how /kit add builds the name: all
                                    // remaining words are joined with single spaces.
                                    player.sendMessage("§6[Death Swap]§r Exemple : §3/kit add new kit§r - créer un nouveau kit nommé : \"new kit\"");
                                }

                                case "list" ->
                                        player.sendMessage("§6[Death Swap]§r Permet de lister tous les kits disponibles !");

                                case "select" -> {

                                    player.sendMessage("§6[Death Swap]§r Permet de sélectionner le kit (dont le nom est donné en argument) utilisé pour la prochaine partie !");
                                    player.sendMessage("§6[Death Swap]§r Exemple : §3/kit select bois§r - sélectionne le kit nommé : \"bois\"");
                                }

                                case "unselect" ->
                                        player.sendMessage("§6[Death Swap]§r Permet de désélectionner le kit utilisé à la prochaine partie !");
                                // Returns false for an unknown kit subcommand even though "kit"
                                // itself was valid, so the usage text is shown.
                                default -> {
                                    return false;
                                }
                            }
                        }
                    }
                    case "startgame" -> {
                        player.sendMessage("§6[Death Swap]§r Permet de lancer la partie !");
                        player.sendMessage("§6[Death Swap]§r Les joueurs sont invincibles les 20 premières secondes !");
                    }
                    case "dsGamerule" -> {
                        // Same two-level pattern as kit: an option list first, then the detailed
                        // text for the option named in strings[1].
                        if (strings.length == 1) {
                            player.sendMessage("§6[Death Swap]§r Permet de changer les règles de la prochaine partie !");
                            player.sendMessage("§6[Death Swap]§r Les options sont : §3allowPVP§r, §3allowFalseSwap§r, §3allowRandomSwap§r, §3allowTPRandomAtStart§r.");
                            player.sendMessage("§6[Death Swap]§r Pour obtenir plus d'informations sur une des options : §3/dshelp dsGamerule <option>§r.");
                        } else {
                            switch (strings[1]) {
                                case "allowPVP" -> {
                                    player.sendMessage("§6[Death Swap]§r Permet d'activer le PVP entre les joueurs !");
                                    // These default values are only display text. The actual
                                    // defaults come from the Gamerule object.
                                    player.sendMessage("§6[Death Swap]§r De base, l'option est a \"§2true§r\"");
                                }
                                case "allowFalseSwap" -> {
                                    player.sendMessage("§6[Death Swap]§r Permet d'activer les faux swaps !");
                                    player.sendMessage("§6[Death Swap]§r Explication : les joueurs peuvent ne pas être téléportés lors du swap !");
                                    player.sendMessage("§6[Death Swap]§r De base, l'option est a \"§2false§r\"");
                                }
                                case "allowRandomSwap" -> {
                                    player.sendMessage("§6[Death Swap]§r Permet d'activer les random swap !");
                                    player.sendMessage("§6[Death Swap]§r Explication : les swaps ne seront pas toutes les 2 minutes, mais entre 1 et 3 min (aléatoirement) !");
                                    player.sendMessage("§6[Death Swap]§r Le temps restant avant le prochain swap ne sera pas affiché dans le scoreboard mais les joueurs seront prévenus dans le chat !");
                                    player.sendMessage("§6[Death Swap]§r De base, l'option est a \"§2false§r\"");
                                }
                                case "allowTPRandomAtStart" -> {
                                    player.sendMessage("§6[Death Swap]§r Permet d'activer les tp des joueurs au début !");
                                    player.sendMessage("§6[Death Swap]§r Explication : les joueurs seront téléportés aléatoirement autour du joueur qui a lancé la partie !");
                                    player.sendMessage("§6[Death Swap]§r De base, l'option est a \"§2false§r\"");
                                }
                                // An unknown option name shows the usage text.
                                default -> {
                                    return false;
                                }
                            }
                        }
                    }
                    // Any first argument other than the four names above ends here.
                    default -> {
                        return false;
                    }
                }
            }
        }
        // Also reached by non-player senders, who get no output.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        ArrayList<String> arguments = new ArrayList<>();
        ArrayList<String> commands = new ArrayList<>();

        // The first level offers the four command names, filtered by the typed prefix without
        // regard to case.
        if (strings.length == 1) {

            commands.add("dshelp");
            commands.add("kit");
            commands.add("startgame");
            commands.add("dsGamerule");

            StringUtil.copyPartialMatches(strings[0], commands, arguments);
        }

        // Second-level suggestions exist only for kit and dsGamerule. dshelp and startgame get
        // none at the second position.
        if (strings.length == 2 && strings[0].equals("kit")) {
            commands.add("add");
            commands.add("list");
            commands.add("select");
            commands.add("unselect");
            StringUtil.copyPartialMatches(strings[1], commands, arguments);
        }

        if (strings.length == 2 && strings[0].equals("dsGamerule")) {
            commands.add("allowPVP");
            commands.add("allowFalseSwap");
            commands.add("allowRandomSwap");
            commands.add("allowTPRandomAtStart");
            StringUtil.copyPartialMatches(strings[1], commands, arguments);
        }
        // Empty for zero arguments or for three or more.
        return arguments;
    }
}
