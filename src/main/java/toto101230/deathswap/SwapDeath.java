/*
 * Entry point of a Death Swap plugin that holds the game state shared by every handler: the player
 * table, whether a match is running, the selected kit name, the scoreboard, the rule flags and a
 * pause flag. onEnable creates that state, then registers the event listener and the command
 * executors and tab completers. Each of them receives this plugin object and reads or changes the
 * state through its getters and setters.
 */
package toto101230.deathswap;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

import toto101230.deathswap.command.CommandGamerule;
import toto101230.deathswap.command.CommandHelp;
import toto101230.deathswap.command.CommandKit;
import toto101230.deathswap.command.CommandStartGame;
import toto101230.deathswap.event.EventListener;
import toto101230.deathswap.model.Gamerule;
import toto101230.deathswap.model.TabPlayers;

public class SwapDeath extends JavaPlugin {


    private TabPlayers tabPlayers;
    /**
     * Starts false on enable. CommandGamerule refuses every rule change while this is true.
     */
    private boolean partieEncCours;
    /**
     * An empty string means no kit is selected. CommandKit sets it to an existing kit name on
     * select, or back to "" on unselect.
     */
    private String kitSelect;
    /**
     * Stays null until setScoreboard is called, because onEnable never assigns it.
     */
    private Scoreboard scoreboard;
    private Gamerule gamerule;
    private boolean pause = false;

    @Override
    public void onEnable() {
        super.onEnable();

        this.tabPlayers = new TabPlayers();
        this.partieEncCours = false;
        this.kitSelect = "";
        this.gamerule = new Gamerule();

        // The listener gets the plugin itself so it can reach the same shared state as the
        // commands.
        getServer().getPluginManager().registerEvents(new EventListener(this), this);

        // getCommand returns null for a name that is not declared in the plugin's plugin.yml, so
        // each of these names must be declared there.
        getCommand("startGame").setExecutor(new CommandStartGame(this));
        getCommand("kit").setExecutor(new CommandKit(this));
        // A second instance is created just for tab completion. It holds no state of its own, so
        // it sees the same data only through the plugin reference.
        getCommand("kit").setTabCompleter(new CommandKit(this));
        getCommand("dshelp").setExecutor(new CommandHelp());
        getCommand("dshelp").setTabCompleter(new CommandHelp());
        getCommand("dsGamerule").setExecutor(new CommandGamerule(this));
        getCommand("dsGamerule").setTabCompleter(new CommandGamerule(this));
    }

    public TabPlayers getTabPlayers() {
        return tabPlayers;
    }

    public void setPartieEncCours(boolean partieEncCours) {
        this.partieEncCours = partieEncCours;
    }

    public boolean isPartieEncCours() {
        return partieEncCours;
    }

    public void setKit(String s) {
        this.kitSelect = s;
    }

    public String getKitSelect() {
        return kitSelect;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Gamerule getGamerule() {
        return gamerule;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public boolean isPause() {
        return pause;
    }
}
