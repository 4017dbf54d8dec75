/*
 * Toggles the sending player's place in the staff channel kept by ChatChannels. Three checks must
 * pass first: op or the staff channel permission, a Player sender, and the Staff-Chat toggle that
 * Executor reads from config. A player already in the channel is taken out; anyone else is put in.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Executor;
import uk.co.belrotro.ChatMod.Settings.ChatChannels;

public class EnterStaffChat implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias,
			String[] args) {
		
		if (!sender.isOp()) {
			
			if (!sender.hasPermission("chatmod.channels.staff")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to enter this local channel!");
				return false;
			}
			
		}
		
		// The Player cast below needs this check, so the console and other non-player senders stop
		// here.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only a player can safely use this command. Command Aborted!");
			return false;
		}
		
		// Executor.Staff_Chat is set once from config when the plugin is enabled, so while it is
		// off even permitted players are refused.
		if (Executor.Staff_Chat == false) {
			sender.sendMessage(ChatColor.RED + "Staff Chat has been disabled!");
			return false;
		}
		
		Player player = (Player)sender;
		
		if (ChatChannels.isInStaffChannel(player)) {
			ChatChannels.leaveStaffChannel(player);
			player.sendMessage(ChatColor.RED + "You have left the " + ChatColor.GOLD + "Staff Channel");
			return false;
		}
		
		ChatChannels.enterStaffChannel(player);
		
		player.sendMessage(ChatColor.GREEN + "You have entered the " + ChatColor.GOLD + "Staff Channel");
		
		return false;
	}

}
