/*
 * Static helpers for parsing, text handling, IRC nick lists and Essentials punishments. The
 * channel-list methods edit MineComm.irclist, a map from channel to nicks, under the Utils class
 * lock, so their edits do not interleave. Nick lookups read MineComm.nicklist, and relay checks
 * read the channel list in MineComm.config.
 */
package net.ralrevia.MineComm;

import com.earth2me.essentials.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

public class Utils {
	private static Random random = new Random();

	// A random int from min to max, both included
	public static int randInt(int min, int max) {
		// Example: randInt(3, 5) calls nextInt(3), which gives 0 to 2, then adds 3; a max below
		// min throws.
		return random.nextInt((max - min) + 1) + min;
	}
	// Lines without parameters (a QUIT with a one-word reason) join to ""
	public static String join(String[] strings, String separator) {
		return strings == null ? "" : String.join(separator, strings);
	}
	public static String join(List<String> strings, String separator) {
		return String.join(separator, strings);
	}
	// The words from index start on
	public static String joinByStartIndex(int start, String[] strings, String separator) {
		// Example: start 1 over kick, Bob, bye gives "Bob bye"; a start equal to the length gives
		// "".
		return join(Arrays.copyOfRange(strings, start, strings.length), separator);
	}
	public static String[] split(String text, String separator) {
		// Pattern.quote makes the separator literal, so "." splits on dots, not on any character.
		return text.split(Pattern.quote(separator));
	}
	// Cuts the character from both ends
	public static String trim(String text, char c) {
		int start = 0;
		int end = text.length();
		while (start < end && text.charAt(start) == c) start++;
		while (end > start && text.charAt(end - 1) == c) end--;
		// Example: trim("##a#", '#') gives "a"; a text made only of c gives "".
		return text.substring(start, end);
	}
	public static int parseInt(String text, int def) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return def;
		}
	}
	public static short parseShort(String text, short def) {
		try {
			// Out-of-range text such as "40000" also throws, and so returns def.
			return Short.parseShort(text);
		} catch (NumberFormatException e) {
			return def;
		}
	}
	// The keys whose value equals the one given
	public static List<Object> getKeysFromValue(Map<?, ?> map, Object value) {
		List<Object> keys = new ArrayList<Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (entry.getValue().equals(value)) keys.add(entry.getKey());
		}
		return keys;
	}
	// The game name whose registered IRC nick is ircNick, else null
	public static String getGamePlayer(String ircNick) {
		for (Map.Entry<String, String> entry : MineComm.nicklist.entrySet()) {
			// Matches ignore case; if two players share a nick, the first in iteration order is
			// returned.
			if (entry.getValue().equalsIgnoreCase(ircNick)) return entry.getKey();
		}
		return null;
	}

	//Channel lists, kept from NAMES, JOIN, PART, KICK, QUIT and NICK
	public static synchronized void addtochannel(String channel, String nick) {
		ArrayList<String> nicks = MineComm.irclist.get(channel);
		// A channel's list is created with its first nick; an exact repeat is not added again.
		if (nicks == null) {
			nicks = new ArrayList<String>();
			MineComm.irclist.put(channel, nicks);
		}
		if (!nicks.contains(nick)) nicks.add(nick);
	}
	public static synchronized void removefromchannel(String channel, String nick) {
		ArrayList<String> nicks = MineComm.irclist.get(channel);
		// Removes every case-insensitive match; an unknown channel is ignored.
		if (nicks != null) nicks.removeIf(n -> n.equalsIgnoreCase(nick));
	}
	public static synchronized void removefromallchannels(String nick) {
		for (String channel : MineComm.irclist.keySet()) {
			removefromchannel(channel, nick);
		}
	}
	public static synchronized void renameinallchannels(String oldNick, String newNick) {
		for (ArrayList<String> nicks : MineComm.irclist.values()) {
			// Only lists that hold the old nick get the new one, at the end: MineComm, carol, op
			// becomes MineComm, op, caroline.
			if (nicks.removeIf(n -> n.equalsIgnoreCase(oldNick))) nicks.add(newNick);
		}
	}
	// Whether the configured channel has relay: true
	public static boolean isRelayableChannel(String channel) {
		for (Object savedChannel : MineComm.config.getList("MineComm.channels")) {
			Map<?, ?> c = (Map<?, ?>) savedChannel;
			// relay must be the Boolean true, so a missing key or the text "true" does not count.
			if (String.valueOf(c.get("name")).equalsIgnoreCase(channel) && Boolean.TRUE.equals(c.get("relay"))) return true;
		}
		return false;
	}
	// The nick as it stands in a relayed channel, else null
	public static synchronized String inpublicchannel(String nick) {
		for (Map.Entry<String, ArrayList<String>> entry : MineComm.irclist.entrySet()) {
			// Only relayed channels are searched, and the stored spelling is returned: with Bob
			// listed, "bob" gives "Bob".
			if (!isRelayableChannel(entry.getKey())) continue;
			for (String n : entry.getValue()) {
				if (n.equalsIgnoreCase(nick)) return n;
			}
		}
		return null;
	}

	//Essentials mutes and temporary bans
	public static boolean isPlayerMuted(String name) {
		// False without Essentials; the other helpers here need MineComm.ess to be set.
		return MineComm.ess != null && MineComm.ess.getUser(name).isMuted();
	}
	public static void mutePlayer(String name, String by, String reason, long untilMillis) {
		User user = MineComm.ess.getUser(name);
		user.setMuteTimeout(untilMillis);
		user.setMuted(true);
	}
	public static void unmutePlayer(String name) {
		User user = MineComm.ess.getUser(name);
		user.setMuted(false);
		user.setMuteTimeout(0);
	}
	public static boolean isPlayerTbanned(String name) {
		return MineComm.ess.getUser(name).getBanTimeout() > System.currentTimeMillis();
	}
	public static String PlayerTbannedtill(String name) {
		// Shows the ban expiry, held in milliseconds, as day/month/year and 24-hour time in the
		// default time zone.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss z").format(new Date(MineComm.ess.getUser(name).getBanTimeout()));
	}
	public static void tbanPlayer(String name, String by, String reason, long untilSeconds) {
		User user = MineComm.ess.getUser(name);
		user.setBanReason(reason);
		// Seconds become milliseconds, the unit isPlayerTbanned compares with the current time;
		// the Bukkit ban flag is set too.
		user.setBanTimeout(untilSeconds * 1000L);
		Bukkit.getOfflinePlayer(name).setBanned(true);
	}
}
