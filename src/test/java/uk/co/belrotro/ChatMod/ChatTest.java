/*
 * Checks how the plugin routes chat: public lines, custom names, the staff and private-message
 * channels, muting and Do Not Disturb. Each test types script lines and compares what was printed.
 * Each printed line starts with its receiver's bracketed name, and players are listed in the order
 * they first appeared.
 */
package uk.co.belrotro.ChatMod;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChatTest extends ServerTest {

	@Test
	public void publicChatReachesEveryOnlinePlayer() {
		assertEquals("[alice] alice >> hello\n", type("alice: hello"));
		// bob joins by speaking, so his line reaches alice first, then him.
		assertEquals("[alice] bob >> hi\n[bob] bob >> hi\n", type("bob: hi"));
	}

	@Test
	public void aCustomNameIsShownButNotForMutedOrStaffLines() {
		// bob joins before alice here, which is why his copy comes first below.
		type("name bob Bobby", "perm bob chatmod.channels.staff", "alice: hi");
		assertEquals("[bob] Bobby >> hi\n[alice] Bobby >> hi\n", type("bob: hi"));
		type("/mute bob");
		assertEquals("[bob] You've been muted, sir! You are not allowed to use chat.\n", type("bob: let me talk"));
		// Once unmuted, bob enters the staff channel, where his account name is expected instead
		// of Bobby.
		type("/unmute bob", "bob: /schat");
		assertEquals("[bob] [S] bob >> staff only\n", type("bob: staff only"));
	}

	@Test
	public void staffChannelReachesOnlyItsMembers() {
		// alice, as an operator, passes the permission check that bob, holding no node, fails; the
		// console is refused for not being a player.
		type("op alice", "bob: hi");
		assertEquals("[alice] You have entered the Staff Channel\n", type("alice: /schat"));
		assertEquals("[alice] [S] alice >> staff only\n", type("alice: staff only"));
		assertEquals("[bob] You do not have permission to enter this local channel!\n", type("bob: /schat"));
		assertEquals("[console] Only a player can safely use this command. Command Aborted!\n", type("/schat"));
	}

	@Test
	public void privateMessageGoesToTheTargetTheSenderAndSnoopers() {
		// The expected order is the snooper's copy, then the target's, then the sender's.
		type("perm bob chatmod.channels.privatemessage", "perm mod chatmod.moderate.snoop", "alice: hi");
		assertEquals("[mod] From bob to alice: hello there\n[alice] [PM] bob >> hello there\n"
				+ "[bob] Sent To: alice >> hello there\n", type("bob: /pm alice hello there"));
	}

	@Test
	public void privateMessageIsRefusedWithoutMessageTargetOrPermission() {
		type("perm bob chatmod.channels.privatemessage", "alice: hi");
		// Each refusal goes to the sender alone; alice lacks the private-message node that bob
		// holds.
		assertEquals("[bob] Invalid Arguments: Use /pm <player> <message>\n", type("bob: /pm alice"));
		assertEquals("[bob] Player not found!\n", type("bob: /pm nobody hi"));
		assertEquals("[bob] You cannot send messages to yourself!\n", type("bob: /pm bob hi"));
		assertEquals("[alice] You do not have permission to use Private Messages.\n", type("alice: /pm bob hi"));
		assertEquals("[console] Only players can use Private Message at this time.\n", type("/pm bob hi"));
	}

	@Test
	public void doNotDisturbKeepsChatAndMessagesAwayUntilLeft() {
		type("perm alice chatmod.channels.dnd", "perm bob chatmod.channels.privatemessage");
		assertEquals("[alice] You are now in Do Not Disturb mode!\n", type("alice: /dnd"));
		// With alice in the mode, bob's public line reaches only himself.
		assertEquals("[bob] bob >> hi\n", type("bob: hi"));
		assertEquals("[alice] You are in Do Not Disturb mode. Use /dnd to return to normal.\n", type("alice: hello"));
		assertEquals("[bob] This player is in Do Not Disturb mode, and will not see your message.\n",
				type("bob: /pm alice psst"));
		assertEquals("[alice] You are no longer is Do Not Disturb mode.\n", type("alice: /dnd"));
		assertEquals("[alice] bob >> back\n[bob] bob >> back\n", type("bob: back"));
	}

	@Test
	public void forcingAnotherPlayersDoNotDisturbNeedsTheOverride() {
		type("perm bob chatmod.channels.dnd", "alice: hi");
		// The console passes every permission check, so it may force alice into the mode; bob's
		// next line then skips her.
		assertEquals("[bob] You do not have permission to issue an override to DND Mode.\n", type("bob: /dnd alice"));
		assertEquals("[alice] You have been put into DND Mode by console\n"
				+ "[console] alice has been forced to enter DND Mode!\n", type("/dnd alice"));
		assertEquals("[bob] bob >> hi\n", type("bob: hi"));
	}
}
