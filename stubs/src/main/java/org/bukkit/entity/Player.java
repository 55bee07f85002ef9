package org.bukkit.entity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit API, not the real one: a player with the permissions granted to it, the
 * item in its hand (null when empty), its inventory and the block it targets.
 */
public class Player extends CommandSender {
	private final Set<String> permissions = ConcurrentHashMap.newKeySet();
	private final PlayerInventory inventory = new PlayerInventory();
	private volatile ItemStack itemInHand;
	private volatile Block target;

	public Player(Server server, String name) {
		super(server, name);
		// Nothing targeted yet: an air block below the world.
		target = new Block(new Location(server.getWorld("world"), 0, -1, 0));
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return target;
	}

	public void setTargetBlock(Block block) {
		target = block;
	}
}
