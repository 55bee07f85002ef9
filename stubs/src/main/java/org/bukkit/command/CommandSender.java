package org.bukkit.command;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit API, not the real one: whoever runs a command. A message prints as
 * "[NAME] text"; the console waits for it with awaitAnswer.
 */
public abstract class CommandSender {
	protected final Server server;
	private final String name;
	private int messages;

	protected CommandSender(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean hasPermission(String permission);

	public synchronized void sendMessage(String message) {
		server.print("[" + name + "] " + message);
		messages++;
		notifyAll();
	}

	public synchronized int messages() {
		return messages;
	}

	/**
	 * Waits, at most two seconds, for a message after the first count messages, then until no
	 * more come for 50 ms.
	 */
	public synchronized void awaitAnswer(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 2000;
		for (long left = 2000; messages == count && left > 0; left = end - System.currentTimeMillis())
			wait(left);
		for (int seen = -1; seen != messages;) {
			seen = messages;
			wait(50);
		}
	}
}
