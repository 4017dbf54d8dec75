/*
 * Mutes one named online player through Mute.mutePlayer. The sender must be op or hold the mute
 * permission and must give a name, and the Muting toggle on Executor must be on. A target with the
 * immune permission is refused, and arguments after the name are ignored.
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

public class MutePlayer implements CommandExecutor {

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
			sender.sendMessage(ChatColor.RED + "Not enough arguments! Use: /mute <player>");
			return false;
		}
		
		// The argument count is checked before this toggle, so when muting is off a call with no
		// name still gets the usage reply rather than the disabled notice.
		if (Executor.Muting == false) {
			sender.sendMessage(ChatColor.RED + "Muting players has been disabled!");
			return false;
		}
		
		String target = args[0];
		
		Player player = Bukkit.getPlayer(target);
		if (player == null) {
			sender.sendMessage(ChatColor.RED + "Something has gone terribly wrong: Player not found!");
			return false;
		}
		
		// Immunity is checked on the target, not the sender, so even an operator cannot mute an
		// immune player.
		if (player.hasPermission("chatmod.moderate.immune")) {
			sender.sendMessage(ChatColor.RED + "System is showing favouritism to that player. They are IMMUNE to mute!");
			return false;
		}
		
		Mute.mutePlayer(player);
		
		sender.sendMessage(ChatColor.GREEN + "That player has been muted, and cannot use chat!");
		
		return false;
	}

}
