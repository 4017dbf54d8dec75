/*
 * Handles the private-message command. A player sender must pass a chain of checks: op or
 * permission, at least two arguments, the plugin-wide private messaging flag, an online target
 * other than themselves, and a target not in Do Not Disturb mode. Each failed check sends a red
 * error and stops. The words after the target name are joined into the message. That message is
 * copied to every online player holding the snoop permission, then delivered to the target and
 * echoed back to the sender.
 */
package uk.co.belrotro.ChatMod.Commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Executor;
import uk.co.belrotro.ChatMod.Settings.DNDMode;

public class PrivateMessage implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use Private Message at this time.");
			return false;
		}

		Player player = (Player) sender;

		// Operators skip the permission check entirely.
		if (!(sender.isOp())) {
			if (!(sender.hasPermission("chatmod.channels.privatemessage"))) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use Private Messages.");
				return false;
			}
		}

		// The target name plus at least one word are required, which guarantees the joined message
		// below is not null.
		if (args.length < 2) {
			sender.sendMessage(ChatColor.RED + "Invalid Arguments: Use /pm <player> <message>");
			return false;
		}

		if (!Executor.Private_Messaging) {
			sender.sendMessage(ChatColor.RED + "Private Messaging is disabled!");
			return false;
		}

		String target = args[0];
		Player tplayer = Bukkit.getPlayer(target);

		if (tplayer == null) {
			sender.sendMessage(ChatColor.RED + "Player not found!");
			return false;
		}

		if (tplayer.isOnline() == false) {
			sender.sendMessage(ChatColor.RED + "Sorry, you can only Private Message online players.");
			return false;
		}

		if (player == tplayer) {
			sender.sendMessage(ChatColor.RED + "You cannot send messages to yourself!");
			return false;
		}

		if (DNDMode.isDND(tplayer)) {
			sender.sendMessage(ChatColor.RED + "This player is in Do Not Disturb mode, and will not see your message.");
			return false;
		}

		List<String> messagelist = new ArrayList<String>();
		String message = null;

		int first = 0;

		// Skips args[0], the target name, and collects the remaining words in order.
		for (String s : args) {
			if (first == 0) {
				first = 1;
			} else {
				messagelist.add(s);
			}
		}

		int second = 0;
		// Joins the words with single spaces, so args {"Alex", "hi", "there"} give the message "hi
		// there".
		for (String s : messagelist) {
			if (second == 0) {
				message = s;
				second = 1;
			} else {
				message = message + " " + s;
			}
		}

		// Null only when no words were collected, which the earlier two-argument check prevents.
		if (message == null) {
			sender.sendMessage(ChatColor.RED
					+ "Catastrophic systems failure in ChatMod plugin. Nice work!");
			return false;
		}

		// Snoop copies go out before the delivery itself, and a sender or target who holds the
		// snoop permission also receives this copy.
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission("chatmod.moderate.snoop")) {
				p.sendMessage(ChatColor.LIGHT_PURPLE + "From " + ChatColor.GOLD + player.getName()
						+ ChatColor.LIGHT_PURPLE + " to " + ChatColor.GOLD + tplayer.getName() + ": "
						+ ChatColor.GRAY + message);
			}
		}

		tplayer.sendMessage(ChatColor.GOLD + "[PM] " + ChatColor.GRAY + player.getName()
				+ " >> " + ChatColor.LIGHT_PURPLE + message);
		sender.sendMessage(ChatColor.LIGHT_PURPLE + "Sent To: " + ChatColor.GOLD + tplayer.getName()
				+ " >> " + ChatColor.LIGHT_PURPLE + message);

		return false;
	}

}
