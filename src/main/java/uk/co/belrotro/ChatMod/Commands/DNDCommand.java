/*
 * Toggles Do Not Disturb mode through DNDMode, either for the sending player when there are no
 * arguments or for a named online player when there is one. Permission checks come first: op or
 * the base dnd permission for any use, plus op or the override permission to name a target.
 * DNDMode.isDND picks the direction, and enterDND or exitDND makes the change. The sender always
 * gets the result, and a forced target is told who changed their mode.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Settings.DNDMode;

public class DNDCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String alias,
			String[] args) {
		
		// The base check runs before the argument is looked at, so a sender without it is refused
		// even when naming a target.
		if (!sender.isOp()) {
			
			if (!sender.hasPermission("chatmod.channels.dnd")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command!");
				return false;
			}
			
		}
		
		//Forcing another player's DND Mode requires the override permission
		if (args.length > 0) {
			if (!sender.isOp() && !sender.hasPermission("chatmod.channels.dndoverride")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to issue an override to DND Mode.");
				return false;
			}
			
		}
		else {
			
			//Only a player can toggle their own DND Mode
			if (!(sender instanceof Player)) {
				sender.sendMessage("Only players can use this command at this time.");
				return false;
			}
			
		}
		
		// Reaching here with no arguments means the instanceof check above passed, so the cast to
		// Player cannot fail.
		if (args.length == 0) {
			Player player = (Player)sender;
			
			if (DNDMode.isDND(player)) {
				DNDMode.exitDND(player);
				sender.sendMessage(ChatColor.GREEN + "You are no longer is Do Not Disturb mode.");
			}
			else {
				DNDMode.enterDND(player);
				sender.sendMessage(ChatColor.GREEN + "You are now in Do Not Disturb mode!");
			}
			
			return false;
		}
		else {
			
			String name = args[0];
			// Only args[0] is used and any further arguments are ignored; Bukkit.getPlayer gives
			// null when no online player matches, and the null check stops the command there.
			Player tplayer = Bukkit.getPlayer(name);
			if (tplayer == null) {
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
			}
			
			if (DNDMode.isDND(tplayer)) {
				DNDMode.exitDND(tplayer);
				tplayer.sendMessage(ChatColor.RED + "You have been forced to exit DND Mode by " + sender.getName());
				sender.sendMessage(ChatColor.GREEN + tplayer.getName() + " has been forced to exit DND Mode!");
			}
			else {
				DNDMode.enterDND(tplayer);
				tplayer.sendMessage(ChatColor.RED + "You have been put into DND Mode by " + sender.getName());
				sender.sendMessage(ChatColor.GREEN + tplayer.getName() + " has been forced to enter DND Mode!");
			}
			
			return false;
		}
		
	}

}
