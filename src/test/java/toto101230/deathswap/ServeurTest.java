/*
 * Before each test, builds a new server with the plug-in enabled and joins alice and then bob. The
 * helpers read a player's last chat line, the sidebar and the count of one exact line.
 */
package toto101230.deathswap;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the plug-in from plugin.yml in the stand-in server, with alice and bob online.
 */
abstract class ServeurTest {
    static final String DS = "§6[Death Swap]§r ";
    Server server;
    Player alice;
    Player bob;

    @BeforeEach
    void charger() throws Exception {
        // The empty consumer drops the server's printed output; tests read each player's own
        // message list instead.
        server = Server.charger(ligne -> {});
        alice = server.join("alice");
        bob = server.join("bob");
    }

    static String dernier(Player player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    static List<String> sidebar(Player player) {
        return player.getScoreboard().getSidebar();
    }

    static long compte(Player player, String message) {
        return player.getMessages().stream().filter(message::equals).count();
    }
}
