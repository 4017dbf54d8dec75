// Stand-in for the Bukkit API (no registry here serves it): a task the ConsoleServer runs on its one thread.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private long next, period;
	private boolean cancelled;

	public void runTaskLater(Plugin plugin, long delay) {
		schedule(delay, 0);
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		schedule(delay, Math.max(1, period));
	}

	/**
	 * Scheduling twice is allowed here; Bukkit throws IllegalStateException.
	 */
	private void schedule(long delay, long period) {
		this.period = period;
		next = Bukkit.getServer().currentTick() + Math.max(1, delay);
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Runs the task when it is due at this tick; false once it will not run again. */
	public boolean runIfDue(long tick) {
		if (!cancelled && tick >= next) {
			run();
			cancelled |= period == 0;
			next = tick + period;
		}
		return !cancelled;
	}
}
