/*
 * Keeps the players in the staff chat channel as a static, in-memory list of UUIDs. Entering
 * ignores a duplicate and leaving ignores an absent player. The chat listeners consult the
 * membership test to route staff messages.
 */
package uk.co.belrotro.ChatMod.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ChatChannels {

	private static List<UUID> StaffChannel = new ArrayList<UUID>();

	public static void enterStaffChannel(Player player) {
		if (StaffChannel.contains(player.getUniqueId())) {
			return;
		}
		StaffChannel.add(player.getUniqueId());
	}

	public static void leaveStaffChannel(Player player) {
		if (!(StaffChannel.contains(player.getUniqueId()))) {
			return;
		}
		StaffChannel.remove(player.getUniqueId());
	}

	public static boolean isInStaffChannel(Player player) {
		if (StaffChannel.contains(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

}
