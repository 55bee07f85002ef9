package org.bukkit.inventory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Bukkit API, not the real one: the items a player carries.
 */
public class PlayerInventory {
	private final List<ItemStack> items = new CopyOnWriteArrayList<>();

	public void addItem(ItemStack... items) {
		this.items.addAll(List.of(items));
	}

	public ItemStack[] getContents() {
		return items.toArray(new ItemStack[0]);
	}
}
