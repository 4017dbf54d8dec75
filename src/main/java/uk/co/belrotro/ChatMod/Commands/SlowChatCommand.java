/*
 * Toggles slow chat for ops or holders of the slowchat moderation permission. With no arguments it
 * switches an active slow chat off, or explains how to turn it on. With an argument it starts slow
 * chat using args[0] as the delay in seconds, unless slow chat is already on.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import uk.co.belrotro.ChatMod.Settings.SlowChat;

public class SlowChatCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (!(sender.isOp()) && !(sender.hasPermission("chatmod.moderate.slowchat"))) {
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
			return false;
		}

		if (args.length == 0) {

			if (SlowChat.isSlowChat()) {
				SlowChat.deactivateSlowChat();
				return false;
			} else {
				sender.sendMessage(ChatColor.RED
						+ "Slow Chat is offline. To turn Slow Chat on, use: /slowchat <time>");
				return false;
			}

		} else {

			// An argument while slow chat is active is refused rather than treated as a new delay,
			// so changing the delay means turning slow chat off and on again.
			if (SlowChat.isSlowChat()) {
				sender.sendMessage(ChatColor.RED
						+ "Slow Chat is already active. The system will only register a deactivation command if you use no arguments.");
				return false;
			}

			// Used when args[0] is not an integer: "abc" gives 2 seconds with a warning, while "5"
			// gives 5.
			int time = 2;

			try {
				time = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				sender.sendMessage(ChatColor.RED
						+ "Dude... That's not a number! Mathematical error detected, using default of 2 seconds.");
			}

			SlowChat.activateSlowChat(time);

		}
		return false;
	}
}
