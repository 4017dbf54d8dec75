/*
 * Checks the party commands and the party channel. The helper has operator alice create party fun,
 * then grants each named member the join node. alice then invites each member and the member
 * accepts, so members join the server, and the party, in the order given.
 */
package uk.co.belrotro.ChatMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PartyTest extends ServerTest {

	/** Operator alice creates party "fun" and the members accept her invites. */
	private void party(String... members) {
		type("op alice", "alice: /party create fun");
		for (String member : members) {
			type("perm " + member + " chatmod.parties.join", "alice: /party invite " + member, member + ": /party accept");
		}
	}

	@Test
	public void anInvitedPlayerAcceptsAndTheMembersAreToldAndOnlyTheLeaderInvites() {
		// alice holds only the create and invite nodes; carol joins by speaking so she exists
		// outside any party.
		type("perm alice chatmod.parties.create", "perm alice chatmod.parties.invite", "perm bob chatmod.parties.join",
				"carol: hi");
		assertEquals("[alice] Your party has been created, and is ready to accept members!\n",
				type("alice: /party create fun"));
		assertEquals("[alice] Invite has been sent to join your party!\n"
				+ "[bob] You have received an invite to join alice's party.\n"
				+ "[bob] You can use /party accept to join the party!\n", type("alice: /party invite bob"));
		assertEquals("[bob] You have accepted the party invite, and join the party!\n"
				+ "[alice] bob has joined the party!\n[bob] bob has joined the party!\n", type("bob: /party accept"));
		// carol was never invited, so there is nothing to accept.
		assertEquals("[carol] You have no acceptable invites pending. The party may have been disbanded!\n",
				type("carol: /party accept"));
		// bob now holds the invite node but is refused for not leading; dave, an operator, is
		// refused for having no party.
		type("perm bob chatmod.parties.invite", "op dave");
		assertEquals("[bob] Only the leader of this party can invite players!\n", type("bob: /party invite carol"));
		assertEquals("[dave] You are not in a party... Invite cancelled.\n", type("dave: /party invite carol"));
		// carol already holds alice's invite, so dave's invite from his new party is refused.
		type("alice: /party invite carol", "dave: /party create other");
		assertEquals("[dave] That person already has an invite pending!\n", type("dave: /party invite carol"));
	}

	@Test
	public void kickLeaveTransferAndDisbandTellOnlyTheMembers() {
		party("bob", "dave", "erin");
		// erin switches to the party channel before being kicked.
		type("carol: hi", "perm erin chatmod.channels.party", "erin: /pchat");
		assertEquals("[erin] You have been kicked from your party by the leader!\n"
				+ "[alice] erin has been kicked from the party!\n[bob] erin has been kicked from the party!\n"
				+ "[dave] erin has been kicked from the party!\n", type("alice: /party kick erin"));
		// Her next line is expected in public chat, so the kick also ends her use of the channel.
		assertTrue(type("erin: out of the channel too").contains("[alice] erin >> out of the channel too"));
		assertEquals("[alice] That player is not in your party!\n", type("alice: /party kick carol"));
		assertEquals("[alice] That player is not in your party!\n", type("alice: /party transfer carol"));
		// Only the remaining members, alice and bob, hear that dave left.
		assertEquals("[alice] dave has been left the party!\n[bob] dave has been left the party!\n",
				type("dave: /party leave"));
		assertEquals("[bob] You are now the leader of your party!\n"
				+ "[alice] You have transferred leadership of your party to bob\n", type("alice: /party transfer bob"));
		// Having handed over leadership, alice may no longer disband.
		assertEquals("[alice] Only the leader of your party can perform such an action!\n", type("alice: /party disband"));
		assertEquals("[alice] The party has been disbanded by the leader.\n"
				+ "[bob] The party has been disbanded by the leader.\n", type("bob: /party disband"));
	}

	@Test
	public void anInviteIsGoneOnceAcceptedOrItsPartyDisbandedAndNeedsNoParty() {
		party("bob");
		// The accepted invite was used up, so leaving does not let bob accept again.
		type("bob: /party leave");
		assertEquals("[bob] You have no acceptable invites pending. The party may have been disbanded!\n",
				type("bob: /party accept"));
		type("perm carol chatmod.parties.join", "alice: /party invite carol", "alice: /party disband");
		assertEquals("[carol] You have no acceptable invites pending. The party may have been disbanded!\n",
				type("carol: /party accept"));
		// carol holds alice's invite, but leading her own party blocks accepting it.
		type("alice: /party create again", "alice: /party invite carol", "op carol", "carol: /party create mine");
		assertEquals("[carol] You are already in a party!\n", type("carol: /party accept"));
	}

	@Test
	public void listShowsTheOnlineMembersAndHelpTheSubCommands() {
		party("bob");
		type("carol: hi");
		// Members are listed in join order with a separator after each name, the last included;
		// carol, outside the party, is omitted.
		assertEquals("[alice] Members: alice, bob, \n", type("alice: /party list"));
		assertTrue(type("alice: /party help").contains("[alice] /party transfer <player>\n"));
	}

	@Test
	public void partyChannelReachesOnlyThatPartysMembers() {
		party("bob");
		// carol leads another party and so misses bob's line; dave has the channel node but no
		// party, and erin has neither.
		type("op carol", "carol: /party create other", "perm bob chatmod.channels.party", "perm dave chatmod.channels.party");
		assertEquals("[bob] You have entered the Party Channel\n", type("bob: /pchat"));
		assertEquals("[alice] [P] bob >> party only\n[bob] [P] bob >> party only\n", type("bob: party only"));
		assertEquals("[dave] You must be in a valid party to use this command!\n", type("dave: /pchat"));
		assertEquals("[erin] You do not have permission to use this local channel!\n", type("erin: /pchat"));
	}
}
