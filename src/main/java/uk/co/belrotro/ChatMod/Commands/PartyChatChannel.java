/*
 * Toggles whether the sending player is in their party's chat channel, using the static Parties
 * store. The player must already belong to a party. Entering or leaving the channel leaves party
 * membership unchanged.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Settings.Parties;

public class PartyChatChannel implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		if (!sender.isOp()) {
			
			if (!sender.hasPermission("chatmod.channels.party")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this local channel!");
				return false;
			}
			
		}
		else {
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Sorry friend, but you know the rules. Only players can use this command!");
				return false;
			}
			
		}
		
		Player player = (Player)sender;
		
		// Membership is checked before the channel state, so a player outside any party cannot
		// toggle the channel in either direction.
		if (!Parties.isInParty(player)) {
			sender.sendMessage(ChatColor.RED + "You must be in a valid party to use this command!");
			return false;
		}
		
		// isInChannel sets the direction, so the same command leaves the channel when the player
		// is in it and enters it otherwise.
		if (Parties.isInChannel(player)) {
			Parties.leavePartyChannel(player);
			sender.sendMessage(ChatColor.RED + "You have left the " + ChatColor.GOLD + "Party Channel");
			return false;
		}
		else {
			Parties.enterPartyChannel(player);
			sender.sendMessage(ChatColor.GREEN + "You have entered the " + ChatColor.GOLD + "Party Channel");
			return false;
		}
		
	}

}
