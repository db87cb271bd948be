/*
 * Drives the plug-in's commands through players on a fresh server and checks the chat lines,
 * clickable components and tab completions they produce. alice types every command. Replies meant
 * for everyone are read from bob's messages, and replies to the sender alone from alice's. Some
 * tests start a game, because kits, rule changes and the rules menu behave differently once a game
 * is running.
 */
package toto101230.deathswap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 7: the plug-in's start, /dshelp, /kit and /dsGamerule.
 */
class CommandesTest extends ServeurTest {

    @Test
    void lePluginRepondAChacuneDeSesCommandes() {
        // Counts alice's lines first, so the first new line can be singled out. The server answers
        // an undeclared command with its Unknown command line, so any other first reply shows the
        // command is declared and handled.
        for (String commande : List.of("dshelp", "kit list", "dsGamerule", "startGame")) {
            int avant = alice.getMessages().size();
            alice.performCommand(commande);
            assertTrue(alice.getMessages().size() > avant, commande);
            assertFalse(alice.getMessages().get(avant).startsWith("Unknown command"), commande);
        }
    }

    @Test
    void dshelpDonneLAideDUnSujetOuLUsage() {
        alice.performCommand("dshelp");
        assertTrue(dernier(alice).contains("§3/dshelp dsGamerule§r"));
        alice.performCommand("dshelp kit");
        assertEquals(DS + "Pour obtenir plus d'informations sur un des argurement : §3/dshelp kit <argument>§r.", dernier(alice));
        alice.performCommand("dshelp kit select");
        assertEquals(DS + "Exemple : §3/kit select bois§r - sélectionne le kit nommé : \"bois\"", dernier(alice));
        alice.performCommand("dshelp dsGamerule allowTPRandomAtStart");
        assertEquals(DS + "De base, l'option est a \"§2false§r\"", dernier(alice));
        // An unknown topic, or an unknown argument of a known topic, gets the bare usage line with
        // no DS prefix. That is the form Server.dispatch sends when an executor returns false.
        for (String inconnu : List.of("dshelp inconnu", "dshelp kit inconnu", "dshelp dsGamerule inconnu")) {
            alice.performCommand(inconnu);
            assertEquals("/dshelp [nomCommande] [argument]", dernier(alice));
        }
        // Completions are compared as ordered lists, so dshelp coming before dsGamerule is part of
        // the check.
        assertEquals(List.of("dshelp", "dsGamerule"), server.tabComplete(alice, "dshelp ds"));
        assertEquals(List.of("select"), server.tabComplete(alice, "dshelp kit s"));
        assertEquals(List.of("allowRandomSwap"), server.tabComplete(alice, "dshelp dsGamerule allowR"));
    }

    @Test
    void kitListDonneLesTroisKitsDeBase() {
        alice.performCommand("kit list");
        // alice types the command but bob's messages are read, so the list reaches every player.
        // The heading sits four lines from the end, then come the three kits, compared as a set
        // because their order is not fixed.
        assertEquals(DS + "Les kits disponibles sont :", bob.getMessages().get(bob.getMessages().size() - 4));
        assertEquals(Set.of("   - bois", "   - pierre", "   - bois + nourriture"),
                Set.copyOf(bob.getMessages().subList(bob.getMessages().size() - 3, bob.getMessages().size())));
    }

    @Test
    void kitAddCreeUnKitNommeParTousLesMots() {
        alice.getInventory().addItem(new ItemStack(Material.BREAD, 5));
        // The kit name takes every word after add, here mon kit, and the kit holds alice's five
        // bread.
        alice.performCommand("kit add mon kit");
        assertEquals(DS + "Le kit \"mon kit\" a été créé !", dernier(bob));
        alice.performCommand("kit list");
        assertTrue(bob.getMessages().contains("   - mon kit"));
        alice.performCommand("kit");
        assertEquals("/kit <add|list|select|unselect> [nom du kit]", dernier(alice));
    }

    @Test
    void leKitSelectionneEstDonneAuDebutEtUnselectLeRetire() {
        alice.getInventory().addItem(new ItemStack(Material.BREAD, 5));
        alice.performCommand("kit add mon kit");
        alice.performCommand("kit select mon kit");
        assertEquals(DS + "Le kit \"mon kit\" a été sélectionné !", dernier(bob));
        // Un nom inconnu ne change pas la sélection.
        alice.performCommand("kit select inconnu");
        alice.performCommand("startGame");
        // Ten seconds gets past the seven-second countdown, by which time each player's first slot
        // holds the five bread.
        server.attendre(10);
        for (var joueur : List.of(alice, bob)) {
            ItemStack pain = joueur.getInventory().getContents()[0];
            assertEquals(Material.BREAD, pain.getType());
            assertEquals(5, pain.getAmount());
        }
        // Les minuteurs de la partie tournent malgré les cases vides du kit.
        assertTrue(sidebar(alice).contains("0:04"));

        alice.performCommand("kit unselect");
        // Sixteen more seconds make 26 since the start, when players are no longer invulnerable.
        // bob's 100 damage then ends the game, so the second startGame is accepted.
        server.attendre(16);
        bob.damage(100);
        alice.performCommand("startGame");
        server.attendre(10);
        assertTrue(Arrays.stream(alice.getInventory().getContents()).allMatch(Objects::isNull));
        assertEquals(List.of("select"), server.tabComplete(alice, "kit se"));
        // The trailing space leaves an empty last argument, because Server.tabComplete splits with
        // a negative limit, so every kit name comes back, the new one included.
        assertEquals(Set.of("bois", "pierre", "bois + nourriture", "mon kit"), Set.copyOf(server.tabComplete(alice, "kit select ")));
    }

    @Test
    void dsGameruleSansArgumentDonneUnMenuCliquable() {
        alice.performCommand("dsGamerule");
        assertTrue(dernier(alice).contains("-activer le PVP : Vrai | Faux"));
        // Collects the click values of the first component's children that carry one; four rules
        // with a true and a false link each give eight.
        List<String> clics = alice.getComposants().get(0).getExtra().stream().map(BaseComponent::getClickEvent)
                .filter(Objects::nonNull).map(ClickEvent::getValue).toList();
        assertEquals(8, clics.size());
        for (String clic : clics) {
            // Each value is a command with a leading slash, as /dsGamerule rule value. Dropping
            // the slash runs it, and words 1 and 2 give the rule and value for the expected
            // broadcast.
            alice.performCommand(clic.substring(1));
            String[] mots = clic.split(" ");
            assertEquals(DS + "La gamerule " + mots[1] + " est passée à : " + mots[2] + " !", dernier(bob));
        }
        bob.performCommand("startGame");
        alice.performCommand("dsGamerule");
        assertEquals(DS + "Une partie est déjà en cours. Vous pourrez changer les gamerules à la fin de celle-ci !", dernier(alice));
        assertEquals(1, alice.getComposants().size());
    }

    @Test
    void dsGameruleRegleChaqueRegleEtRefuseLesAutresValeurs() {
        for (String regle : List.of("allowFalseSwap", "allowRandomSwap", "allowTPRandomAtStart")) {
            alice.performCommand("dsGamerule " + regle + " true");
            assertEquals(DS + "La gamerule " + regle + " est passée à : true !", dernier(bob));
        }
        alice.performCommand("dsGamerule allowPVP false");
        // A missing value, a capitalised True and an unknown rule all get the usage line, so the
        // value is matched case-sensitively.
        for (String faute : List.of("dsGamerule allowPVP", "dsGamerule allowPVP True", "dsGamerule inconnue true")) {
            alice.performCommand(faute);
            assertEquals("/dsGamerule [allowPVP|allowFalseSwap|allowRandomSwap|allowTPRandomAtStart] [true|false]", dernier(alice));
        }
        alice.performCommand("startGame");
        // startGame broadcasts each rule's state. isPVP false follows the allowPVP false set
        // above, and the other three are true as set at the start.
        for (String regle : List.of("isPVP : false", "isFauxSwap : true", "isTpRandom : true", "isTimerRandom : true"))
            assertTrue(bob.getMessages().contains(DS + regle), regle);
        alice.performCommand("dsGamerule allowPVP true");
        assertNotEquals(DS + "La gamerule allowPVP est passée à : true !", dernier(bob));
        assertEquals(List.of("allowRandomSwap"), server.tabComplete(alice, "dsGamerule allowR"));
        assertEquals(List.of("true", "false"), server.tabComplete(alice, "dsGamerule allowPVP "));
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
    }
}
