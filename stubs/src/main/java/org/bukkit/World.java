package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the Bukkit API, not the real one: a world whose blocks are made, as air, on first
 * use and kept only while the server runs.
 */
public class World {
	private final Server server;
	private final String name;
	private final Map<Location, Block> blocks = new ConcurrentHashMap<>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
	}

	public void dropItem(Location location, ItemStack item) {
		server.print("dropped " + item + " at " + location);
	}
}
