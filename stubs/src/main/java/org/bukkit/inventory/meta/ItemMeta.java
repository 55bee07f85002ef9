package org.bukkit.inventory.meta;

/**
 * Stand-in for the Bukkit API, not the real one: an item's meta, which holds nothing but for books.
 */
public class ItemMeta {
}
