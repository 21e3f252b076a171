package net.ralrevia.MineComm;

import com.earth2me.essentials.Essentials;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RelayTest {
	private Harness h;

	@AfterEach
	void stop() throws Exception {
		h.stop();
	}

	@Test
	void gameJoinsQuitsChatAndMeGoToIrcWithIrcColoursAndMutedChatToAdmins() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS).welcome();
		h.console("join Alice");
		h.irc.expect("PRIVMSG #MineComm :* \u000303Alice\u0003 joined the server.");
		h.console("Alice: hello &4red & blue");
		h.irc.expect("PRIVMSG #MineComm :<\u000303Alice\u0003> hello \u000305red & blue");
		h.console("Alice: /me waves");
		h.irc.expect("PRIVMSG #MineComm :* \u000303Alice\u0003 waves");
		((Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials")).getUser("Alice").setMuted(true);
		h.console("Alice: psst");
		h.irc.expect("PRIVMSG #MineComm.admin :<Muted> <\u000303Alice\u0003> psst");
		h.console("quit Alice");
		h.irc.expect("PRIVMSG #MineComm :* \u000303Alice\u0003 left the server.");
		h.irc.assertNotSent("PRIVMSG #MineComm :<Muted>");
	}

	@Test
	void aFourthQuickLineIsDroppedAndALineAfterAPausePasses() throws Exception {
		h = new Harness().start(null).welcome();
		h.console("join Bob");
		for (String line : new String[] { "one", "two", "three", "four" }) {
			h.console("Bob: " + line);
		}
		h.irc.expect("<Bob\u0003> three");
		h.irc.assertNotSent("four");
		Thread.sleep(2100);
		h.console("Bob: five");
		h.irc.expect("<Bob\u0003> five");
	}

	@Test
	void ircTrafficIsShownInGameAndAdminChannelsOnlyToAdminChatHolders() throws Exception {
		h = new Harness().start(Harness.PERMISSIONS).welcome();
		h.console("join Alice");
		h.console("join Bob");
		h.irc.send(":carol!c@h PRIVMSG #MineComm :hi \u000304red");
		h.expectGame("[to Bob] \u00A73[IRC:#MineComm] <carol> hi \u00A7cred");
		h.irc.send(":carol!c@h JOIN :#MineComm");
		h.expectGame("[to Bob] \u00A78[IRC:#MineComm] * carol joined the channel");
		h.irc.send(":carol!c@h PRIVMSG #MineComm :\u0001ACTION waves\u0001");
		h.expectGame("[to Bob] \u00A73[IRC:#MineComm] * carol waves");
		h.irc.send(":carol!c@h PART #MineComm :later");
		h.expectGame("[to Bob] \u00A78[IRC:#MineComm] * carol left the channel.");
		h.irc.send(":op!o@h KICK #MineComm dave :out");
		h.expectGame("[to Bob] \u00A78[IRC:#MineComm] * op kicked dave :out");
		h.irc.send(":erin!e@h NICK :erika");
		h.expectGame("[to Bob] \u00A78[IRC] * erin is now known as erika");
		h.irc.send(":erika!e@h QUIT :bye");
		h.expectGame("[to Bob] \u00A78[IRC] * erika quit IRC.");
		h.irc.send(":carol!c@h PRIVMSG #MineComm.admin :secret");
		h.expectGame("\n[IRC:#MineComm.admin] <carol> secret");
		h.expectGame("[to Alice] \u00A7b[IRC:#MineComm.admin] <carol> secret");
		h.assertGameNever("[to Bob] \u00A7b[IRC:#MineComm.admin]");
	}

	@Test
	void consoleLinesGoToOpChannelsWithAnsiAsIrcColoursButNotThoseStartingWithBracketOrAngle() throws Exception {
		h = new Harness().start(null).welcome();
		Bukkit.getLogger().info("[Tag] not relayed");
		System.out.println("<Alice> not relayed");
		Bukkit.getLogger().info((String) null);
		Bukkit.getLogger().info("{x} isn't hot");
		h.irc.expect("PRIVMSG #MineComm.ops :{x} isn't hot");
		Bukkit.getLogger().info("Server is \u001B[0;31;1mhot\u001B[m");
		h.irc.expect("PRIVMSG #MineComm.ops :Server is \u000304hot\u0003");
		System.out.println("printed line");
		h.irc.expect("PRIVMSG #MineComm.ops :printed line");
		System.err.print("error line");
		h.irc.expect("PRIVMSG #MineComm.ops :error line");
		h.irc.assertNotSent("not relayed");
	}
}
