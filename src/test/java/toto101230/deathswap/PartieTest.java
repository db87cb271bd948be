/*
 * Plays whole games through players on a fresh server, moving game time forward with attendre and
 * reading chat, sidebar lines, positions, game modes and teams. Timings count from the startGame
 * command. A seven-second countdown freezes players, and invulnerability ends at 26 seconds. With
 * default rules a swap lands every 120 seconds, the first at 126. The helpers take a snapshot of
 * every online player's position and check that a swap only permutes those positions.
 */
package toto101230.deathswap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

/**
 * Jobs 8 to 17: the game, from /startGame to the win.
 */
class PartieTest extends ServeurTest {
    static final String SWAP = DS + "Changement des positions !";

    /**
     * Looks the player's team up by name on the main scoreboard; gives null when the player is in
     * no team.
     */
    static Team equipe(Player player) {
        return Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
    }

    /**
     * Player.getLocation returns a new Location, so the map keeps the positions as they were when
     * it was built.
     */
    Map<Player, Location> positions() {
        return server.getOnlinePlayers().stream().collect(Collectors.toMap(p -> p, Player::getLocation));
    }

    /**
     * Every player stands on a spot that one held before, no two on one spot.
     */
    void assertPermutation(Map<Player, Location> avant) {
        // The set comparison relies on Location.equals and hashCode. Since the starting spots are
        // distinct, a smaller set after the swap means two players share a spot.
        assertEquals(new HashSet<>(avant.values()), new HashSet<>(positions().values()));
    }

    @Test
    void startGamePrepareLesJoueursPuisLesLibere() {
        bob.teleport(new Location(bob.getWorld(), 20.5, 90, 0.5));
        bob.setHealth(4);
        bob.setFoodLevel(3);
        bob.setGameMode(GameMode.SPECTATOR);
        bob.getInventory().addItem(new ItemStack(Material.BREAD));
        server.quit("bob");
        alice.performCommand("startGame");
        assertEquals(DS + "Il n'y a pas assez de joueur pour jouer (min 2)!", dernier(alice));
        // A rejoin creates a new Player, the third arrival, at x 40.5, so the teleport puts bob
        // back at 20.5, 90 before the game starts.
        bob = server.join("bob");
        bob.teleport(new Location(bob.getWorld(), 20.5, 90, 0.5));

        alice.performCommand("startGame");
        assertTrue(bob.getMessages().contains(DS + "isTpRandom : false"));
        // Blank separators differ in length, so no two sidebar lines are the same string; the
        // next-swap line also ends in a space.
        assertEquals(List.of("     §6Death Swap§r     ", "    ", "Temps écoulé :", "0:00", "   ", "Prochain swap :", "2:00 ",
                " ", "Joueurs vivants :", "2", "  "), sidebar(bob));
        assertEquals(new Location(bob.getWorld(), 20.5, World.SOL + 1, 0.5), bob.getLocation());
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        assertEquals(20, bob.getHealth());
        assertEquals(20, bob.getFoodLevel());
        assertTrue(bob.isInvulnerable());
        assertEquals(null, bob.getInventory().getContents()[0]);
        assertEquals("Joueur_vivant", equipe(bob).getName());
        alice.performCommand("startGame");
        assertEquals(DS + "Une partie est déjà en cours ! Attendez la fin pour en recommencer une !", dernier(alice));

        Location ailleurs = new Location(bob.getWorld(), 30, World.SOL + 1, 30);
        // At six seconds the countdown shows 0 and a move is still cancelled; one second later the
        // game starts and the same move succeeds.
        server.attendre(6);
        assertEquals(DS + "La parti commence dans §c0§r secondes !", dernier(bob));
        bob.move(ailleurs);
        assertNotEquals(ailleurs, bob.getLocation());
        server.attendre(1);
        assertEquals(DS + "C'est parti", dernier(bob));
        bob.move(ailleurs);
        assertEquals(ailleurs, bob.getLocation());
        // Invulnerability lasts through 25 seconds and is gone at 26. The clock then shows 0:20
        // elapsed and 1:40 to the next swap, together 2:00.
        server.attendre(18);
        assertTrue(bob.isInvulnerable());
        server.attendre(1);
        assertFalse(bob.isInvulnerable());
        assertTrue(sidebar(bob).containsAll(List.of("0:20", "1:40 ")));
    }

    @Test
    void toutesLesDeuxMinutesChaqueJoueurPrendLaPlaceDUnAutre() {
        server.join("carol");
        alice.performCommand("startGame");
        server.attendre(115);
        assertEquals(DS + "Le swap va arriver dans §c10§r secondes !", dernier(bob));
        server.attendre(10);
        assertEquals(DS + "Le swap va arriver dans §c0§r secondes !", dernier(bob));
        // Setting a fall distance before the swap lets the test check that the swap resets it to 0
        // for every player.
        server.getOnlinePlayers().forEach(joueur -> joueur.setFallDistance(3));
        Map<Player, Location> avant = positions();
        server.attendre(1);
        assertEquals(SWAP, dernier(bob));
        assertPermutation(avant);
        avant.forEach((joueur, position) -> assertNotEquals(position, joueur.getLocation()));
        avant.keySet().forEach(joueur -> assertEquals(0, joueur.getFallDistance()));
        server.attendre(1);
        List<String> lignes = sidebar(bob);
        assertEquals("1:59 ", lignes.get(6));
        assertEquals(" ", lignes.get(7));
        // 119 more seconds reach 246, the second swap, 120 seconds after the first at 126.
        server.attendre(119);
        assertEquals(2, compte(bob, SWAP));
    }

    @Test
    void avecAllowRandomSwapLesSwapsArriventEntre60Et179Secondes() {
        alice.performCommand("dsGamerule allowRandomSwap true");
        alice.performCommand("startGame");
        server.attendre(7);
        List<Integer> swaps = new ArrayList<>();
        for (int seconde = 1; seconde <= 1200; seconde++) {
            long avant = compte(bob, SWAP);
            server.attendre(1);
            if (compte(bob, SWAP) > avant)
                swaps.add(seconde);
        }
        // Six swaps must fit: the first comes by second 190, and five more gaps of at most 179
        // reach 1085, within 1200.
        assertTrue(swaps.size() >= 6, swaps.toString());
        assertTrue(swaps.get(0) >= 71 && swaps.get(0) <= 190, swaps.toString());
        for (int i = 1; i < swaps.size(); i++)
            assertTrue(swaps.get(i) - swaps.get(i - 1) >= 60 && swaps.get(i) - swaps.get(i - 1) <= 179, swaps.toString());
        assertEquals("§k00:00", sidebar(bob).get(6));
        assertEquals(" ", sidebar(bob).get(7));
    }

    @Test
    void avecAllowFalseSwapDesJoueursPeuventResterSurPlace() {
        server.join("carol");
        server.join("dave");
        alice.performCommand("dsGamerule allowFalseSwap true");
        alice.performCommand("startGame");
        // 125 seconds is one second before the first swap at 126. Each pass waits one second past
        // the swap and then 119 more, a 120-second cycle.
        server.attendre(125);
        boolean resteSurPlace = false;
        // Sans faux swap personne ne reste ; avec, tous bougent à un swap une fois sur quatre.
        for (int swap = 0; swap < 10; swap++) {
            Map<Player, Location> avant = positions();
            server.attendre(1);
            assertPermutation(avant);
            for (Map.Entry<Player, Location> position : avant.entrySet())
                resteSurPlace |= position.getValue().equals(position.getKey().getLocation());
            server.attendre(119);
        }
        assertEquals(10, compte(bob, SWAP));
        assertTrue(resteSurPlace);
    }

    @Test
    void avecAllowTPRandomAtStartLesJoueursSontAutourDuLanceur() {
        server.join("carol");
        // alice launches from 1000, 70, -1000, so every player must land within 300 blocks of her
        // in x and z, on the ground.
        alice.teleport(new Location(alice.getWorld(), 1000, 70, -1000));
        alice.performCommand("dsGamerule allowTPRandomAtStart true");
        alice.performCommand("startGame");
        for (Player joueur : server.getOnlinePlayers()) {
            Location position = joueur.getLocation();
            assertTrue(Math.abs(position.getX() - 1000) <= 300 && Math.abs(position.getZ() + 1000) <= 300, position.toString());
            assertEquals(World.SOL + 1, position.getY());
        }
    }

    @Test
    void allowPVPDecideDuTirAmiDesJoueursVivants() {
        alice.performCommand("startGame");
        assertTrue(equipe(alice).allowFriendlyFire());
        // Waiting 26 seconds ends invulnerability, so bob's death finishes the first game and the
        // second can start with PvP off.
        server.attendre(26);
        bob.damage(20);
        alice.performCommand("dsGamerule allowPVP false");
        alice.performCommand("startGame");
        assertFalse(equipe(alice).allowFriendlyFire());
    }

    @Test
    void unArrivantEstAccueilliEtRegardeLaPartieEnCours() {
        alice.performCommand("startGame");
        Player carol = server.join("carol");
        assertEquals(DS + "Bienvenue carol dans ce Death Swap !", dernier(alice));
        assertEquals(GameMode.SPECTATOR, carol.getGameMode());
        assertEquals(sidebar(alice), sidebar(carol));
    }

    @Test
    void unDepartBaisseLeNombreDeVivantsEtLeDernierGagne() {
        server.join("carol");
        alice.performCommand("startGame");
        // dave joins during the game as a spectator, so his leaving keeps three living players;
        // carol's leaving drops the count to two.
        server.join("dave");
        server.quit("dave");
        assertEquals("3", sidebar(alice).get(9));
        server.quit("carol");
        assertEquals("2", sidebar(alice).get(9));
        assertEquals(11, sidebar(alice).size());
        server.quit("bob");
        assertEquals(DS + "alice a gagné ! Bravo à lui !", dernier(alice));
    }

    @Test
    void unMortDevientSpectateurDansLEquipeDesMorts() {
        Player carol = server.join("carol");
        alice.performCommand("startGame");
        server.attendre(26);
        // Damage lands only after invulnerability, hence the 26-second wait; 5 damage leaves 15
        // and survival mode.
        carol.damage(5);
        assertEquals(15, carol.getHealth());
        assertEquals(GameMode.SURVIVAL, carol.getGameMode());
        // The lethal hit leaves carol at full health, 20, as a spectator in the dead players'
        // team, not at 0.
        carol.damage(15);
        assertEquals(20, carol.getHealth());
        assertEquals(GameMode.SPECTATOR, carol.getGameMode());
        assertEquals("Joueur_mort", equipe(carol).getName());
        assertEquals(List.of("§4Vous avez perdu !"), carol.getTitres());
        assertEquals(DS + "carol est mort ! Quel dommage !", dernier(alice));
        assertEquals("2", sidebar(alice).get(9));
        assertEquals(11, sidebar(alice).size());
    }

    @Test
    void laVictoireArreteLaPartieEtUneAutrePeutCommencer() {
        alice.performCommand("startGame");
        server.attendre(26);
        bob.damage(20);
        // bob first gets his own loss title and then, like alice, the winner's title.
        assertEquals(List.of("§4Vous avez perdu !", "§1alice a gagné la partie !"), bob.getTitres());
        assertEquals(List.of("§1alice a gagné la partie !"), alice.getTitres());
        int messages = alice.getMessages().size();
        server.attendre(300);
        assertEquals(messages, alice.getMessages().size());
        alice.performCommand("startGame");
        assertEquals(DS + "Début de la partie", alice.getMessages().get(messages));
    }

    @Test
    void uneVictoirePendantLeDecompteLaisseBouger() {
        alice.performCommand("startGame");
        // bob leaves at three seconds, during the countdown; alice's win must lift the freeze on
        // moving.
        server.attendre(3);
        server.quit("bob");
        Location ailleurs = new Location(alice.getWorld(), 30, World.SOL + 1, 30);
        alice.move(ailleurs);
        assertEquals(ailleurs, alice.getLocation());
    }

    @Test
    void leTempsEcouleResteSurUneLigneApresUneHeure() {
        alice.performCommand("startGame");
        // 3608 seconds after the command the clock has run 3602, shown as 1:00:02, and the blank
        // separator below stays in place.
        server.attendre(7 + 3601);
        List<String> lignes = sidebar(alice);
        assertEquals("1:00:02", lignes.get(3));
        assertEquals("   ", lignes.get(4));
    }
}
