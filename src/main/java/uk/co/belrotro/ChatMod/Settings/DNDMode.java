/*
 * Keeps which players are in Do Not Disturb mode in a static list of their UUIDs, shared by every
 * caller; enterDND and exitDND check membership first, so the list never holds a UUID twice.
 */
package uk.co.belrotro.ChatMod.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class DNDMode {

	private static List<UUID> DNDPlayers = new ArrayList<UUID>();

	public static void enterDND(Player player) {
		if (DNDPlayers.contains(player.getUniqueId())) {
			return;
		}
		DNDPlayers.add(player.getUniqueId());
	}

	public static void exitDND(Player player) {
		if (!(DNDPlayers.contains(player.getUniqueId()))) {
			return;
		}
		DNDPlayers.remove(player.getUniqueId());
	}

	public static boolean isDND(Player player) {
		if (DNDPlayers.contains(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

}
