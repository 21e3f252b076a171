package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;

import org.bukkit.Bukkit;

import standin.Main;

// The stand-in server started in the test's server folder with MineComm loaded the way the start loads it,
// pointed at an IrcPeer; what the game prints is kept.
public class Harness {
	/** Alice is an op in the group Owner (prefix &2); every player may /ircreg, /ircpm and /irclist. */
	public static final String PERMISSIONS = "groups:\n  Default:\n    permissions: [MineComm.ircreg, MineComm.ircpm, MineComm.irclist]\n"
			+ "  Owner:\n    prefix: '&2'\nusers:\n  Alice:\n    op: true\n    groups: [Owner]\n";
	public final IrcPeer irc = new IrcPeer();
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	private PrintStream oldOut, oldErr;

	public Harness() throws IOException {
	}

	/** Starts the server; permissions is permissions.yml, settings more lines under MineComm: in config.yml. */
	public Harness start(String permissions, String... settings) throws Exception {
		if (new File("plugins").exists()) {
			Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
		}
		new File("plugins/MineComm").mkdirs();
		String config = "MineComm:\n  serverHost: 127.0.0.1\n  serverHostPort: " + irc.port() + "\n  messageDelay: 0\n";
		Files.writeString(new File("plugins/MineComm/config.yml").toPath(), config + String.join("\n", settings) + "\n");
		Files.writeString(new File("permissions.yml").toPath(), permissions == null ? "" : permissions);
		MineComm.nicklist.clear();
		MineComm.irclist.clear();
		oldOut = System.out;
		oldErr = System.err;
		System.setOut(new PrintStream(game, true, StandardCharsets.UTF_8));
		Main.start();
		Bukkit.getServer().getPluginManager().loadPlugin(new File(MineComm.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		return this;
	}

	/** Welcomes the bot and echoes its joins, so that it stands in its three default channels. */
	public Harness welcome() throws Exception {
		irc.expect("USER ");
		irc.send(":irc.test 376 MineComm :End of MOTD");
		for (String channel : new String[] { "#MineComm", "#MineComm.admin", "#MineComm.ops" }) {
			irc.expect("JOIN " + channel);
			irc.send(":MineComm!bot@test JOIN :" + channel);
		}
		irc.assertNotSent("\u0000");
		return this;
	}

	/** The player comes online and registers the IRC nick, which the IRC server reports as identified (330). */
	public void register(String player, String nick) {
		console("join " + player);
		console(player + ": /ircreg " + nick);
		irc.identified.put(nick, "330");
	}

	/** The nick says the text in #MineComm. */
	public void say(String nick, String text) {
		irc.send(":" + nick + "!u@h PRIVMSG #MineComm :" + text);
	}

	public void console(String line) {
		Main.console(line);
	}

	public synchronized String gameOutput() {
		return game.toString(StandardCharsets.UTF_8);
	}

	/** Waits for the game to print a line that contains the text. */
	public void expectGame(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			if (gameOutput().contains(text)) return;
			Thread.sleep(50);
		}
		fail("game never printed \"" + text + "\"; printed " + gameOutput());
	}

	public void assertGameNever(String text) {
		assertFalse(gameOutput().contains(text), "game printed \"" + text + "\"");
	}

	public void stop() throws IOException {
		Bukkit.getServer().getPluginManager().disablePlugins();
		System.setOut(oldOut);
		System.setErr(oldErr);
		irc.close();
	}
}
