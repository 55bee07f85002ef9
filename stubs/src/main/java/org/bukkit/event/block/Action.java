package org.bukkit.event.block;

/**
 * Stand-in for the Bukkit API, not the real one: how a player interacts; the console only
 * right-clicks blocks.
 */
public enum Action {
	RIGHT_CLICK_BLOCK
}
