// Stand-in for the Bukkit API (no registry here serves it): answers from the running ConsoleServer.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static ConsoleServer server;

	public static ConsoleServer getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	/** Only a command that the plugin's plugin.yml declares. */
	public static PluginCommand getPluginCommand(String name) {
		return server.commands.get(name);
	}

	/**
	 * Exact name only, ignoring case; Bukkit also accepts a unique name prefix.
	 */
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Player getPlayer(UUID id) {
		for (Player player : server.players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static void broadcastMessage(String message) {
		for (Player player : server.players.values()) {
			player.sendMessage(message);
		}
		server.console.sendMessage(message);
	}
}
