/*
 * Holds all party state in static collections keyed by party name and player UUID: the party
 * names, each member's party, each party's leader, pending invites, and who has party chat
 * switched on. A party is created with a leader. Players join by accepting an invite, which is
 * dropped after 1200 ticks if not answered. Deleting a party removes its members, channel entries
 * and invites. The chat handler uses getPlayersParty and isInChannel to route party messages.
 */
package uk.co.belrotro.ChatMod.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Parties {

	private static List<String> parties = new ArrayList<String>();
	/**
	 * UUIDs of players whose chat goes to their party instead of public chat.
	 */
	private static List<UUID> partyChannel = new ArrayList<UUID>();
	/**
	 * Maps each member's UUID to a party name; one entry per player, so a player belongs to at
	 * most one party.
	 */
	private static HashMap<UUID, String> players = new HashMap<UUID, String>();
	private static HashMap<String, UUID> leaders = new HashMap<String, UUID>();
	/**
	 * Maps an invited player's UUID to a party name; a player holds at most one pending invite.
	 */
	private static HashMap<UUID, String> invites = new HashMap<UUID, String>();

	public static void createParty(String name, Player player) {
		if (parties.contains(name)) {
			return;
		}
		// The creator is recorded only as leader; becoming a member in players takes a separate
		// addPlayer call.
		parties.add(name);
		leaders.put(name, player.getUniqueId());
	}

	public static void deleteParty(String party) {
		if (!(parties.contains(party))) {
			return;
		}
		// Iterators allow removal while looping
		Iterator<UUID> channelIterator = partyChannel.iterator();
		while (channelIterator.hasNext()) {
			UUID u = channelIterator.next();
			if (party.equals(players.get(u))) {
				channelIterator.remove();
			}
		}
		Iterator<UUID> memberIterator = players.keySet().iterator();
		while (memberIterator.hasNext()) {
			UUID u = memberIterator.next();
			if (party.equals(players.get(u))) {
				memberIterator.remove();
			}
		}
		// Removing through the values view edits the map itself, dropping every pending invite to
		// this party.
		invites.values().removeAll(Collections.singleton(party));
		parties.remove(party);
	}

	public static void addPlayer(String party, Player player) {
		if (!(parties.contains(party))) {
			return;
		}
		if (players.containsKey(player.getUniqueId())) {
			return;
		}
		players.put(player.getUniqueId(), party);
	}

	/**
	 * The party argument is not consulted; the player leaves whichever party they are in.
	 */
	public static void removePlayer(String party, Player player) {
		if (!(players.containsKey(player.getUniqueId()))) {
			return;
		}
		players.remove(player.getUniqueId());
	}

	public static void enterPartyChannel(Player player) {
		if (isInChannel(player)) {
			return;
		}
		partyChannel.add(player.getUniqueId());
	}

	public static void leavePartyChannel(Player player) {
		if (!(isInChannel(player))) {
			return;
		}
		partyChannel.remove(player.getUniqueId());
	}

	public static void acceptPartyInvite(Player player) {
		if (!(invites.containsKey(player.getUniqueId()))) {
			return;
		}
		// addPlayer does nothing if the party no longer exists or the player already has a party,
		// but the invite is consumed either way.
		Parties.addPlayer(invites.get(player.getUniqueId()), player);
		invites.remove(player.getUniqueId());
	}

	public static void denyPartyInvite(Player player) {
		if (!(invites.containsKey(player.getUniqueId()))) {
			return;
		}
		invites.remove(player.getUniqueId());
	}

	public static void makeLeader(String party, Player player) {
		if (!(doesPartyExist(party))) {
			return;
		}
		// replace only overwrites an existing entry, and every name in parties got its leader
		// entry in createParty.
		leaders.replace(party, player.getUniqueId());
	}

	public static void newInvite(final Player player, String party) {
		if (hasInvitePending(player)) {
			return;
		}

		invites.put(player.getUniqueId(), party);

		// Drops the invite after the delay; if it was already accepted or denied, denyPartyInvite
		// finds nothing and returns.
		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				Parties.denyPartyInvite(player);
				cancel();
			}
		};
		// 1200 ticks is 60 seconds at the standard 20 ticks per second, and the task is owned by
		// the plugin looked up under the name "ChatMod".
		task.runTaskLater(Bukkit.getPluginManager().getPlugin("ChatMod"), 1200L);
	}

	public static boolean isInParty(Player player) {
		if (players.containsKey(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isInChannel(Player player) {
		if (partyChannel.contains(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isPartyLeader(String party, Player player) {
		if (player.getUniqueId().equals(leaders.get(party))) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean doesPartyExist(String party) {
		if (parties.contains(party)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasInvitePending(Player player) {
		if (invites.containsKey(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

	public static String getPlayersParty(Player player) {
		if (!isInParty(player)) {
			return null;
		}
		return players.get(player.getUniqueId());
	}

	/**
	 * Null for an unknown party, and also when Bukkit.getPlayer finds no online player for the
	 * leader's UUID.
	 */
	public static Player getPartyLeader(String party) {
		if (!(parties.contains(party))) {
			return null;
		}
		return Bukkit.getPlayer(leaders.get(party));
	}

}
