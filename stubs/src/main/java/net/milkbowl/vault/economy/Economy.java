// Stand-in for Vault's Economy provider: an account for every player who has played, starting at 0, kept in memory.
package net.milkbowl.vault.economy;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;

public class Economy {
	private final ConcurrentHashMap<String, Double> balances = new ConcurrentHashMap<String, Double>();

	public boolean hasAccount(String player) { return Bukkit.getOfflinePlayer(player).hasPlayedBefore(); }
	public double getBalance(String player) { return balances.getOrDefault(player.toLowerCase(), 0.0); }
	public boolean has(String player, double amount) { return getBalance(player) >= amount; }
	/**
	 * Vault returns an EconomyResponse here; this stub returns nothing.
	 */
	public void depositPlayer(String player, double amount) { balances.merge(player.toLowerCase(), amount, Double::sum); }
	public void withdrawPlayer(String player, double amount) { depositPlayer(player, -amount); }
	public String currencyNamePlural() { return "coins"; }
}
