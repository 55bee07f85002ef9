package org.bukkit;

/**
 * Stand-in for the Bukkit API, not the real one: the materials the plug-in names.
 */
public enum Material {
	AIR, APPLE, BOOKSHELF, WRITTEN_BOOK
}
