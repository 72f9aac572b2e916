/*
 * Checks the /hclives subcommands end to end by starting the plugin on a server in a temporary
 * folder, joining players with chosen permissions and comparing exactly what the console lines
 * print. A player's replies come back prefixed with "[Name] ", while the console's come back bare,
 * and the console passes every permission check. Each test calls start() before run(), and files
 * such as lives.yml and exempt.yml exist only in that test's own folder.
 */
package com.meldenex.hclives2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {
	@Test
	void helpListsAdminOrUserCommandsOrRefuses() throws Exception {
		start();
		// Steve holds only hclives.admin, which is enough for the admin help screen; Alex holds
		// hclives.user; Sam holds no permission at all.
		run("join Steve hclives.admin", "join Alex hclives.user", "join Sam");
		String admin = run("as Steve /hclives help");
		assertTrue(admin.startsWith(lines("[Steve] ~/~HCLives Admin~/~")));
		assertTrue(admin.contains(lines("[Steve] /hclives setlives <Player> <#> | Sets yours or another player's lives")));
		// A bare /hclives gives a user the help screen, which for a user is exactly these three
		// lines.
		assertEquals(lines("[Alex] ~/~HCLives~/~", "[Alex] /hclives help | Shows this screen!", "[Alex] /hclives getlives | Shows your lives!"), run("as Alex /hclives"));
		assertEquals(lines("[Sam] You don't have the permission hclives.user"), run("as Sam /hclives help"));
	}

	@Test
	void getlivesShowsOwnOrAnOnlinePlayersLivesOrExemption() throws Exception {
		start();
		run("join Alex hclives.user");
		// Before the first death no lives are stored; messages are compared character for
		// character, so the plugin's wording must be matched exactly.
		assertEquals(lines("[Alex] You don't have any saved lives. You must die to recieve lives."), run("as Alex /hclives getlives"));
		assertEquals(lines("Alex doesn't have any saved lives. They must die to recieve lives."), run("/hclives getlives Alex"));
		// The first death stores the default of 3 starting lives.
		run("die Alex");
		assertEquals(lines("[Alex] You have 3 lives."), run("as Alex /hclives getlives"));
		assertEquals(lines("Alex has 3 lives."), run("/hclives getlives Alex"));
		run("/hclives exempt Alex");
		// startsWith leaves room for further lines after the exempt notice.
		assertTrue(run("as Alex /hclives getlives").startsWith("[Alex] You are exempt from hclives!"));
		assertEquals(lines("That player is exempt from hclives!"), run("/hclives getlives Alex"));
	}

	@Test
	void exemptAndUnexemptChangeTheListForOneselfOrAnOnlinePlayer() throws Exception {
		start();
		run("join Steve hclives.admin", "join Alex");
		assertEquals(lines("[Steve] You have been successfully exempt from HCLives!"), run("as Steve /hclives exempt"));
		// The file is checked for the UUID string that the server derives from the name, not for
		// the name itself.
		assertTrue(read("exempt.yml").contains(uuid("Steve")));
		assertEquals(lines("[Steve] You are already exempt from HCLives."), run("as Steve /hclives exempt"));
		assertEquals(lines("[Steve] You are no longer exempt!"), run("as Steve /hclives unexempt"));
		assertFalse(read("exempt.yml").contains(uuid("Steve")));
		assertEquals(lines("[Steve] You are not exempt!"), run("as Steve /hclives unexempt"));
		assertEquals(lines("You have exempted that player."), run("/hclives exempt Alex"));
		assertTrue(read("exempt.yml").contains(uuid("Alex")));
		assertEquals(lines("That player is already exempt!"), run("/hclives exempt Alex"));
		assertEquals(lines("You unexempt Alex!"), run("/hclives unexempt Alex"));
		assertFalse(read("exempt.yml").contains(uuid("Alex")));
		assertEquals(lines("That player is not exempt!"), run("/hclives unexempt Alex"));
	}

	@Test
	void commandsRefuseTheConsoleWhereOnlyAPlayerMayNonAdminsAndOfflineTargets() throws Exception {
		start();
		run("join Alex hclives.user", "join Sam");
		String player = lines("You must be a player to perform this command!");
		assertEquals(player, run("/hclives getlives"));
		assertEquals(player, run("/hclives exempt"));
		assertEquals(player, run("/hclives unexempt"));
		String admin = lines("[Alex] You don't have the permission hclives.admin");
		// The third argument names the subcommand in a failure message; Alex holds only
		// hclives.user, so each admin subcommand, with or without a target, must be refused.
		for (String command : new String[] {"exempt", "unexempt", "reload", "listexempt", "getlives Alex", "exempt Alex", "unexempt Alex"}) {
			assertEquals(admin, run("as Alex /hclives " + command), command);
		}
		String offline = lines("That player is not online!");
		// Bob never joined, so the server finds no online player by that name.
		assertEquals(offline, run("/hclives getlives Bob"));
		assertEquals(offline, run("/hclives exempt Bob"));
		assertEquals(offline, run("/hclives unexempt Bob"));
		assertEquals(lines("[Sam] You don't have the permission hclives.user"), run("as Sam /hclives getlives"));
	}

	@Test
	void reloadReadsFilesEditedByHand() throws Exception {
		start();
		run("join Alex hclives.user", "die Alex");
		// Writing 9 lives by hand has no effect until reload: the next line still reports the 3
		// that the plugin holds in memory.
		Files.write(dataFile("lives.yml").toPath(), Arrays.asList(uuid("Alex") + ": 9"));
		assertEquals(lines("[Alex] You have 3 lives."), run("as Alex /hclives getlives"));
		assertEquals(lines("Reloaded HCLives Configs!"), run("/hclives reload"));
		assertEquals(lines("[Alex] You have 9 lives."), run("as Alex /hclives getlives"));
	}

	@Test
	void listexemptNamesSeenPlayersAndShowsOtherUuidsRaw() throws Exception {
		start();
		// Alex quits after being exempted, so he is offline but still known to the server, which
		// can still give his name from his UUID.
		run("join Steve", "join Alex", "/hclives exempt Steve", "/hclives exempt Alex", "quit Alex");
		String unseen = uuid("Nobody");
		// Rewriting the file fixes the listed order and adds the UUID of a player who was never
		// seen; the server gives null as that player's name, so the UUID is printed raw.
		Files.write(dataFile("exempt.yml").toPath(), Arrays.asList("exempt:", "- " + uuid("Steve"), "- " + uuid("Alex"), "- " + unseen));
		run("/hclives reload");
		assertEquals(lines("These players are exempt from HCLives:", "Steve", "Alex", unseen), run("/hclives listexempt"));
	}

	@Test
	void unknownSubcommandsAndTooManyArgumentsPointToHelp() throws Exception {
		start();
		assertEquals(lines("Please do /hclives help for help"), run("/hclives foo"));
		// Four arguments are more than any subcommand takes, so even setlives falls back to the
		// help hint.
		assertEquals(lines("Please do /hclives help for help"), run("/hclives setlives a b c"));
	}
}
