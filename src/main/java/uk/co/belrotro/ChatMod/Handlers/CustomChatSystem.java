/*
 * Replaces the server's chat broadcast with its own "name >> message" line, sent separately to
 * each online player who is not in Do Not Disturb mode. Staff-channel speakers and events already
 * cancelled by another listener are left alone. A player with a custom name is always reformatted
 * under that name; other players are reformatted only when chat formatting is enabled. The event
 * is cancelled before sending, so the server's own broadcast does not duplicate the line.
 */
package uk.co.belrotro.ChatMod.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.co.belrotro.ChatMod.Executor;
import uk.co.belrotro.ChatMod.Settings.ChatChannels;
import uk.co.belrotro.ChatMod.Settings.DNDMode;

public class CustomChatSystem implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {

		String message = event.getMessage();
		Player player = event.getPlayer();
		// Defaults to the player's name in gray and is replaced by the custom name when one is
		// set.
		String callby = ChatColor.GRAY + player.getName();

		if (ChatChannels.isInStaffChannel(player)) {
			return;
		} else if (event.isCancelled()) {
			return;
		}

		if (!(player.getCustomName() == null)) {
			callby = player.getCustomName();
		} else {
			if (Executor.Chat_Formatting == false) {
				return;
			}
		}

		event.setCancelled(true);

		// The event is already cancelled at this point, so a sender in Do Not Disturb mode has
		// their message dropped entirely.
		if (DNDMode.isDND(player)) {
			player.sendMessage(ChatColor.RED
					+ "You are in Do Not Disturb mode. Use /dnd to return to normal.");
			return;
		}

		for (Player p : Bukkit.getOnlinePlayers()) {
			if (DNDMode.isDND(p)) {
				continue;
			}
			p.sendMessage(callby + ChatColor.GOLD + " >> " + ChatColor.WHITE + message);
		}

	}
}
