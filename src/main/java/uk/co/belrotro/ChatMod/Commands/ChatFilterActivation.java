/*
 * Flips the shared static ChatFilter.active flag for an operator or a holder of the chat filter
 * permission, then tells the sender whether the filter is now on or off; any other sender only
 * gets a refusal.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import uk.co.belrotro.ChatMod.Handlers.ChatFilter;

public class ChatFilterActivation implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias,
			String[] args) {
		
		if (sender.isOp() || sender.hasPermission("chatmod.moderate.chatfilter")) {
			
			// The flag is static, so each run reverses the previous one for the whole server,
			// whoever ran it last.
			if (ChatFilter.active == false) {
				ChatFilter.active = true;
				sender.sendMessage(ChatColor.GREEN + "The Chat Filter has been activated!");
			}
			else {
				
				ChatFilter.active = false;
				sender.sendMessage(ChatColor.RED + "The Chat Filter has been deactivated!");
			}
			
		}
		else {
			
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command!");
			return false;
		}
		
		return false;
	}

}
