// Stand-in for the Bukkit API (no registry here serves it): who runs a command or receives a message.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	boolean isOp();

	boolean hasPermission(String node);

	void sendMessage(String message);
}
