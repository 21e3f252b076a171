/*
 * Checks that enabling writes the default settings, connects and joins the configured channels on
 * end of MOTD. Checks that disabling quits and rewrites both files, and that an unreadable config
 * leaves the plugin unloaded and the file unchanged.
 */
package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class EnableDisableTest {
	private final File config = new File("plugins/MineComm/config.yml");
	private final File ircreg = new File("plugins/MineComm/ircreg.yml");

	@Test
	void enableRegistersAndJoinsOnWelcomeAndDisableSavesAndQuits() throws Exception {
		Harness h = new Harness().start(null, "  serverPassword: pw", "  nickservPassword: secret", "  channels:",
				"  - {name: '#keyed', key: sesame, relay: true, oprelay: false, adminrelay: false}",
				"  - {name: plain, key: '', relay: false, oprelay: false, adminrelay: false}");
		h.irc.expect("PASS pw");
		h.irc.expect("NICK MineComm");
		h.irc.expect("USER MineComm MineComm MineComm :MineComm - Minecraft IRC Bot");
		String written = Files.readString(config.toPath());
		assertTrue(written.contains("altnick: MineComm_") && written.contains("ircignore: '!?'") && written.contains("messageDelay: 0"), written);
		assertEquals("Registered: {}", Files.readString(ircreg.toPath()).trim());

		// Numeric 376, end of MOTD, makes the bot identify with NickServ and join; a keyed channel
		// gets its key, and a name without # gets one.
		h.irc.send(":irc.test 376 MineComm :End of MOTD");
		h.irc.expect("NICKSERV IDENTIFY secret");
		h.irc.expect("JOIN #keyed sesame");
		h.irc.expect("JOIN #plain");

		// The files are deleted first, so finding them afterwards shows that disabling wrote them.
		config.delete();
		ircreg.delete();
		h.stop();
		h.irc.expect("QUIT :Unloaded");
		assertTrue(config.exists() && ircreg.exists());
	}

	@Test
	void aConfigThatCannotBeReadIsKeptAndThePluginDisabled() throws Exception {
		// The unclosed flow list makes config.yml unreadable as YAML.
		Harness h = new Harness().start(null, "  channels: [");
		assertNull(Bukkit.getServer().getPluginManager().getPlugin("MineComm"));
		h.stop();
		assertTrue(Files.readString(config.toPath()).endsWith("serverHost: 127.0.0.1\n  serverHostPort: " + h.irc.port() + "\n  messageDelay: 0\n  channels: [\n"));
	}
}
