/*
 * Screens public chat for a fixed list of swear words and link-like fragments, using a
 * case-insensitive substring match. A match cancels the message and warns the sender. Filtering is
 * skipped when the static active switch or the plugin's chat filtering setting is off, or when the
 * sender is an op or has the filter override permission. A blocked message is forwarded in full to
 * online players holding the receivetrash permission.
 */
package uk.co.belrotro.ChatMod.Handlers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.co.belrotro.ChatMod.Executor;

public class ChatFilter implements Listener {

	/**
	 * Static switch shared across the plugin; while false, every message passes unfiltered.
	 */
	public static boolean active = true;

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {

		String message = event.getMessage();
		Player player = event.getPlayer();

		if (!(active)) {
			return;
		}

		if (player.isOp()) {
			return;
		}

		if (player.hasPermission("chatmod.moderate.overridefilter")) {
			return;
		}

		if (Executor.Chat_Filtering == false) {
			return;
		}

		// Matching is by substring, so any longer word containing one of these is blocked too.
		List<String> swears = new ArrayList<String>();
		swears.add("fuck");
		swears.add("shit");
		swears.add("piss");
		swears.add("cunt");
		swears.add("bitch");
		swears.add("bastard");

		List<String> links = new ArrayList<String>();
		links.add("www.");
		links.add("mc.");
		links.add(".net");
		links.add(".com");
		links.add(".co");
		links.add("(dot)");

		boolean transmit = false;

		for (String s : swears) {
			if (message.toLowerCase().contains(s)) {
				player.sendMessage(ChatColor.RED
						+ "You just said something we don't like! Online Moderators will be informed.");
				event.setCancelled(true);
				transmit = true;
				break;
			}
		}

		// Both loops run. A message matching in both lists gets both warnings but is forwarded to
		// moderators only once.
		for (String s : links) {
			if (message.toLowerCase().contains(s)) {
				player.sendMessage(ChatColor.RED
						+ "Advertising links is strictly not allowed! Online Moderators will be informed.");
				event.setCancelled(true);
				transmit = true;
				break;
			}
		}

		if (transmit == true) {
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (p.hasPermission("chatmod.moderate.receivetrash")) {
					p.sendMessage(ChatColor.GOLD + player.getName() + ChatColor.RED + " says '" + message
							+ "'");
				}
			}
			return;
		}

	}
}
