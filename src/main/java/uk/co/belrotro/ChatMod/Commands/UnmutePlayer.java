/*
 * Lifts a mute from an online player on a moderator's command. The checks run in a fixed order:
 * permission, then argument count, then the Muting toggle, then the player lookup. The first check
 * that fails sends its red message and stops, so a disabled mute feature is reported only to
 * senders who passed the first two checks.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Executor;
import uk.co.belrotro.ChatMod.Settings.Mute;

public class UnmutePlayer implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias,
			String[] args) {
		
		if (!sender.isOp()) {
			
			if (!sender.hasPermission("chatmod.moderate.mute")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
				return false;
			}
			
		}
		
		if (args.length < 1) {
			sender.sendMessage(ChatColor.RED + "Not enough arguments! Use: /unmute <player>");
			return false;
		}
		
		if (Executor.Muting == false) {
			sender.sendMessage(ChatColor.RED + "Muting players has been disabled!");
			return false;
		}
		
		// Only the first argument is used; any further words are ignored.
		String target = args[0];
		
		Player player = Bukkit.getPlayer(target);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Something has gone terribly wrong: Player not found!");
			return false;
		}
		
		Mute.unmutePlayer(player);
		
		sender.sendMessage(ChatColor.GREEN + "That player has been unmuted, and can use chat again!");
		
		return false;
	}

}
