package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Economy, Essentials and history: Alice (op, registered as alice) acts on Bob and others.
class ServicesTest {
	private Harness h;

	@BeforeEach
	void start() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS).welcome();
		h.register("Alice", "alice");
		h.console("join Bob");
	}

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	// The expiry in an admin line is the given number of seconds from now
	private void assertExpiresIn(String line, long seconds) throws Exception {
		String expires = line.substring(line.indexOf("Expires: ") + 9, line.lastIndexOf(" ("));
		long expected = System.currentTimeMillis() + seconds * 1000L;
		assertEquals((double) expected, (double) new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z").parse(expires).getTime(), 60000, line);
	}

	@Test
	void moneyIsReadAndChangedThroughTheEconomy() throws Exception {
		h.say("alice", ".money Bob");
		h.irc.expect("NOTICE alice :Bob has 0.0 coins");
		h.say("alice", ".givemoney Bob 50");
		h.irc.expect("NOTICE alice :Bob has 0.0 + 50.0 = 50.0 coins");
		h.expectGame("[to Bob] \u00A7c50.0 coins has been deposited in your account by Alice");
		h.say("alice", ".givemoney Bob");
		h.irc.expect("NOTICE alice :No amount given for adding money to Bob");
		h.say("alice", ".takemoney Bob 80");
		h.irc.expect("NOTICE alice :Bob has 50.0 - 50.0 = 0.0 coins");
		h.say("alice", ".setmoney Bob 20");
		h.irc.expect("NOTICE alice :Bob has 20.0 coins");
	}

	@Test
	void muteUnmuteAndTbanThroughEssentialsWithTheirExpiryRules() throws Exception {
		h.say("alice", ".mute Bob 1h spam");
		h.irc.expect("NOTICE alice :MUTING Bob");
		assertExpiresIn(h.irc.expect("MUTED Bob"), 3600);
		h.expectGame("[to Bob] \u00A7cMUTED by: Alice - 1h - Reason: spam");
		h.say("alice", ".mute Bob 1h again");
		h.irc.expect("NOTICE #MineComm :That person is already MUTED");
		h.say("alice", ".unmute Bob");
		h.irc.expect("PRIVMSG #MineComm.admin :* \u000304alice UNMUTED Bob");
		h.say("alice", ".unmute Bob");
		h.irc.expect("NOTICE #MineComm :Bob is not muted");
		h.say("alice", ".mute Carl 5w long");
		h.irc.expect("NOTICE alice :You cannot issue a mute for longer than 30 days");
		assertExpiresIn(h.irc.expect("MUTED Carl"), 30 * 86400);
		h.say("alice", ".mute Dan 1y x");
		h.irc.expect("NOTICE alice :Invalid expiry format");
		h.say("alice", ".tban Bob 2d cheating");
		h.irc.expect("NOTICE alice :TBANNING Bob");
		assertExpiresIn(h.irc.expect("TBANNED Bob"), 2 * 86400);
		h.expectGame("[Server] Bob was kicked");
		assertTrue(Bukkit.getOfflinePlayer("Bob").isBanned());
		h.say("alice", ".tban Bob 2d again");
		h.irc.expect("NOTICE #MineComm :That person is already TBANNED - cheating - until ");
	}

	@Test
	void punishmentsAndChestsAreWrittenToHistory() throws Exception {
		h.console("join Cat");
		h.say("alice", ".warn Bob language");
		h.expectGame("[to Bob] \u00A7cWARNING :language");
		h.say("alice", ".kill Bob void");
		h.expectGame("lightning strikes");
		h.say("alice", ".kick Bob bye");
		h.expectGame("[Server] Bob was kicked");
		h.say("alice", ".ban Cat grief");
		h.expectGame("Cat banned by alice");
		h.say("alice", ".unban Cat sorry");
		h.irc.expect("alice UNBANNED Cat");
		h.say("alice", ".mute Dan 1h x");
		h.irc.expect("NOTICE alice :MUTING Dan");
		h.say("alice", ".tban Eve 1d y");
		h.irc.expect("NOTICE alice :TBANNING Eve");
		h.say("alice", ".chest");
		h.irc.expect("PRIVMSG #MineComm :Location of chest is x:");
		h.irc.assertNotSent("\u0000"); // the chest is written to history after it is announced
		String history = Files.readString(new File("plugins/MineComm/history.txt").toPath());
		for (String line : new String[] { "alice WARNED Bob - Reason: language", "alice KILLED Bob - Reason: void", "alice KICKED Bob - Reason: bye",
				"alice BANNED Cat - Reason: grief", "alice UNBANNED Cat", "Alice MUTED Dan", "Alice TBANNED Eve", "Location of chest is x:" }) {
			assertTrue(history.contains(line), line + " not in " + history);
		}
	}
}
