// Stand-in for the Bukkit API and the player's client: a player on the stand-in server, who keeps
// the chat lines and titles that it receives.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements Entity, CommandSender {
    private final String name;
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> messages = new ArrayList<>();
    private final List<String> titres = new ArrayList<>();
    private final List<BaseComponent> composants = new ArrayList<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private float saturation = 5;
    private boolean invulnerable;
    private float fallDistance;
    private Scoreboard scoreboard;

    public Player(String name, Server server, Location location) {
        this.name = name;
        this.server = server;
        this.location = location;
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        recevoir(message);
        server.afficher("[" + name + "] " + message);
    }

    /**
     * A line reaches this player's chat without the server showing it again.
     */
    public void recevoir(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titres.add(title);
        server.afficher("[" + name + "] title: " + title);
    }

    public List<String> getTitres() {
        return titres;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            composants.add(component);
            Player.this.sendMessage(component.toPlainText());
        }
    }

    /**
     * The components received, whose click events the player may follow.
     */
    public List<BaseComponent> getComposants() {
        return composants;
    }

    public void performCommand(String ligne) {
        server.dispatch(this, ligne);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Any value is stored here; Bukkit's setHealth throws IllegalArgumentException for health
     * below 0 or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return new Location(getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Only the position changes here; a Bukkit teleport also fires a PlayerTeleportEvent and
     * returns whether it succeeded.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    /**
     * The player walks there unless a listener cancels the move.
     */
    public void move(Location destination) {
        PlayerMoveEvent event = new PlayerMoveEvent(this);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled())
            location = destination;
    }

    /**
     * An invulnerable or spectating player takes no damage; otherwise the listeners see the hit
     * first and may cancel it.
     */
    public void damage(double amount) {
        if (invulnerable || gameMode == GameMode.SPECTATOR)
            return;
        EntityDamageEvent event = new EntityDamageEvent(this, amount);
        server.getPluginManager().callEvent(event);
        // Health stops at 0 without the player dying; on a Bukkit server, reaching 0 health kills
        // the player and fires a PlayerDeathEvent.
        if (!event.isCancelled())
            health = Math.max(0, health - amount);
    }
}
