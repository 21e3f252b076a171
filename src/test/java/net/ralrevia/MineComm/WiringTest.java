package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import net.ralrevia.MineComm.irc.PingedOutCheck;
import net.ralrevia.MineComm.irc.ThreadedIRCClient;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WiringTest {
	private Harness h;

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	@Test
	void pingIsAnsweredAndASilentServerIsReconnected() throws Exception {
		h = new Harness().start(null).welcome();
		Field clientField = MineComm.class.getDeclaredField("ircClient");
		clientField.setAccessible(true);
		PingedOutCheck check = ((ThreadedIRCClient) clientField.get(null)).pingCheckThread;
		Field lastPing = PingedOutCheck.class.getDeclaredField("lastPing");
		lastPing.setAccessible(true);
		lastPing.setLong(check, 0);

		h.irc.send("PING :x");
		h.irc.expect("PONG :x");
		h.irc.assertNotSent("PONG");
		assertTrue(lastPing.getLong(check) > System.currentTimeMillis() - 60000);

		lastPing.setLong(check, System.currentTimeMillis() - 16 * 60000);
		check.execute();
		h.irc.expect("QUIT :Unloaded");
		h.irc.expect("NICK MineComm");
	}

	@Test
	void channelLinesStartingWithAnIgnoreCharacterAreNotRelayed() throws Exception {
		h = new Harness().start(null).welcome();
		h.irc.send(":bob!b@h PRIVMSG #MineComm :?x");
		h.irc.send(":bob!b@h PRIVMSG #MineComm :hello");
		h.expectGame("[IRC:#MineComm] <bob> hello");
		h.assertGameNever("?x");
	}

	@Test
	void aTakenNickFallsBackToAltnick() throws Exception {
		h = new Harness().start(null);
		h.irc.expect("USER ");
		h.irc.send(":irc.test 433 * MineComm :Nickname is already in use");
		h.irc.expect("NICK MineComm_");
		h.irc.send(":irc.test 376 MineComm_ :End of MOTD");
		h.irc.expect("JOIN #MineComm");
		h.irc.send(":MineComm_!bot@test JOIN :#MineComm");
		h.irc.assertNotSent("\u0000");
		h.console("join Alice");
		h.irc.expect("PRIVMSG #MineComm :* Alice\u0003 joined the server.");
	}

	@Test
	void aKickRemovesTheKickedNickFromTheChannelList() throws Exception {
		h = new Harness().start(null).welcome();
		h.irc.send(":irc.test 353 MineComm = #MineComm :MineComm op bob");
		h.irc.send(":op!u@h KICK #MineComm bob :bye");
		h.expectGame("* op kicked bob :bye");
		h.console("irclist");
		h.expectGame("#MineComm: MineComm, op");
	}

	@Test
	void aRegisteredNonOpWithTheMuteNodeCanMute() throws Exception {
		h = new Harness().start("users:\n  Carl:\n    permissions: [MineComm.ircreg, MineComm.commands.mute]\n"
				+ "  Gus:\n    groups: []\n    permissions: [MineComm.ircreg, MineComm.commands.mute, MineComm.commands.unmute, MineComm.commands.tban]\n").welcome();
		h.register("Carl", "carl");
		h.console("join Dave");
		h.irc.send(":carl!c@h PRIVMSG #MineComm :.mute Dave 1h spamming");
		h.irc.expect("NOTICE carl :MUTING Dave");
		assertTrue(Utils.isPlayerMuted("Dave"));
		h.register("Gus", "gusirc");
		for (String command : new String[] { ".unmute Dave", ".mute Dave 1h spam", ".tban Dave 1d spam" }) {
			h.irc.send(":gusirc!g@h PRIVMSG #MineComm :" + command);
			h.irc.expect("NOTICE gusirc :You have no power over Dave");
		}
	}
}
