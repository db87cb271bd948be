// Stand-in for the Bukkit API and the server's clock: 20 ticks a second. A task scheduled at tick
// t with delay d is due at tick t+d; each tick runs every due task, also those that fall due
// during it, in the order they were first scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Tache> taches = new ArrayList<>();
    private long tick;

    private static class Tache {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Tache(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        taches.add(new Tache(plugin, task, tick + delay, 0));
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        taches.add(new Tache(plugin, task, tick + delay, period));
    }

    public void cancelTasks(Plugin plugin) {
        taches.removeIf(t -> t.plugin == plugin);
    }

    /**
     * A task that throws is reported and the others go on, as on a real server.
     */
    public void tick() {
        tick++;
        for (Tache tache = prochaine(); tache != null; tache = prochaine()) {
            if (tache.period > 0)
                tache.due += tache.period;
            else
                taches.remove(tache);
            try {
                tache.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private Tache prochaine() {
        for (Tache tache : taches)
            if (tache.due <= tick)
                return tache;
        return null;
    }
}
