// Stand-in for the Bukkit API (no registry here serves it): a player of the ConsoleServer, which prints what they receive.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	/**
	 * A new random UUID per Player; Bukkit keeps a player's UUID across joins.
	 */
	private final UUID id = UUID.randomUUID();
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;
	private String customName;

	public Player(String name, PrintStream out) {
		this.name = name;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	/** A player stays online from joining until the server stops. */
	public boolean isOnline() {
		return true;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
