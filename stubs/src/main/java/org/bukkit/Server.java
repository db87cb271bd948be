// Stand-in for the Minecraft server: it loads the plug-in from plugin.yml, holds the players, the
// world, the scheduler and the scoreboards, and runs the commands that the players type.
package org.bukkit;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Consumer<String> sortie;
    private int arrivees;

    private Server(Consumer<String> sortie) {
        this.sortie = sortie;
    }

    /**
     * Starts a server with the plug-in that plugin.yml on the classpath names: its main class is
     * created, given its declared commands, and enabled. Each line the server shows goes to sortie.
     */
    @SuppressWarnings("unchecked")
    public static Server charger(Consumer<String> sortie) throws Exception {
        Server server = new Server(sortie);
        Bukkit.setServer(server);
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((nom, valeurs) -> server.commands.put(nom.toLowerCase(),
                new PluginCommand(String.valueOf(valeurs.get("usage")))));
        plugin.onEnable();
        return server;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public World getWorld(UUID uid) {
        return world.getUID().equals(uid) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void afficher(String ligne) {
        sortie.accept(ligne);
    }

    public int broadcastMessage(String message) {
        afficher(message);
        for (Player player : players.values())
            player.recevoir(message);
        return players.size();
    }

    /**
     * A new player stands on the ground, 20 blocks east of the one who joined before.
     */
    public Player join(String name) {
        Player player = new Player(name, this, new Location(world, 20 * arrivees++ + 0.5, World.SOL + 1, 0.5));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerQuitEvent(players.get(name)));
        players.remove(name);
    }

    /**
     * Runs a line that a player typed, without its leading slash.
     */
    public void dispatch(Player player, String ligne) {
        String[] mots = ligne.split(" ");
        PluginCommand command = getCommand(mots[0]);
        if (command == null)
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        else if (!command.execute(player, mots[0], Arrays.copyOfRange(mots, 1, mots.length)))
            player.sendMessage(command.getUsage().replace("<command>", mots[0]));
    }

    public List<String> tabComplete(Player player, String ligne) {
        String[] mots = ligne.split(" ", -1);
        PluginCommand command = getCommand(mots[0]);
        return command == null ? List.of() : command.tabComplete(player, mots[0], Arrays.copyOfRange(mots, 1, mots.length));
    }

    /**
     * That much game time passes, 20 ticks a second.
     */
    public void attendre(int secondes) {
        for (int i = 0; i < 20 * secondes; i++)
            scheduler.tick();
    }
}
