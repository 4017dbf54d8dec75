/*
 * Tracks muted players by UUID in a static, in-memory list. Muting or unmuting does nothing when
 * the player is already in the requested state, and isMuted is the check the chat handler makes
 * before letting a player speak.
 */
package uk.co.belrotro.ChatMod.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class Mute {

	private static List<UUID> MutedPlayers = new ArrayList<UUID>();

	public static void mutePlayer(Player player) {
		if (MutedPlayers.contains(player.getUniqueId())) {
			return;
		}
		MutedPlayers.add(player.getUniqueId());
	}

	public static void unmutePlayer(Player player) {
		if (!(MutedPlayers.contains(player.getUniqueId()))) {
			return;
		}
		MutedPlayers.remove(player.getUniqueId());
	}

	public static boolean isMuted(Player player) {
		if (MutedPlayers.contains(player.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

}
