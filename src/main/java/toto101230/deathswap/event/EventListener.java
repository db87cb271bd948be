/*
 * Reacts to server events during a game held by the SwapDeath object: joins, quits, damage that
 * would kill a player, and movement. While a game is in progress, a joining player becomes a
 * spectator on the shared game scoreboard. A player who quits or takes lethal damage is removed
 * from the TabPlayers list, and the number shown on the "ds" objective is replaced by the new
 * count. After each removal, verifGagnant ends the game once fewer than two players remain.
 */
package toto101230.deathswap.event;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Score;

import toto101230.deathswap.SwapDeath;

public class EventListener implements Listener {
    private final SwapDeath swapDeath;

    public EventListener(SwapDeath swapDeath) {
        this.swapDeath = swapDeath;
    }

    // Gestion connexion
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Bukkit.broadcastMessage("§6[Death Swap]§r Bienvenue "+ event.getPlayer().getName()+" dans ce Death Swap !");
        // Joiners are never added to the player list, so during a game they can only watch.
        if(swapDeath.isPartieEncCours()){
            event.getPlayer().setGameMode(GameMode.SPECTATOR);
            event.getPlayer().setScoreboard(swapDeath.getScoreboard());
        }
    }
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event){
        if(swapDeath.isPartieEncCours()) {
            // Scoreboard updates run only when the name was actually in the list, so a spectator
            // leaving changes nothing.
            if (swapDeath.getTabPlayers().removePlayer(event.getPlayer().getName())) {
                // The list is already shorter here, so the old entry is size+1: with 3 players,
                // one quits, size becomes 2, "3" is reset and "2" is set.
                swapDeath.getScoreboard().resetScores(swapDeath.getTabPlayers().getPlayers().size()+1 + "");
                Score nb = swapDeath.getScoreboard().getObjective("ds").getScore(swapDeath.getTabPlayers().getPlayers().size() + "");
                nb.setScore(1);
                verifGagnant();
            }
        }
    }

    // Gestion mort
    @EventHandler
    public void onDeathRespawn(EntityDamageEvent event){
        if(event.getEntity() instanceof  Player && swapDeath.isPartieEncCours()) {
            Player player = (Player) event.getEntity();
            // Only damage that would bring health to zero or below goes on: for example, 6 health
            // minus 6 damage gives 0, which is not above 0.
            if (player.getHealth() - event.getFinalDamage() > 0.0) {
                return;
            }
                    // This runs before removePlayer further down, so the old count is size and the
                    // new one is size-1, unlike the quit handler.
                    swapDeath.getScoreboard().resetScores(swapDeath.getTabPlayers().getPlayers().size()+"");
                Score nb = swapDeath.getScoreboard().getObjective("ds").getScore(swapDeath.getTabPlayers().getPlayers().size()-1+"");
                nb.setScore(1);
                // Cancelling the damage means the player never really dies; they are turned into a
                // full-health spectator instead.
                event.setCancelled(true);
                Bukkit.broadcastMessage("§6[Death Swap]§r " + event.getEntity().getName() + " est mort ! Quel dommage !");
                // The name moves from the main scoreboard team "Joueur_vivant" to "Joueur_mort".
                Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant").removeEntry(event.getEntity().getName());
                Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_mort").addEntry(event.getEntity().getName());
                player.setGameMode(GameMode.SPECTATOR);
                player.setHealth(20);
                swapDeath.getTabPlayers().removePlayer(event.getEntity().getName());
                player.sendTitle( "§4Vous avez perdu !", "", 10, 120, 20);
                verifGagnant();
            }
    }

    private void verifGagnant(){
        // The first remaining entry in the list is announced as the winner.
        if(swapDeath.getTabPlayers().getPlayers().size() <2) {
            Player playerGagnant = swapDeath.getTabPlayers().getPlayers().get(0);
            Bukkit.broadcastMessage("§6[Death Swap]§r " + playerGagnant.getName() + " a gagné ! Bravo à lui !");
            // Cancels every task this plugin has scheduled, which stops the swap cycle.
            Bukkit.getScheduler().cancelTasks(swapDeath);
            // A win during the 5..0 countdown also cancels the task that would let players move.
            swapDeath.setPause(false);
            swapDeath.setPartieEncCours(false);
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendTitle("§1" + playerGagnant.getName() + " a gagné la partie !", "", 10, 180, 20);
            }
        }
    }

    // Gestion mouvement
    @EventHandler
    public void movement(PlayerMoveEvent event){
        // While the pause flag is set, every move event is cancelled, so players stay in place.
        if(swapDeath.isPause()){
            event.setCancelled(true);
        }
    }
}
