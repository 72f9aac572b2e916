/*
 * Checks what a death does to lives and bans. The first death records the starting lives, later
 * ones take one each, and exempt players are left alone. Losing the last life removes the entry,
 * bans the name and kicks the player. Config lines passed to start() override startinglives and
 * bannedtime for that test.
 */
package com.meldenex.hclives2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DeathTest extends ServerTest {
	@Test
	void firstDeathRecordsStartingLivesLaterOnesTakeOneExemptOnesNothing() throws Exception {
		start();
		run("join Steve", "join Alex", "/hclives exempt Alex");
		assertTrue(run("die Steve").contains("[Steve] You now have 3 starting lives!"));
		assertTrue(run("die Steve").contains("[Steve] You lost a life! You have 2 lives left!"));
		assertTrue(read("lives.yml").contains(uuid("Steve") + ": 2"));
		String lives = read("lives.yml");
		// An exempt player's death sends him no message and leaves lives.yml byte for byte as it
		// was.
		assertFalse(run("die Alex").contains("[Alex]"));
		assertEquals(lives, read("lives.yml"));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', quoteCharacter = '"', value = {
		"'1:0:30' | 1 hours and 30 seconds.",
		"'1:30' | 1 minutes and 30 seconds.",
		"45 | 45 seconds."
	})
	void lastLifeRemovesLivesBansAndKicks(String bannedtime, String left) throws Exception {
		// bannedtime is read as hours:minutes:seconds, minutes:seconds or seconds; for '1:0:30'
		// the zero minutes are left out of the kick message, giving 1 hours and 30 seconds.
		start("startinglives: 1", "bannedtime: " + bannedtime);
		// With one starting life, this first death only records it, so the next death is the last.
		run("join Steve", "die Steve");
		assertTrue(run("die Steve").endsWith("Steve was kicked: You have lost all of your lives. You will be unbanned in " + left + System.lineSeparator()));
		assertFalse(read("lives.yml").contains(uuid("Steve")));
		assertEquals("That player is not online!" + System.lineSeparator(), run("/hclives getlives Steve"));
	}

	@Test
	void bannedPlayerJoinsAgainOnlyOnceBannedtimeHasPassed() throws Exception {
		start("startinglives: 1", "bannedtime: 1");
		run("join Steve", "die Steve", "die Steve");
		assertTrue(run("join Steve").contains("Steve is banned"));
		// Two seconds outlast the one-second ban, which is lifted when the server checks it at
		// join.
		Thread.sleep(2000);
		assertTrue(run("join Steve").contains("Steve joined the game"));
	}

	@Test
	void banOutlastsARestartAndEndsAfterIt() throws Exception {
		start("startinglives: 1", "bannedtime: 2");
		run("join Steve", "die Steve", "die Steve");
		// The ban is kept in banned-players.yml in the same folder, so the server started next
		// still refuses Steve.
		server.disable();
		start();
		assertTrue(run("join Steve").contains("Steve is banned"));
		Thread.sleep(2500);
		assertTrue(run("join Steve").contains("Steve joined the game"));
	}
}
