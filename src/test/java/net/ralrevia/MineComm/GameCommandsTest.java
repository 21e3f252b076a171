package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameCommandsTest {
	private Harness h;

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	@Test
	void ircregStoresAndSavesTheNickAndRefusesATakenOne() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS);
		h.console("ircreg");
		h.expectGame("Usage : /ircreg irc_registered_nickname");
		h.console("ircreg bob");
		h.expectGame("IRC registered nickname is set to bob");
		assertTrue(Files.readString(new File("plugins/MineComm/ircreg.yml").toPath()).contains("CONSOLE: bob"));
		h.console("join Alice");
		h.console("Alice: /ircreg bob");
		h.expectGame("[to Alice] \u00A7cSorry, bob is already registered");
	}

	@Test
	void irclistShowsTheRelayedChannelsKeptFromNamesJoinPartKickQuitAndNick() throws Exception {
		h = new Harness().start(null).welcome();
		h.irc.send(":irc.test 005 MineComm CHANTYPES=# PREFIX=(qov)~@+ NETWORK=Test :are supported by this server");
		h.irc.send(":irc.test 353 MineComm = #MineComm :MineComm ~owner @op +voice bob");
		h.irc.send(":irc.test 353 MineComm = #MineComm.ops :MineComm hidden");
		h.irc.send(":carol!c@h JOIN :#MineComm");
		h.irc.send(":bob!b@h PART #MineComm :gone");
		h.irc.send(":op!o@h KICK #MineComm voice :out");
		h.irc.send(":owner!o@h QUIT :bye");
		h.irc.send(":carol!c@h NICK :caroline");
		h.expectGame("* carol is now known as caroline");
		h.console("irclist");
		h.expectGame("#MineComm: MineComm, op, caroline\n");
		h.assertGameNever("hidden");
	}

	@Test
	void ircpmMessagesANickInARelayedChannelOnly() throws Exception {
		h = new Harness().start(null).welcome();
		h.irc.send(":irc.test 353 MineComm = #MineComm :MineComm Bob");
		h.irc.send(":irc.test 353 MineComm = #MineComm.ops :MineComm Hidden");
		h.irc.assertNotSent("\u0000");
		h.console("ircpm bob hi there");
		h.irc.expect("PRIVMSG Bob :<CONSOLE\u0003> hi there");
		h.console("ircpm hidden hi");
		h.expectGame("Error : hidden is not in a public IRC channel");
		h.console("ircpm bob");
		h.expectGame("Usage : /ircpm ircname message");
	}

	@Test
	void disconnectConnectAndReconnect() throws Exception {
		h = new Harness().start(null).welcome();
		h.console("disconnect");
		h.irc.expect("QUIT :Unloaded");
		h.console("connect");
		h.irc.expect("NICK MineComm");
		h.console("reconnect");
		h.irc.expect("QUIT :Unloaded");
		h.irc.expect("NICK MineComm");
		h.console("disconnect");
		h.irc.expect("QUIT :Unloaded");
		File config = new File("plugins/MineComm/config.yml");
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("serverPassword: ''", "serverPassword:"));
		h.console("reconnect");
		h.irc.expect("NICK MineComm");
	}
}
