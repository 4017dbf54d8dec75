/*
 * Runs the /party subcommands named by args[0], matched without regard to case, and answers any
 * other word with a fallback reply. Each subcommand checks its arguments, permissions and
 * leadership, then calls the static Parties store, which keeps parties by name along with their
 * members, leaders, pending invites and channel state. Invite and accept work as a pair: a
 * leader's invite records a pending invite for the target, and the target's accept turns it into
 * membership. Notices to other members come from scanning all online players and comparing each
 * one's party name with the sender's.
 */
package uk.co.belrotro.ChatMod.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import uk.co.belrotro.ChatMod.Executor;
import uk.co.belrotro.ChatMod.Settings.Parties;

public class PartyCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		
		// Checks shared by every subcommand run first: a subcommand word, a Player sender for the
		// cast below, and the Parties toggle that Executor reads from config when the plugin is
		// enabled.
		if (args.length < 1) {
			sender.sendMessage(ChatColor.RED + "Insufficient Arguments! A secondary command argument must be stated.");
			return false;
		}
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "No can do! Only players can use this command.");
			return false;
		}
		
		if (Executor.Parties == false) {
			sender.sendMessage(ChatColor.RED + "Parties are disabled!");
			return false;
		}
		
		String argument = args[0];
		Player player = (Player)sender;
		
		if (argument.equalsIgnoreCase("create")) {
			
			//Check for required arguments! A player won't be able to do anything without saying the name of their party...
			if (args.length < 2) {
				sender.sendMessage(ChatColor.RED + "You need to state a name for your new party. Use /party create <name>");
				return false;
			}
			
			if (!sender.isOp()) {
				
				if (!sender.hasPermission("chatmod.parties.create")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to create parties!");
					return false;
				}
				
			}
			
			// A player already in a party is refused before the name is checked, so one player
			// cannot lead two parties at once.
			if (Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You already have a party, you can't create another!");
				return false;
			}
			
			String name = args[1];
			
			//Check that the party doesn't already exist
			if (Parties.doesPartyExist(name)) {
				sender.sendMessage(ChatColor.RED + "Sorry friend, a party with that name already exists.");
				return false;
			}
			
			// The creator goes to both createParty and addPlayer under the same name, so later
			// lookups through isInParty and getPlayersParty find them in the new party.
			Parties.createParty(name, player);
			Parties.addPlayer(name, player);
			
			sender.sendMessage(ChatColor.GREEN + "Your party has been created, and is ready to accept members!");
			return false;
		}
		
		if (argument.equalsIgnoreCase("invite")) {
			
			//Check for required arguments! A player won't be able to do anything without saying who they'd like to invite!
			if (args.length < 2) {
				sender.sendMessage(ChatColor.RED + "You need to state a player to invite for your party. Use /party invite <player>");
				return false;
			}
			
			if (!sender.isOp()) {
				
				if (!sender.hasPermission("chatmod.parties.invite")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to invite to parties!");
					return false;
				}
				
			}
			
			String target = args[1];
			Player tplayer = Bukkit.getPlayer(target);
			if (tplayer == null) {
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
			}
			
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party... Invite cancelled.");
				return false;
			}
			
			// The leader of the sender's party is compared with the sender, so a plain member is
			// refused here.
			if (Parties.getPartyLeader(Parties.getPlayersParty(player)) != player) {
				sender.sendMessage(ChatColor.RED + "Only the leader of this party can invite players!");
				return false;
			}
			
			//Make sure the player can't invite themselves.
			if (tplayer == player) {
				sender.sendMessage(ChatColor.RED + "Inviting yourself to your own party... ? Invite cancelled.");
				return false;
			}
			
			//It is also necessary to make sure the target is not already in a party.
			if (Parties.isInParty(tplayer)){
				sender.sendMessage(ChatColor.RED + "That person is already in a party!");
				return false;
			}
			
			// A target can hold only one pending invite, so a second invite from any party is
			// refused while the first is pending.
			if (Parties.hasInvitePending(tplayer)) {
				sender.sendMessage(ChatColor.RED + "That person already has an invite pending!");
				return false;
			}
			
			// The invite carries the name of the sender's party; the accept branch below depends
			// on it through hasInvitePending and acceptPartyInvite.
			Parties.newInvite(tplayer, Parties.getPlayersParty(player));
			
			sender.sendMessage(ChatColor.GREEN + "Invite has been sent to join your party!");
			tplayer.sendMessage(ChatColor.GREEN + "You have received an invite to join " + player.getName() + "'s party.");
			tplayer.sendMessage(ChatColor.AQUA + "You can use " + ChatColor.GOLD + "/party accept" + ChatColor.AQUA + " to join the party!");
			return false;
		}
		
		if (argument.equalsIgnoreCase("accept")) {
			
			//Check for invites - a player will not be able to do anything without a pending invite to the party!
			if (!Parties.hasInvitePending(player)) {
				sender.sendMessage(ChatColor.RED + "You have no acceptable invites pending. The party may have been disbanded!");
				return false;
			}
			
			if (!sender.isOp()) {
				
				if (!sender.hasPermission("chatmod.parties.join")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to join parties!");
					return false;
				}
					
			}
			
			if (Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are already in a party!");
				return false;
			}
			
			Parties.acceptPartyInvite(player);
			
			sender.sendMessage(ChatColor.GREEN + "You have accepted the party invite, and join the party!");
			
			//Finally let all the other party members know that this person has joined the party.
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				// Each online player whose party name matches the new member's gets the join
				// notice, and that includes the new member.
				if (Parties.isInParty(player) && Parties.getPlayersParty(p) == Parties.getPlayersParty(player)) {
					p.sendMessage(ChatColor.GOLD + player.getName() + ChatColor.AQUA + " has joined the party!");
				}
				
			}
			
			return false;
		}
		
		if (argument.equalsIgnoreCase("kick")) {
			
			//Check for required arguments! A player won't be able to do anything without saying who they'd like to kick!
			if (args.length < 2) {
				sender.sendMessage(ChatColor.RED + "You need to state a player to kick from your party. Use /party kick <player>");
				return false;
			}
			
			if (!sender.isOp()) {
				
				if (!sender.hasPermission("chatmod.parties.kick")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to kick from parties!");
					return false;
				}
					
			}
			
			// Membership and leadership are checked before the target is looked up, so only a
			// party leader gets as far as the player search.
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party, and there is nobody to kick!");
				return false;
			}
			
			if (Parties.getPartyLeader(Parties.getPlayersParty(player)) != player) {
				sender.sendMessage(ChatColor.RED + "Only the leader of this party can kick players!");
				return false;
			}
			
			String name = args[1];
			Player tplayer = Bukkit.getPlayer(name);
			if (tplayer == null) {
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
			}
			
			if (tplayer == player) {
				sender.sendMessage(ChatColor.RED + "You cannot kick yourself. Do /party disband to delete it.");
				return false;
			}
			
			// The two party names must be equal, so a leader can kick only members of their own
			// party.
			if (!Parties.getPlayersParty(player).equals(Parties.getPlayersParty(tplayer))) {
				sender.sendMessage(ChatColor.RED + "That player is not in your party!");
				return false;
			}
			
			// The member is removed and also taken out of the party channel, so a kicked player
			// does not stay in that party's channel.
			Parties.removePlayer(Parties.getPlayersParty(player), tplayer);
			Parties.leavePartyChannel(tplayer);
			tplayer.sendMessage(ChatColor.RED + "You have been kicked from your party by the leader!");
			
			//Finally let all the other party members know that this person has been kicked.
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				if (Parties.isInParty(player) && Parties.getPlayersParty(p) == Parties.getPlayersParty(player)) {
					p.sendMessage(ChatColor.GOLD + tplayer.getName() + ChatColor.RED + " has been kicked from the party!");
				}
				
			}
			
			return false;
		}
		
		if (argument.equalsIgnoreCase("leave")) {
			
			// Leaving needs no permission and no leadership, only membership.
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party, and there is nothing to leave...");
				return false;
			}
			// The party name is saved before removePlayer, and the notice loop compares the
			// remaining online players against this saved name.
			String party = Parties.getPlayersParty(player);
			Parties.removePlayer(party, player);
			Parties.leavePartyChannel(player);
			
			//Finally let all the other party members know that this person has left the party.
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				if (Parties.getPlayersParty(p) == party) {
					p.sendMessage(ChatColor.GOLD + player.getName() + ChatColor.RED + " has been left the party!");
				}
				
			}
			
			return false;
		}
		
		if (argument.equalsIgnoreCase("disband")) {
			
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party, and there is nothing to disband...");
				return false;
			}
			
			if (!Parties.isPartyLeader(Parties.getPlayersParty(player), player)) {
				sender.sendMessage(ChatColor.RED + "Only the leader of your party can perform such an action!");
				return false;
			}
			
			//Finally let all the other party members know that the party has been disbanded.
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				if (Parties.getPlayersParty(p) == Parties.getPlayersParty(player)) {
					p.sendMessage(ChatColor.RED + "The party has been disbanded by the leader.");
				}
				
			}
			Parties.deleteParty(Parties.getPlayersParty(player));
			
			return false;
		}
		
		if (argument.equalsIgnoreCase("transfer")) {
			
			if (args.length < 2) {
				sender.sendMessage(ChatColor.RED + "You need to state a player to transfer leadership to.");
				return false;
			}
			
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party that you are leader of.");
				return false;
			}
			
			// Only the current leader can hand over leadership, and the target must be another
			// online member of the same party.
			if (!Parties.isPartyLeader(Parties.getPlayersParty(player), player)) {
				sender.sendMessage(ChatColor.RED + "You are not the leader of your party!");
				return false;
			}
			
			String name = args[1];
			Player tplayer = Bukkit.getPlayer(name);
			if (tplayer == null) {
				sender.sendMessage(ChatColor.RED + "Player not found!");
				return false;
			}
			
			if (player == tplayer) {
				sender.sendMessage(ChatColor.RED + "You are already leader silly!");
				return false;
			}
			
			if (!Parties.getPlayersParty(player).equals(Parties.getPlayersParty(tplayer))) {
				sender.sendMessage(ChatColor.RED + "That player is not in your party!");
				return false;
			}
			
			// makeLeader takes the party name and the new leader. The confirmation uses the name
			// exactly as typed in args[1], not the target's getName.
			Parties.makeLeader(Parties.getPlayersParty(player), tplayer);
			
			tplayer.sendMessage(ChatColor.GREEN + "You are now the leader of your party!");
			sender.sendMessage(ChatColor.GREEN + "You have transferred leadership of your party to " + name);
			return false;
		}
		
		if (argument.equalsIgnoreCase("help")) {
			sender.sendMessage(ChatColor.RED + "Available commands are as follows:");
			sender.sendMessage(ChatColor.RED + "/party create <name>");
			sender.sendMessage(ChatColor.RED + "/party invite <player>");
			sender.sendMessage(ChatColor.RED + "/party kick <player>");
			sender.sendMessage(ChatColor.RED + "/party leave");
			sender.sendMessage(ChatColor.RED + "/party disband");
			sender.sendMessage(ChatColor.RED + "/party transfer <player>");
			sender.sendMessage(ChatColor.RED + "/party list");
			return false;
		}
		
		if (argument.equalsIgnoreCase("list")) {
			
			if (!Parties.isInParty(player)) {
				sender.sendMessage(ChatColor.RED + "You are not in a party with members to list!");
				return false;
			}
			
			// Each matching online member's name is added, followed by a comma and a space. For
			// two online members A and B the message reads Members: A, B, with colour codes aside.
			// Offline members are not listed.
			String members = ChatColor.AQUA + "Members: ";
			
			for (Player p : Bukkit.getOnlinePlayers()) {
				
				if (Parties.getPlayersParty(p) == Parties.getPlayersParty(player)) {
					members = members + ChatColor.GOLD + p.getName() + ", ";
				}
			}
			
			sender.sendMessage(members);
			return false;
		}
		
		// Any first word not matched above, including a misspelt subcommand, gets this reply.
		sender.sendMessage(ChatColor.RED + "Erm... I don't understand what you're asking me to do!");
		return false;
	}

}
