// Stand-in for the Bukkit API's OfflinePlayer: only what MineComm calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();
	boolean isOp();
	boolean isOnline();
	boolean isBanned();
	void setBanned(boolean banned);
	boolean hasPlayedBefore();
	long getFirstPlayed();
	long getLastPlayed();
	Player getPlayer();
}
