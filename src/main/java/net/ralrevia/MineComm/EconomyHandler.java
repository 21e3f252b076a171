/*
 * Static wrappers around the Vault Economy held in MineComm.economy, keyed by player name. Each
 * method first checks accountExists, so a missing economy or an unknown account turns reads into
 * fallback values and writes into no-ops.
 */
package net.ralrevia.MineComm;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class EconomyHandler  {
	public static Economy economy = null;
	
	/**
	 * Returns false when MineComm.economy is null, which is how every other method here avoids
	 * calling into an absent economy.
	 */
	public static boolean accountExists(String player) {
		if (MineComm.economy == null)
			return false;
		else
			return MineComm.economy.hasAccount(player);
	}
	
	public static boolean accountExists(Player player) {
		return accountExists(player.getName());
	}
	
	public static boolean hasEnough(String player, double amount) {
		if (!accountExists(player))
			return false;
		else
			return MineComm.economy.has(player, amount);
	}
	
	public static boolean hasEnough(Player player, double amount) {
		return hasEnough(player.getName(), amount);
	}
	
	/**
	 * -1 means there is no economy or no account, so callers must not treat it as a real balance.
	 */
	public static double getBalance(String player) {
		if (!accountExists(player))
			return -1;
		else
			return MineComm.economy.getBalance(player);
	}
	
	public static double getBalance(OfflinePlayer player) {
		return getBalance(player.getName());
	}
	
	public static void addAmount(String player, double amount) {
		if (!accountExists(player)) return;
		MineComm.economy.depositPlayer(player, amount);
	}
	
	public static void addAmount(Player player, double amount) {
		addAmount(player.getName(), amount);
	}
	
	public static void subtractAmount(String player, double amount) {
		if (!accountExists(player)) return;
		MineComm.economy.withdrawPlayer(player, amount);
	}
	
	public static void subtractAmount(Player player, double amount) {
		subtractAmount(player.getName(), amount);
	}
	
	/**
	 * Works as two steps: withdraw the whole balance, then deposit the target. For example, a
	 * balance of 50 and an amount of 80 gives a withdrawal of 50, then a deposit of 80, leaving
	 * 80.
	 */
	public static void setAmount(String player, double amount) {
		if (!accountExists(player)) return;
		subtractAmount(player, getBalance(player));
		addAmount(player, amount);
	}
	
	public static void setAmount(Player player, double amount) {
		setAmount(player.getName(), amount);
	}
	
	public static String getCurrency() {
		if (MineComm.economy == null)
			return "";
		else
			return MineComm.economy.currencyNamePlural();
	}
}
