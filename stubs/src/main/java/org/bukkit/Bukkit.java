// Stand-in for the Bukkit API's Bukkit: static calls handed to the one stand-in Server.
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	public static void setServer(Server instance) { server = instance; }
	public static Server getServer() { return server; }
	public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
	public static Player[] getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static List<Player> matchPlayer(String name) { return server.matchPlayer(name); }
	/**
	 * Every online player gets the message here, whereas Bukkit's broadcastMessage sends only to
	 * holders of bukkit.broadcast.user.
	 */
	public static int broadcastMessage(String message) { return server.broadcast(message, null); }
	public static int broadcast(String message, String permission) { return server.broadcast(message, permission); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static int getMaxPlayers() { return server.getMaxPlayers(); }
	/**
	 * These server facts are fixed strings here.
	 */
	public static String getServerName() { return "Stand-in Server"; }
	public static String getIp() { return "127.0.0.1"; }
	public static int getPort() { return 25565; }
	public static String getBukkitVersion() { return "standin-1.0"; }
	public static String getVersion() { return "stand-in server"; }
}
