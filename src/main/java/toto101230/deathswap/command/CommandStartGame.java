/*
 * Runs a death-swap round when a player issues the command: it needs at least two online players
 * and no running game, rebuilds the two scoreboard teams and a sidebar, prepares and optionally
 * scatters the players, then counts down seven seconds before start(). start() hands out the
 * selected kit, launches repeating one-second tasks for the elapsed clock and, with a fixed timer,
 * the remaining-time line, lifts invulnerability after 19 seconds, and schedules swaps either
 * every 120 seconds or after random 60–179 second delays. Each swap is announced by an 11-second
 * countdown and then moves players through each other's positions. The three int fields are shared
 * by these scheduled tasks, which all run on the server thread.
 */
package toto101230.deathswap.command;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

import toto101230.deathswap.SwapDeath;

public class CommandStartGame implements CommandExecutor
{
    private final SwapDeath swapDeath;
    /**
     * Seconds left before the next fixed-timer swap; starts at 120, counted down by decompte and
     * set back to 120 after each swap.
     */
    private int tempsRestant;
    private int tempsNb;
    /**
     * Delay in seconds before the next random-timer swap countdown, always between 60 and 179.
     */
    private int tempsSwap;

    public CommandStartGame(SwapDeath swapDeath)
    {
        this.swapDeath = swapDeath;
    }


    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings)
    {
        // Only players may start a game because the sender's location is the centre for random
        // teleports; other senders get no reply but true is still returned.
        if(commandSender instanceof Player)
        {
            if(Bukkit.getOnlinePlayers().size() < 2)
            {
                Bukkit.broadcastMessage("§6[Death Swap]§r Il n'y a pas assez de joueur pour jouer (min 2)!");
                return true;
            }
            if(swapDeath.isPartieEncCours())
            {
                Bukkit.broadcastMessage("§6[Death Swap]§r Une partie est déjà en cours ! Attendez la fin pour en recommencer une !");
                return true;
            }
            swapDeath.setPartieEncCours(true);
            swapDeath.getTabPlayers().getPlayers().clear();
            for(Player player : Bukkit.getOnlinePlayers())
                swapDeath.getTabPlayers().addPlayer(player);
            // Cancels every task of the plugin, including repeating timers left from a previous
            // game, which would otherwise keep running alongside the new ones.
            Bukkit.getScheduler().cancelTasks(swapDeath);
            Bukkit.broadcastMessage("§6[Death Swap]§r Début de la partie");

            // Bukkit refuses to register a team whose name already exists, so an existing team is
            // unregistered first, which also empties it.
            if(Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant") != null)
                Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant").unregister();
            Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("Joueur_vivant");
            Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant").setOption(Team.Option.DEATH_MESSAGE_VISIBILITY, Team.OptionStatus.NEVER);
            Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant").setAllowFriendlyFire(swapDeath.getGamerule().isPVP());
            if(Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_mort") != null)
                Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_mort").unregister();
            Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam("Joueur_mort");

            ScoreboardManager manager = Bukkit.getScoreboardManager();
            Scoreboard board = manager.getNewScoreboard();
            swapDeath.setScoreboard(board);
            // Sidebar lines are ordered by score, highest first, and keyed by their text, so each
            // blank line uses a different number of spaces and the remaining time carries a
            // trailing space to stay apart from the elapsed time when both show the same value.
            Objective objective = board.registerNewObjective("ds", "dummy", "     §6Death Swap§r     ");
            objective.setDisplaySlot(DisplaySlot.SIDEBAR);

            tempsRestant = 120;
            tempsNb = 0;
            tempsSwap = (int)(Math.random()*120)+60;
            Score blanc4 = objective.getScore("    ");
            blanc4.setScore(9);
            Score tempsMsg = objective.getScore("Temps écoulé :");
            tempsMsg.setScore(8);
            Score temps = objective.getScore("0:00");
            temps.setScore(7);

            Score blanc3 = objective.getScore("   ");
            blanc3.setScore(6);
            Score tpsRestantMsg = objective.getScore("Prochain swap :");
            tpsRestantMsg.setScore(5);
            Score tpsRestant;
            if(swapDeath.getGamerule().isTimerRandom())
                tpsRestant = objective.getScore("§k00:00");
            else
                tpsRestant = objective.getScore("2:00 ");
            tpsRestant.setScore(4);

            Score blanc1 = objective.getScore(" ");
            blanc1.setScore(3);
            Score alive = objective.getScore("Joueurs vivants :");
            alive.setScore(2);
            Score nb = objective.getScore(swapDeath.getTabPlayers().getPlayers().size() + "");
            nb.setScore(1);
            Score blanc2 = objective.getScore("  ");
            blanc2.setScore(0);

            for(Player player : Bukkit.getOnlinePlayers())
                player.setScoreboard(board);

            Location location = ((Player)commandSender).getLocation();

            Bukkit.broadcastMessage("§6[Death Swap]§r Préparation des joueurs :");
            for(Player player : swapDeath.getTabPlayers().getPlayers())
            {
                // On mets le joueur près du sol
                player.teleport(new Location(player.getWorld(), player.getLocation().getX(),
                        Bukkit.getWorld(player.getWorld().getUID()).getHighestBlockYAt((int)Math.floor(player.getLocation().getX()), (int)Math.floor(player.getLocation().getZ()))+1,
                        player.getLocation().getZ()));
                player.setGameMode(GameMode.SURVIVAL);
                player.setHealth(20);
                player.setFoodLevel(20);
                player.setSaturation(5);
                // Stays invulnerable until the task start() schedules 19 seconds after the game
                // begins.
                player.setInvulnerable(true);
                player.getInventory().clear();

                Bukkit.broadcastMessage("    - " + player.getName() + " joue !");

                Bukkit.getScoreboardManager().getMainScoreboard().getTeam("Joueur_vivant").addEntry(player.getName());

                if(swapDeath.getGamerule().isTpRandom())
                {
                    // Each coordinate lands in a 600-block square centred on the sender, for
                    // example sender x 100 gives x from -200 up to 399 after truncation toward
                    // zero, and the player is placed one block above the highest block there.
                    int x = (int) (Math.random() * 600 - 300 + location.getX());
                    int z = (int) (Math.random() * 600 - 300 + location.getZ());
                    player.teleport(new Location(player.getWorld(),
                            x,
                            Bukkit.getWorld(player.getWorld().getUID()).getHighestBlockYAt(x, z)+1,
                            z));
                }
            }

            Bukkit.broadcastMessage("§6[Death Swap]§r Règles :");
            Bukkit.broadcastMessage("§6[Death Swap]§r isPVP : " + swapDeath.getGamerule().isPVP());
            Bukkit.broadcastMessage("§6[Death Swap]§r isFauxSwap : " + swapDeath.getGamerule().isFauxSwap());
            Bukkit.broadcastMessage("§6[Death Swap]§r isTpRandom : " + swapDeath.getGamerule().isTpRandom());
            Bukkit.broadcastMessage("§6[Death Swap]§r isTimerRandom : " + swapDeath.getGamerule().isTimerRandom());
            Bukkit.broadcastMessage(" ");

            swapDeath.setPause(true);
            startDecompte();
        }

        return true;
    }

    public void startDecompte()
    {
        // Message i is sent after 6 - i seconds, so 5 appears at 1 second and 0 at 6 seconds;
        // start() follows at 7 seconds (140 ticks).
        for(int i = 5; i > -1; i--)
        {
            final int finalI = i;
            Bukkit.getScheduler().runTaskLater(swapDeath, ()-> Bukkit.broadcastMessage("§6[Death Swap]§r La parti commence dans §c" + finalI + "§r secondes !"), 20L*(6-i));
        }

        Bukkit.getScheduler().runTaskLater(swapDeath, ()->
        {
            Bukkit.broadcastMessage("§6[Death Swap]§r C'est parti");
            start();
            swapDeath.setPause(false);
        }, 20*7);
    }


    private void start()
    {
        if(!swapDeath.getKitSelect().equals(""))
            for(Player player : swapDeath.getTabPlayers().getPlayers())
                for(ItemStack itemStack : swapDeath.getTabPlayers().getKit(swapDeath.getKitSelect()))
                    // A kit made by /kit add keeps its empty slots as null, which addItem refuses.
                    if(itemStack != null)
                        player.getInventory().addItem(itemStack);

        // Both clocks start at tick 0 with a 20-tick period, so they advance once per second until
        // the next game's cancelTasks stops them.
        Bukkit.getScheduler().runTaskTimer(swapDeath, this::addOneSecond, 0, 20);

        if(!swapDeath.getGamerule().isTimerRandom())
            Bukkit.getScheduler().runTaskTimer(swapDeath, this::decompte, 0, 20);

        // The warnings fall at 20 × (19 - i) ticks, that is 14 to 18 seconds after start, just
        // before invulnerability ends at 19 seconds.
        for(int i = 5; i > 0; i--)
        {
            final int finalI = i;
            Bukkit.getScheduler().runTaskLater(swapDeath, ()-> Bukkit.broadcastMessage("§6[Death Swap]§r Les joueurs perdent leur invulnerabilté dans §c" + finalI + "§r secondes !"), 20L*(19-i));
        }

        Bukkit.getScheduler().runTaskLater(swapDeath, ()->
        {
            Bukkit.broadcastMessage("§6[Death Swap]§r Les joueurs perdent leur invulnerabilté !");

            for(Player player : swapDeath.getTabPlayers().getPlayers())
                player.setInvulnerable(false);
        }, 20*19);

        // With the fixed timer the first countdown begins at 108 seconds and repeats every 2400
        // ticks (120 seconds); the swap comes 11 seconds after each countdown begins, so swaps
        // land at 119, 239 seconds and so on, matching the two-minute display.
        if(swapDeath.getGamerule().isTimerRandom())
            Bukkit.getScheduler().runTaskLater(swapDeath, this::tempsRandom, 20L*tempsSwap);
        else
            Bukkit.getScheduler().runTaskTimer(swapDeath, this::echangePosDecompte, 20*108, 1200*2);
    }

    /**
     * Runs the swap countdown, then draws a fresh delay of 60 to 179 seconds and reschedules
     * itself, so each gap between countdowns is chosen anew.
     */
    private void tempsRandom()
    {
        echangePosDecompte();
        tempsSwap = (int)(Math.random()*120)+60;
        Bukkit.getScheduler().runTaskLater(swapDeath, this::tempsRandom, 20L*tempsSwap);
    }

    private void addOneSecond()
    {
        // Removes the previous second's text and shows the next one on line 7, each in the format
        // of its own value, so that 3599 gives "59:59" and then "1:00:00".
        String tempsS1 = formatTemps(tempsNb);
        tempsNb++;
        String tempsS2 = formatTemps(tempsNb);
        swapDeath.getScoreboard().resetScores(tempsS1);
        Score temps = swapDeath.getScoreboard().getObjective("ds").getScore(tempsS2);
        temps.setScore(7);
    }

    private static String formatTemps(int temps)
    {
        // For example, 3725 gives "1:02:05" and 125 gives "2:05".
        if(temps >= 3600)
            return temps / 3600 + ":" + ((temps % 3600)/60 < 10 ? "0" : "") + (temps % 3600)/60 + ":" + (temps % 60 < 10 ? "0" : "") + temps % 60;
        return temps / 60 + ":" + (temps % 60 < 10 ? "0" : "") + temps % 60;
    }

    private void decompte()
    {
        // After a swap sets tempsRestant back to 120, the "0:00 " text left by the previous count
        // no longer matches tempsS1, so it is removed here; on the first call tempsS1 is "2:00 ",
        // the text placed by onCommand.
        if(tempsRestant == 120)
            swapDeath.getScoreboard().resetScores("0:00 ");

        String tempsS1 = formatTemps(tempsRestant) + " ";
        tempsRestant--;
        String tempsS2 = formatTemps(tempsRestant) + " ";
        swapDeath.getScoreboard().resetScores(tempsS1);
        Score tpsRestant = swapDeath.getScoreboard().getObjective("ds").getScore(tempsS2);
        tpsRestant.setScore(4);
    }

    private void echangePosDecompte()
    {
        // Messages 10 to 0 go out at 0 to 10 seconds and the swap at 220 ticks (11 seconds);
        // resetting tempsRestant lets decompte begin a new two-minute count.
        for(int i = 10; i > -1; i--)
        {
            final int finalI = i;
            Bukkit.getScheduler().runTaskLater(swapDeath, ()-> Bukkit.broadcastMessage("§6[Death Swap]§r Le swap va arriver dans §c" + finalI + "§r secondes !"), 20L*(10-i));
        }

        Bukkit.getScheduler().runTaskLater(swapDeath, ()->
        {
            Bukkit.broadcastMessage("§6[Death Swap]§r Changement des positions !");
            echangePos();
            tempsRestant = 120;
        }, 220);
    }

    private void echangePos()
    {
        // Works on a copy so that removing players while choosing the order leaves the game's own
        // list intact.
        ArrayList<Player> players = (ArrayList<Player>)swapDeath.getTabPlayers().getPlayers().clone();
        if(swapDeath.getGamerule().isFauxSwap()) {
            int i = 0;
            // A player is dropped when nb is 71 to 99, about a 29 percent chance for each, and
            // dropped players stay where they are.
            int nb = (int) (Math.random() * 100);
            while(players.size() > i) {
                if(nb > 70)
                    players.remove(i);
                else
                    i++;
                nb = (int) (Math.random() * 100);
            }
        }
        // Tous les joueurs ont pu être retirés par le faux swap
        if(players.isEmpty())
            return;
        Player p1, p2;
        // Forms one random cycle: each player moves to the next chosen player's spot and the last
        // goes to the first player's location, which must be read before the first player moves.
        // With A, B, C chosen in that order, A goes to B, B to C, C to A; a single remaining
        // player is teleported onto its own spot.
        int premier = (int)(Math.random()*players.size());
        Location firstLocation = players.get(premier).getLocation();
        p1 = players.get(premier);
        players.remove(p1);

        while(players.size() > 0) {
            p2 = players.get((int)(Math.random() * players.size()));
            players.remove(p2);
            // Clears fall distance before each teleport so a fall in progress does not turn into
            // damage at the new spot.
            p1.setFallDistance(0);
            p1.teleport(p2.getLocation());
            p1 = p2;
        }
        p1.setFallDistance(0);
        p1.teleport(firstLocation);
    }

}
