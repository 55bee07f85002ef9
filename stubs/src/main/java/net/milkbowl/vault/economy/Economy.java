package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Vault's Economy, not the real one: each player's balance, kept in memory while the
 * server runs.
 */
public class Economy {
	private final Map<String, Double> balances = new HashMap<>();

	public synchronized double getBalance(String player) {
		return balances.getOrDefault(player, 0.0);
	}

	public synchronized void depositPlayer(String player, double amount) {
		balances.put(player, getBalance(player) + amount);
	}

	public synchronized void withdrawPlayer(String player, double amount) {
		depositPlayer(player, -amount);
	}
}
