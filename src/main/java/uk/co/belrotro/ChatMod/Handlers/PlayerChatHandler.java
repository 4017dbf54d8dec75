/*
 * Applies slow chat, mute, staff channel and party channel rules to each chat message. When the
 * sender may speak, a muted sender is blocked. A staff channel member's message goes only to other
 * staff channel members, and a party channel member's message goes only to players in the same
 * party; both cancel the public message. Otherwise the message passes and, unless the sender has
 * the slow override permission, starts their slow chat cooldown. A sender still cooling down is
 * blocked unless they hold that override.
 */
package uk.co.belrotro.ChatMod.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import uk.co.belrotro.ChatMod.Settings.ChatChannels;
import uk.co.belrotro.ChatMod.Settings.Mute;
import uk.co.belrotro.ChatMod.Settings.Parties;
import uk.co.belrotro.ChatMod.Settings.SlowChat;

public class PlayerChatHandler implements Listener {

	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent event) {

		Player player = event.getPlayer();

		if (SlowChat.canPlayerSpeak(player)) {

			if (Mute.isMuted(player)) {
				player.sendMessage(ChatColor.RED + "You've been muted, sir! You are not allowed to use chat.");
				event.setCancelled(true);
				return;
			}

			if (ChatChannels.isInStaffChannel(player)) {

				event.setCancelled(true);

				for (Player p : Bukkit.getOnlinePlayers()) {

					if (ChatChannels.isInStaffChannel(p)) {
						p.sendMessage(ChatColor.GOLD + "[S]" + " " + ChatColor.AQUA + player.getName()
								+ " >> " + ChatColor.GOLD + event.getMessage());
					}
				}
				return;
			}

			if (Parties.isInChannel(player)) {

				event.setCancelled(true);

				// Null for a player in no party.
				String party = Parties.getPlayersParty(player);

				for (Player p : Bukkit.getOnlinePlayers()) {

					if (Parties.getPlayersParty(p) == party) {

						p.sendMessage(ChatColor.GOLD + "[P]" + " " + ChatColor.AQUA + player.getName()
								+ " >> " + ChatColor.GOLD + event.getMessage());

					}

				}
				return;
			}

			// Only messages that reach public chat start the cooldown; staff and party messages
			// return earlier and never slow the sender. silencePlayer ignores a player who is
			// already cooling down.
			if (!(player.hasPermission("chatmod.channels.overrideslow"))) {

				SlowChat.silencePlayer(player, SlowChat.getSlowChatTime());

			}

			return;

		} else {

			// Override holders fall through with the event left untouched.
			if (!(player.hasPermission("chatmod.channels.overrideslow"))) {

				player.sendMessage(ChatColor.RED + "Slow down there bucko! You're speaking too fast for Slow Chat.");
				event.setCancelled(true);
				return;

			}

		}

	}

}
