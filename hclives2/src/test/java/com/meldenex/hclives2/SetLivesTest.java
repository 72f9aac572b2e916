/*
 * Checks /hclives setlives as an admin sets his own or another online player's lives, and each
 * case where it prints usage or refuses. The stored value is confirmed through lives.yml and
 * getlives.
 */
package com.meldenex.hclives2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SetLivesTest extends ServerTest {
	@Test
	void setlivesPrintsUsageAndSetsOwnOrAnotherPlayersLives() throws Exception {
		start();
		// Steve is given hclives.user as well, because getlives asks for that permission.
		run("join Steve hclives.admin hclives.user", "join Alex hclives.user");
		// With no arguments, setlives prints usage rather than failing.
		assertTrue(run("as Steve /hclives setlives").contains("[Steve] Usage: /hclives setlives 5 | /hclives setlives Player 5"));
		assertTrue(run("as Steve /hclives setlives 5").contains("[Steve] Set lives to 5!"));
		assertTrue(read("lives.yml").contains(uuid("Steve") + ": 5"));
		assertTrue(run("as Steve /hclives getlives").contains("[Steve] You have 5 lives."));
		assertTrue(run("as Steve /hclives setlives Alex 7").contains("[Steve] You set Alex's lives to 7!"));
		assertTrue(run("as Alex /hclives getlives").contains("[Alex] You have 7 lives."));
	}

	@Test
	void setlivesRefusesExemptAndOfflineTargetsNonNumberCountsAndNonAdmins() throws Exception {
		start();
		run("join Steve hclives.admin", "join Alex hclives.user", "/hclives exempt Alex");
		assertTrue(run("as Steve /hclives setlives Alex 2").contains("[Steve] That player is exempt!"));
		assertTrue(run("as Steve /hclives setlives Bob 2").contains("[Steve] That player is not online!"));
		// A missing or non-numeric count gives the usage line, not an error.
		assertTrue(run("as Steve /hclives setlives Alex").contains("[Steve] Usage: /hclives setlives 5 | /hclives setlives Player 5"));
		assertTrue(run("as Steve /hclives setlives Steve x").contains("[Steve] Usage: /hclives setlives 5 | /hclives setlives Player 5"));
		assertTrue(run("as Alex /hclives setlives 5").contains("[Alex] You don't have the permission hclives.admin"));
		// None of the refused attempts wrote an entry for Alex, who never died.
		assertFalse(read("lives.yml").contains(uuid("Alex")));
	}
}
