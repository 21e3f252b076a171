package net.ralrevia.MineComm;

import java.lang.reflect.Field;

import net.ralrevia.MineComm.irc.ThreadedIRCClient;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UpkeepTest {
	private Harness h;

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	@Test
	void invitesKicksAndADroppedConnectionAreHandled() throws Exception {
		h = new Harness().start("users:\n  boss:\n    groups: [Owner]\n").welcome();
		h.irc.send(":irc.test 473 MineComm #secret :Cannot join channel (+i)");
		h.irc.expect("CHANSERV INVITE #secret");
		h.irc.send(":ChanServ!s@services INVITE MineComm #secret");
		h.irc.expect("JOIN #secret");
		h.irc.send(":boss!b@h INVITE MineComm #club");
		h.irc.expect("JOIN #club");
		h.irc.send(":eve!e@h INVITE MineComm #trap");
		h.irc.send(":op!o@h KICK #MineComm MineComm :out");
		h.irc.expect("JOIN #MineComm");
		h.irc.assertNotSent("JOIN #trap");
		h.irc.drop();
		h.irc.expect("NICK MineComm");
		Field clientField = MineComm.class.getDeclaredField("ircClient");
		clientField.setAccessible(true);
		((ThreadedIRCClient) clientField.get(null)).reconnect();
		h.irc.expect("QUIT :Reconnecting");
		h.irc.expect("NICK MineComm");
	}

	@Test
	void ctcpRequestsAreAnswered() throws Exception {
		h = new Harness().start(null).welcome();
		h.irc.send(":bob!b@h PRIVMSG MineComm :\u0001PING 123\u0001");
		h.irc.expect("NOTICE bob :\u0001PING :123\u0001");
		h.irc.send(":bob!b@h PRIVMSG MineComm :\u0001VERSION\u0001");
		h.irc.expect("NOTICE bob :\u0001VERSION :MineComm version 1.0\u0001");
		h.irc.send(":bob!b@h PRIVMSG MineComm :\u0001TIME\u0001");
		h.irc.expect("NOTICE bob :\u0001TIME :Get a watch ;)\u0001");
		h.irc.send(":bob!b@h PRIVMSG MineComm :\u0001FINGER\u0001");
		h.irc.expect("NOTICE bob :\u0001FINGER :Its not very nice to finger me ;(\u0001");
	}
}
