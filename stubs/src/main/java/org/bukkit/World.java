// Stand-in for the Minecraft server's world: one flat world whose ground is at the same height
// everywhere.
package org.bukkit;

import java.util.UUID;

public class World {
    public static final int SOL = 64;
    private final UUID uid = UUID.randomUUID();

    public UUID getUID() {
        return uid;
    }

    public int getHighestBlockYAt(int x, int z) {
        return SOL;
    }
}
