// Stand-in for the Bukkit API's BukkitScheduler: runTask runs the task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	/**
	 * Runs at once, not on the next tick.
	 */
	public void runTask(Plugin plugin, Runnable task) { task.run(); }
}
