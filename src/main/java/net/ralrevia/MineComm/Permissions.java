/*
 * Static helpers over the Vault permission and chat services held in MineComm.permission and
 * MineComm.chat. Name-based lookups, group membership and permission checks use the server's first
 * loaded world, while the Player prefix and suffix lookups use that player's own world. Group rank
 * comes from getGroupWeight, where a lower weight means more power, and the power comparisons take
 * each player's lowest weight across their groups.
 */
package net.ralrevia.MineComm;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Permissions {
	public static Logger log = Logger.getLogger("Minecraft");


	public static String getGroup(Player player) {
		return MineComm.permission.getPrimaryGroup(player);
	}

	public static String[] getGroups() {
		return MineComm.permission.getGroups();
	}
	
	public static String[] getGroups(World world) {
		return MineComm.permission.getGroups();
	}
	
	public static String[] getGroups(Player player) {
		return getGroups((OfflinePlayer) player);
	}
	
	/**
	 * Looks the player up by name in the first world returned by the server, so groups are read
	 * for that world only.
	 */
	public static String[] getGroups(OfflinePlayer player) {
		return MineComm.permission.getPlayerGroups(Bukkit.getServer().getWorlds().get(0), player.getName().toString());
	}

	public static String getGroupPrefix(String groupName) {
		String tempstring = MineComm.chat.getGroupPrefix(Bukkit.getServer().getWorlds().get(0), groupName);
		if (MineComm.debug) log.info("Group prefix is " + tempstring);
		return tempstring;
	}

	public static String getGroupSuffix(String groupName) {
		String tempstring = MineComm.chat.getGroupSuffix(Bukkit.getServer().getWorlds().get(0), groupName);
		if (MineComm.debug) log.info("Group suffix is " + tempstring);
		return tempstring;
	}

	/**
	 * Resolves the player's primary group first, then asks chat for that group's prefix in the
	 * player's current world.
	 */
	public static String getGroupPrefix(Player player) {
		String tempstring = MineComm.chat.getGroupPrefix(player.getWorld(), MineComm.permission.getPrimaryGroup(player).toString());
		if (MineComm.debug) log.info("player prefix group is " + tempstring);
		return tempstring;
	}

	public static String getGroupSuffix(Player player) {
		String tempstring = MineComm.chat.getGroupSuffix(player.getWorld(), MineComm.permission.getPrimaryGroup(player).toString());
		if (MineComm.debug) log.info("player suffix group is " + tempstring);
		return tempstring;
	}

	public static int getGroupWeight(String groupName) {
		// every group currently shares the same weight
		return 1000;
	}

	public static boolean inGroup(Player player, String comparingGroup) {
		return inGroup((OfflinePlayer) player, comparingGroup);
	}

	public static boolean inGroup(OfflinePlayer player, String comparingGroup) {
		return MineComm.permission.playerInGroup(Bukkit.getServer().getWorlds().get(0), player.getName().toString(), comparingGroup);
	}

	/**
	 * Case-insensitive scan of getGroups(); for example, "admin" matches a group named "Admin".
	 */
	public static boolean isValidGroup(String groupName) {
		for (String group : getGroups()) {
			if (group.equalsIgnoreCase(groupName))
				return true;
		}
		return false;
	}

	public static boolean hasperms(OfflinePlayer player, String usepermission) {
		if (MineComm.debug) {
			log.info("Start checking if user has permission to access "
					+ usepermission);
		}
		// Operators pass every check without consulting the permission service.
		if (player.isOp())
			return true;
		boolean tempbool = MineComm.permission.has(Bukkit.getServer()
				.getWorlds().get(0), player.getName().toString(),
				usepermission);
		if (MineComm.debug)
			log.info("returning " + tempbool
					+ " for permission to execute this command");
		return tempbool;
	}

	public static boolean playerHasPowerOver(OfflinePlayer powerPlayer,
			Player overPlayer) {
		return playerHasPowerOver(powerPlayer, (OfflinePlayer) overPlayer);
	}

	/**
	 * Both weights start at 99999999, the value kept by a player with no groups. Since every group
	 * weighs 1000, the result is false only when powerPlayer has no groups and overPlayer has at
	 * least one (99999999 <= 1000 fails). Every other case gives true, ties included.
	 */
	public static boolean playerHasPowerOver(OfflinePlayer powerPlayer,
			OfflinePlayer overPlayer) {
		int powerWeight = 99999999;
		for (String powerGroup : getGroups(powerPlayer)) {
			if (getGroupWeight(powerGroup) < powerWeight)
				powerWeight = getGroupWeight(powerGroup);
		}

		int overWeight = 99999999;
		for (String overGroup : getGroups(overPlayer)) {
			if (getGroupWeight(overGroup) < overWeight)
				overWeight = getGroupWeight(overGroup);
		}

		if (powerWeight <= overWeight)
			return true;
		else
			return false;
	}

	public static boolean playerHasPowerOverGroup(OfflinePlayer powerPlayer,
			String overPlayerGroup) {
		int powerWeight = 99999999;
		for (String powerGroup : getGroups(powerPlayer)) {
			if (getGroupWeight(powerGroup) < powerWeight)
				powerWeight = getGroupWeight(powerGroup);
		}

		// With every weight at 1000, any powerPlayer holding a group gets 1000 <= 1000, which is
		// true; one with no groups keeps 99999999 and gets false.
		int overWeight = getGroupWeight(overPlayerGroup);

		if (powerWeight <= overWeight)
			return true;
		else
			return false;
	}
}
