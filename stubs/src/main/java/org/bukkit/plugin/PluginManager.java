// Stand-in for the Bukkit API (no registry here serves it): answered by the ConsoleServer.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	Plugin getPlugin(String name);

	void registerEvents(Listener listener, Plugin plugin);
}
