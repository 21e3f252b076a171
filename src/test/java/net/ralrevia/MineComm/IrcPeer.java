package net.ralrevia.MineComm;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// Plays the IRC server on 127.0.0.1 for the tests: takes the bot's connections, keeps what it sends,
// and answers WHOIS (311, then 330 or 307 for identified nicks, then 318).
public class IrcPeer {
	/** Identified nicks, with the numeric that says so: 330 or 307. */
	public final Map<String, String> identified = new ConcurrentHashMap<String, String>();
	private final ServerSocket server;
	private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
	private final List<String> seen = new ArrayList<String>();
	private volatile PrintStream out = null;
	private volatile Socket socket = null;

	public IrcPeer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket accepted = server.accept();
					out = new PrintStream(accepted.getOutputStream(), true, "UTF-8");
					socket = accepted;
					Thread reader = new Thread(() -> read(accepted));
					reader.setDaemon(true);
					reader.start();
				}
			} catch (IOException e) {
				// closed
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	private void read(Socket socket) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] words = line.split(" ");
				if (words[0].equalsIgnoreCase("whois")) {
					send(":irc.test 311 MineComm " + words[1] + " user host * :Real Name");
					if (identified.containsKey(words[1])) send(":irc.test " + identified.get(words[1]) + " MineComm " + words[1] + " :is identified");
					send(":irc.test 318 MineComm " + words[1] + " :End of /WHOIS list.");
				}
				lines.add(line);
			}
		} catch (IOException e) {
			// connection closed
		}
	}

	public void send(String line) {
		long end = System.currentTimeMillis() + 5000;
		while (out == null && System.currentTimeMillis() < end) Thread.onSpinWait();
		out.print(line + "\r\n");
		out.flush();
	}

	/** Waits for the bot to send a line that contains the text; returns it. */
	public String expect(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			String line = lines.poll(100, TimeUnit.MILLISECONDS);
			if (line == null) continue;
			seen.add(line);
			if (line.contains(text)) return line;
		}
		fail("IRC peer never got \"" + text + "\"; got " + seen);
		return null;
	}

	/** Every line that the bot has sent until now has been read, and none contains the text. */
	public void assertNotSent(String text) throws InterruptedException {
		send(":sync!s@test PRIVMSG MineComm :\u0001VERSION\u0001");
		String line;
		while (!(line = expect("")).startsWith("NOTICE sync :\u0001VERSION")) {
			if (line.contains(text)) fail("IRC peer got \"" + line + "\"");
		}
	}

	/** Drops the bot's connection. */
	public void drop() throws IOException {
		socket.close();
	}

	public void close() throws IOException {
		server.close();
	}
}
