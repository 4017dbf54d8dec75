/*
 * Implements slow chat with static state: a global on/off flag, the delay in seconds, and the
 * players currently cooling down. The chat handler calls canPlayerSpeak before a message and
 * silencePlayer after one. silencePlayer schedules a task that takes the player off the list once
 * the delay has passed. Deactivating clears the flag, the delay and every cooldown at once.
 */
package uk.co.belrotro.ChatMod.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class SlowChat {
	/**
	 * Only consulted while isSlow is true.
	 */
	private static List<UUID> SlowedPlayers = new ArrayList<UUID>();
	private static boolean isSlow = false;
	private static int Time = 0;

	public static void silencePlayer(final Player player, int time) {

		// A player already cooling down keeps their original timer instead of getting a second
		// one.
		if (SlowedPlayers.contains(player.getUniqueId())) {
			return;
		}
		SlowedPlayers.add(player.getUniqueId());

		BukkitRunnable task = new BukkitRunnable() {
			public void run() {
				SlowedPlayers.remove(player.getUniqueId());
				cancel();
			}
		};
		// Seconds are converted to ticks at 20 per second, so 3 seconds gives a first run after 60
		// ticks. The task cancels itself on that first run, so the repeat period never takes
		// effect.
		task.runTaskTimer(Bukkit.getPluginManager().getPlugin("ChatMod"), time * 20, time * 20);
	}

	public static boolean isSlowChat() {
		return isSlow;
	}

	public static int getSlowChatTime() {
		return Time;
	}

	/**
	 * With slow chat off, every player may speak, even one still left on the list.
	 */
	public static boolean canPlayerSpeak(Player player) {
		if (!(isSlow)) {
			return true;
		}
		if (SlowedPlayers.contains(player.getUniqueId())) {
			return false;
		}
		return true;
	}

	public static void activateSlowChat(int seconds) {
		isSlow = true;
		Time = seconds;
		Bukkit.broadcastMessage(ChatColor.GREEN + "Slow Chat has been activated at " + ChatColor.GOLD + seconds
				+ ChatColor.GREEN + " seconds.");
	}

	public static void changeSlowChatTime(int seconds) {
		Time = seconds;
	}

	public static void deactivateSlowChat() {
		isSlow = false;
		Time = 0;
		SlowedPlayers.clear();
		Bukkit.broadcastMessage(ChatColor.RED + "Slow Chat has been disabled.");
	}

	public static void clearSlowCache() {
		SlowedPlayers.clear();
	}
}
