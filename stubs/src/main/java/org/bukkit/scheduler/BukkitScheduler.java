// Stand-in for the Paper API (stubs/): tasks for the server's main loop.
package org.bukkit.scheduler;

import java.util.ArrayDeque;
import java.util.Queue;

import org.bukkit.plugin.Plugin;

public final class BukkitScheduler {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
    }

    /** The server's part, after each console line: runs the waiting tasks, and those they add, as the next ticks would. */
    public void runPending() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }
}
