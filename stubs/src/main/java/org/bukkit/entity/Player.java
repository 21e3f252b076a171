// Stand-in for the Bukkit API's Player: only what MineComm calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends OfflinePlayer, CommandSender, Entity {
	double getHealth();
	void setHealth(double health);
	int getFoodLevel();
	int getRemainingAir();
	int getLevel();
	GameMode getGameMode();
	InetSocketAddress getAddress();
	PlayerInventory getInventory();
	void kickPlayer(String message);
}
