package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit API, not the real one: the server console, which may run every command.
 */
public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender(Server server) {
		super(server, "CONSOLE");
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
