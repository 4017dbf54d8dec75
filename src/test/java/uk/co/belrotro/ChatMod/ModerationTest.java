/*
 * Checks mute and unmute with their refusals, slow chat and the chat filter, typed from the
 * console or by players. Expected outputs list receivers in the order players first appeared, so
 * which player speaks or is granted a node first shapes each comparison.
 */
package uk.co.belrotro.ChatMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModerationTest extends ServerTest {

	@Test
	public void aMutedPlayerCannotChatUntilUnmuted() {
		// Both players join first, so bob's line after unmuting is expected at alice too.
		type("alice: hi", "bob: hi");
		assertEquals("[console] That player has been muted, and cannot use chat!\n", type("/mute bob"));
		assertEquals("[bob] You've been muted, sir! You are not allowed to use chat.\n", type("bob: let me talk"));
		assertEquals("[console] That player has been unmuted, and can use chat again!\n", type("/unmute bob"));
		assertEquals("[alice] bob >> thanks\n[bob] bob >> thanks\n", type("bob: thanks"));
	}

	@Test
	public void muteIsRefusedForImmuneUnknownMissingPlayerOrNonModerator() {
		// carol joins before bob, hence her copy of her later line comes first.
		type("perm carol chatmod.moderate.immune", "bob: hi");
		assertEquals("[console] System is showing favouritism to that player. They are IMMUNE to mute!\n",
				type("/mute carol"));
		assertEquals("[console] Something has gone terribly wrong: Player not found!\n", type("/mute nobody"));
		assertEquals("[console] Not enough arguments! Use: /mute <player>\n", type("/mute"));
		assertEquals("[bob] You do not have permission to use this command!\n", type("bob: /mute carol"));
		assertEquals("[carol] carol >> free\n[bob] carol >> free\n", type("carol: free"));
	}

	@Test
	public void slowChatRefusesASecondLineInsideTheWindow() throws Exception {
		// Sets a one-second window; the 1100 ms sleep lets it lapse before the third line.
		type("/slowchat 1");
		assertEquals("[bob] bob >> one\n", type("bob: one"));
		assertEquals("[bob] Slow down there bucko! You're speaking too fast for Slow Chat.\n", type("bob: two"));
		Thread.sleep(1100);
		assertEquals("[bob] bob >> three\n", type("bob: three"));
		// A bare /slowchat turns the active mode off; a non-numeric argument falls back to 2
		// seconds.
		assertEquals("[bob] Slow Chat has been disabled.\n[console] Slow Chat has been disabled.\n", type("/slowchat"));
		assertEquals("[console] Dude... That's not a number! Mathematical error detected, using default of 2 seconds.\n"
				+ "[bob] Slow Chat has been activated at 2 seconds.\n"
				+ "[console] Slow Chat has been activated at 2 seconds.\n", type("/slowchat soon"));
	}

	@Test
	public void chatFilterCancelsSwearsAndLinksAndReportsThemUntilToggledOff() {
		// mod joins before alice, so reports reach mod first; bob, joining last, receives none.
		type("perm mod chatmod.moderate.receivetrash", "op alice");
		assertEquals("[bob] You just said something we don't like! Online Moderators will be informed.\n"
				+ "[mod] bob says 'oh shit'\n[alice] bob says 'oh shit'\n", type("bob: oh shit"));
		assertEquals("[bob] Advertising links is strictly not allowed! Online Moderators will be informed.\n"
				+ "[mod] bob says 'join mc.example.net'\n[alice] bob says 'join mc.example.net'\n",
				type("bob: join mc.example.net"));
		// In capitals both checks are expected to fire, each with its own warning.
		String capitals = type("bob: oh SHIT, WWW.EXAMPLE.COM");
		assertTrue(capitals.startsWith("[bob] You just said something we don't like!"));
		assertTrue(capitals.contains("[bob] Advertising links is strictly not allowed!"));
		// alice, an operator, is expected to get past the filter.
		assertTrue(type("alice: oh shit").contains("[bob] alice >> oh shit"));
		assertEquals("[console] The Chat Filter has been deactivated!\n", type("/chatfilter"));
		assertTrue(type("bob: oh shit").contains("[mod] bob >> oh shit"));
	}
}
