// Bukkit stand-in.
package org.bukkit.scheduler;

import java.util.concurrent.Future;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private Future<?> task;

	public void runTaskTimer(Plugin plugin, long delay, long period) { task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period); }

	/**
	 * Throws NullPointerException if never scheduled, unlike Bukkit's IllegalStateException.
	 */
	public void cancel() { task.cancel(false); }
}
