// Stand-in for Bukkit's BukkitScheduler, not Bukkit: timers run on the tick they are due as the host advances
// ticks; with no worker threads here, an "asynchronous" task runs at once on the caller's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    /**
     * Returns nothing here, unlike Bukkit's BukkitTask, so tasks can only be cancelled per
     * plug-in.
     */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), Math.max(1, period)));
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        task.run();
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next != currentTick) {
                continue;
            }
            task.next += task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task " + task.runnable.getClass().getSimpleName() + " for "
                        + task.plugin.getName() + " generated an exception");
                e.printStackTrace();
            }
        }
    }
}
