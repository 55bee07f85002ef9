package org.bukkit;

/**
 * Stand-in for the Bukkit API, not the real one: the chat colours the plug-in uses. The stand-in
 * console leaves their codes out when it prints a message.
 */
public enum ChatColor {
	GREEN('a'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
