/*
 * Maps a player name to an access label by testing the Owner, Admin, SMod and Mod groups in that
 * order. The first match wins, and no match gives an empty string.
 */
package net.ralrevia.MineComm;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Security {

	public static String getUserAccess(String nickname) {
		OfflinePlayer thisplayer = Bukkit.getOfflinePlayer(nickname);
		if (Permissions.inGroup(thisplayer, "Owner")) {
			return "OWNER";
		} else if (Permissions.inGroup(thisplayer, "Admin")) {
			return "ADMIN";
		} else if (Permissions.inGroup(thisplayer, "SMod")) {
			return "SMOD";
		} else if (Permissions.inGroup(thisplayer, "Mod")) {
			return "MOD";
		}
		return "";
	}

}
