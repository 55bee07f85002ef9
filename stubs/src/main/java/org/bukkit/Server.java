package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit server, not the real one: it loads the one plug-in that plugin.yml on the
 * classpath names, with the stand-in Economy as its Vault, and takes console lines that play the
 * players' part (see the README). Worlds and blocks live only while it runs.
 */
public class Server {
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, World> worlds = new ConcurrentHashMap<>();
	private final Map<String, Player> players = new ConcurrentHashMap<>();
	private final ServicesManager services = new ServicesManager();
	private final PluginManager plugins = new PluginManager();
	private final Economy economy = new Economy();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				print("[" + r.getLevel() + "] " + r.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Enables the plug-in, takes console lines until "stop" or the end of input, then disables it.
	 */
	public void run(BufferedReader in) throws Exception {
		// The two top-level keys read here parse as properties.
		Properties yml = new Properties();
		yml.load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
		// A server's plugins folder holds the plug-in jars, so it is always there.
		new File("plugins").mkdir();
		plugin.init(this, new File("plugins", yml.getProperty("name")));
		services.register(Economy.class, economy);
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			console(line);
		plugin.onDisable();
	}

	/**
	 * One console line: "NAME /command ARGS", "console /command ARGS", or NAME with perm, money,
	 * hold, look, place, click, break or inventory.
	 */
	void console(String line) {
		String[] w = line.trim().split(" +", 3);
		String rest = w.length > 2 ? w[2] : "";
		try {
			if (w.length < 2)
				return;
			CommandSender sender = w[0].equals("console") ? console : players.computeIfAbsent(w[0], n -> new Player(this, n));
			if (w[1].startsWith("/")) {
				int before = sender.messages();
				String label = w[1].substring(1);
				plugin.onCommand(sender, new Command(label), label, rest.isEmpty() ? new String[0] : rest.split(" +"));
				sender.awaitAnswer(before);
				return;
			}
			Player p = (Player) sender;
			switch (w[1]) {
			case "perm":
				p.addPermission(rest);
				return;
			case "money":
				economy.depositPlayer(p.getName(), Double.parseDouble(rest));
				print(p.getName() + " has " + economy.getBalance(p.getName()) + "$");
				return;
			case "hold":
				p.setItemInHand(rest.isEmpty() ? null : book(rest.split("\\|")));
				return;
			case "inventory":
				print(p.getName() + " carries " + Arrays.toString(p.getInventory().getContents()));
				return;
			}
			if (!Arrays.asList("look", "place", "click", "break").contains(w[1])) {
				print("unknown line: " + line);
				return;
			}
			String[] c = rest.split(" +");
			Block b = getWorld("world").getBlockAt(Integer.parseInt(c[0]), Integer.parseInt(c[1]), Integer.parseInt(c[2]));
			switch (w[1]) {
			case "look":
				p.setTargetBlock(b);
				return;
			case "place":
				b.setType(Material.BOOKSHELF);
				plugins.callEvent(new BlockPlaceEvent(b, p));
				return;
			case "click":
				PlayerInteractEvent click = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, p.getItemInHand(), b);
				plugins.callEvent(click);
				if (!click.isCancelled() && click.getItem() != null && click.getItem().getType() == Material.WRITTEN_BOOK)
					print(p.getName() + " reads " + click.getItem());
				return;
			case "break":
				BlockBreakEvent e = new BlockBreakEvent(b, p);
				plugins.callEvent(e);
				if (!e.isCancelled())
					b.setType(Material.AIR);
			}
		} catch (Exception e) {
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
		}
	}

	private static ItemStack book(String[] fields) {
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) book.getItemMeta();
		meta.setTitle(fields[0]);
		meta.setAuthor(fields[1]);
		meta.setPages(Arrays.copyOfRange(fields, 2, fields.length));
		return book;
	}

	/**
	 * Prints a line without its chat colour codes.
	 */
	public void print(String s) {
		out.println(s.replaceAll("\u00a7.", ""));
	}

	public Logger getLogger() {
		return logger;
	}

	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, n -> new World(this, n));
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public ServicesManager getServicesManager() {
		return services;
	}

	public PluginManager getPluginManager() {
		return plugins;
	}
}
