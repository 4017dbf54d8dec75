// Stand-in for the Bukkit API (no registry here serves it): a command declared in a plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Null until set; Bukkit falls back to the owning plugin.
	 */
	public CommandExecutor getExecutor() {
		return executor;
	}
}
