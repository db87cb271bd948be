/*
 * Handles /dsGamerule, which changes four boolean rules of the next match. With no arguments it
 * sends the player a clickable menu. Each Vrai/Faux entry in that menu runs this same command with
 * a rule name and a value, so a click comes back into onCommand on the argument path. With
 * arguments it sets the matching flag on the plugin's Gamerule and broadcasts the new value. Both
 * paths refuse while a match is running. Tab completion offers the rule names first and then
 * true/false.
 */
package toto101230.deathswap.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

import toto101230.deathswap.SwapDeath;

public class CommandGamerule implements TabExecutor {


    /**
     * The shared plugin object, used to check whether a match is running and to reach its
     * Gamerule.
     */
    private final SwapDeath swapDeath;

    public CommandGamerule(SwapDeath swapDeath) {
        this.swapDeath = swapDeath;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        // Console and other non-player senders get no reply and fall through to return true.
        if (commandSender instanceof Player player) {

            if (strings.length == 0){
                // Aucun argument => choix cliquables pour chaque gamerule
                if (this.swapDeath.isPartieEncCours()) {
                    player.sendMessage("§6[Death Swap]§r Une partie est déjà en cours. Vous pourrez changer les gamerules à la fin de celle-ci !");
                } else {
                    // Each addExtra appends a child in order, so the message reads "Gamerules:"
                    // followed by one line per rule in the form "-label : Vrai | Faux".
                    TextComponent component = new TextComponent("Gamerules:");

                    // Intro allowPVP
                    component.addExtra(new TextComponent("\n-activer le PVP : "));

                    // allowPVP true
                    TextComponent vraiPvp = new TextComponent("Vrai");
                    vraiPvp.setColor(ChatColor.DARK_GREEN);
                    // RUN_COMMAND makes the client send this text as a command when it is clicked.
                    // It arrives here as strings ["allowPVP", "true"] and goes through the same
                    // match-running check.
                    vraiPvp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowPVP true"));
                    component.addExtra(vraiPvp);

                    // Trait séparation vrai/faux
                    component.addExtra(new TextComponent(" | "));

                    // allowPVP False
                    TextComponent fauxPvp = new TextComponent("Faux");
                    fauxPvp.setColor(ChatColor.DARK_RED);
                    fauxPvp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowPVP false"));
                    component.addExtra(fauxPvp);

                    // Intro allowFalseSwap
                    component.addExtra(new TextComponent("\n-activer les faux swaps : "));

                    // allowFalseSwap true
                    TextComponent vraiSwap = new TextComponent("Vrai");
                    vraiSwap.setColor(ChatColor.DARK_GREEN);
                    vraiSwap.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowFalseSwap true"));
                    component.addExtra(vraiSwap);

                    // Trait séparation vrai/faux
                    component.addExtra(new TextComponent(" | "));

                    // allowFalseSwap false
                    TextComponent fauxSwap = new TextComponent("Faux");
                    fauxSwap.setColor(ChatColor.DARK_RED);
                    fauxSwap.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowFalseSwap false"));
                    component.addExtra(fauxSwap);

                    // Intro allowRandomSwap
                    component.addExtra(new TextComponent("\n-activer les swaps randoms : "));

                    // allowRandomSwap true
                    TextComponent vraiRandom = new TextComponent("Vrai");
                    vraiRandom.setColor(ChatColor.DARK_GREEN);
                    vraiRandom.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowRandomSwap true"));
                    component.addExtra(vraiRandom);

                    // Trait séparation vrai/faux
                    component.addExtra(new TextComponent(" | "));

                    // allowRandomSwap false
                    TextComponent fauxRandom = new TextComponent("Faux");
                    fauxRandom.setColor(ChatColor.DARK_RED);
                    fauxRandom.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowRandomSwap false"));
                    component.addExtra(fauxRandom);

                    // Intro allowTPRandomAtStart
                    component.addExtra(new TextComponent("\n-activer tp randoms au début : "));

                    // allowTPRandomAtStart true
                    TextComponent vraitp = new TextComponent("Vrai");
                    vraitp.setColor(ChatColor.DARK_GREEN);
                    vraitp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowTPRandomAtStart true"));
                    component.addExtra(vraitp);

                    // Trait séparation vrai/faux
                    component.addExtra(new TextComponent(" | "));

                    // allowTPRandomAtStart false
                    TextComponent fauxtp = new TextComponent("Faux");
                    fauxtp.setColor(ChatColor.DARK_RED);
                    fauxtp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dsGamerule allowTPRandomAtStart false"));
                    component.addExtra(fauxtp);
                    // Sent through spigot() because only the component form carries the colours
                    // and click events. A plain String message would lose them.
                    player.spigot().sendMessage(component);
                }
            } else {
                // Checked again because a click can arrive after a match has started, even though
                // the menu was shown before it.
                if (this.swapDeath.isPartieEncCours()) {
                    player.sendMessage("§6[Death Swap]§r Une partie est déjà en cours. Vous pourrez changer les gamerules à la fin de celle-ci !");
                } else {

                    // Une gamerule est tapée manuellement
                    switch (strings[0]) {

                        case "allowPVP" -> {
                            // Returning false makes Bukkit show the command's usage text. Here
                            // that happens when a rule name is given without a value.
                            if (strings.length == 1) return false;
                            // Only the exact strings "true" and "false" are accepted. "True" or
                            // "yes" returns false and changes nothing, and no broadcast is sent.
                            if (strings[1].equals("true")) {
                                this.swapDeath.getGamerule().setPVP(true);
                            } else if (strings[1].equals("false")) {
                                this.swapDeath.getGamerule().setPVP(false);
                            } else return false;
                            // strings[1] can only be "true" or "false" here. Any arguments after
                            // the second are ignored.
                            Bukkit.broadcastMessage("§6[Death Swap]§r La gamerule allowPVP est passée à : " + strings[1] + " !");
                        }

                        case "allowFalseSwap" -> {
                            if (strings.length == 1) return false;
                            if (strings[1].equals("true")) {
                                this.swapDeath.getGamerule().setFauxSwap(true);
                            } else if (strings[1].equals("false")) {
                                this.swapDeath.getGamerule().setFauxSwap(false);
                            } else return false;
                            Bukkit.broadcastMessage("§6[Death Swap]§r La gamerule allowFalseSwap est passée à : " + strings[1] + " !");
                        }

                        case "allowRandomSwap" -> {
                            if (strings.length == 1) return false;
                            if (strings[1].equals("true")) {
                                this.swapDeath.getGamerule().setTimerRandom(true);
                            } else if (strings[1].equals("false")) {
                                this.swapDeath.getGamerule().setTimerRandom(false);
                            } else return false;
                            Bukkit.broadcastMessage("§6[Death Swap]§r La gamerule allowRandomSwap est passée à : " + strings[1] + " !");
                        }

                        case "allowTPRandomAtStart" -> {
                            if (strings.length == 1) return false;
                            if (strings[1].equals("true")) {
                                this.swapDeath.getGamerule().setTpRandom(true);
                            } else if (strings[1].equals("false")) {
                                this.swapDeath.getGamerule().setTpRandom(false);
                            } else return false;
                            Bukkit.broadcastMessage("§6[Death Swap]§r La gamerule allowTPRandomAtStart est passée à : " + strings[1] + " !");
                        }
                        // An unknown rule name changes nothing and shows the usage text.
                        default -> {
                            return false;
                        }
                    }
                }
            }
        }
        // Also reached by non-player senders and by the refusal while a match runs, so neither of
        // those shows the usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] strings) {
        ArrayList<String> arguments = new ArrayList<>();
        ArrayList<String> commands = new ArrayList<>();

        if (strings.length == 1) {
            commands.add("allowPVP");
            commands.add("allowFalseSwap");
            commands.add("allowRandomSwap");
            commands.add("allowTPRandomAtStart");

            // copyPartialMatches keeps the candidates that start with the typed text, ignoring
            // case. For example, "allowf" yields only allowFalseSwap, and an empty argument yields
            // all four names.
            StringUtil.copyPartialMatches(strings[0], commands, arguments);
        }

        // true/false are offered whatever the first argument is, even when it is not a valid rule
        // name.
        if (strings.length == 2) {
            commands.add("true");
            commands.add("false");

            StringUtil.copyPartialMatches(strings[1], commands, arguments);
        }

        // Empty for zero arguments or for three or more, so the client shows no suggestions there.
        return arguments;
    }
}
