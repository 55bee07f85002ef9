/*
 * Rebuilds the shelf list on enable from the lines of bookshelfs.db and the .book files in each
 * shelf's folder, then registers the listener and starts an empty request map. Commands add create
 * and grab requests to that map, and MBListeners carries them out and removes them. On disable
 * saveAll writes every shelf and book back in the same layout that onEnable reads. Shelves are
 * looked up by Location.equals against the clicked block's location.
 */
package com.dratanex.minebooks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class MineBooksPlugin extends JavaPlugin {

	Logger log;
	BookShelfArrayList bookShelfs;
	/**
	 * Pending requests live only in memory; onEnable creates a new empty map, so they are not
	 * saved.
	 */
	ActionHashMap atp;
	File mbdbf;
	LDatabase mbdb;

	@Override
	public void onEnable() {
		log = getServer().getLogger();
		
		log.info("Loading needed data...");
		
		bookShelfs = new BookShelfArrayList();

		if (!this.getDataFolder().exists())
			this.getDataFolder().mkdir();

		try {
			mbdbf = new File(this.getDataFolder(), "bookshelfs.db");
			mbdb = new LDatabase(mbdbf);

			// Lines go into a map first, so two lines for the same location keep only the owner
			// from the later line.
			HashMap<Location, String> hm = new HashMap<Location, String>();

			// A line, shelf or book file that fails to load is skipped, and the others still load.
			for (String l : mbdb.getLines()) {
				try {
					// Each line reads x;y;z;world;owner, for example 10;64;-3;world;someone.
					StringTokenizer t = new StringTokenizer(l, ";");
					int x = Integer.parseInt(t.nextToken()), y = Integer
							.parseInt(t.nextToken()), z = Integer.parseInt(t
									.nextToken());
					String w = t.nextToken(), o = t.nextToken();
					// getWorld returns null for a world that is not loaded; the getName call below
					// then throws and that shelf is skipped.
					Location loca = new Location(this.getServer().getWorld(w), x, y,
							z);
					hm.put(loca, o);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (Location loca : hm.keySet()) {
				try {
					String o = hm.get(loca);
					BookShelf bs = new BookShelf(loca, o);

					// The folder path is relative to the working directory and matches the one
					// saveAll writes to.
					File dir = new File(
							"./plugins/MineBooks/books/"
									+ loca.getWorld().getName() + "/"
									+ (int) loca.getX() + "/"
									+ (int) loca.getY() + "/"
									+ (int) loca.getZ() + "/");
					// Creating a missing folder lets listFiles return an empty array rather than
					// null for a shelf without books.
					if (!dir.exists())
						dir.mkdirs();

					for (File f : dir.listFiles()) {
						try {
							if (!(f.getName().endsWith(".book")))
								continue;
							BufferedReader in = new BufferedReader(new FileReader(f));
							String res = "";
							String str;
							while ((str = in.readLine()) != null)
								res += str;
							in.close();

							// Lines were joined without their breaks; the text is
							// author;title;page;page..., and each "&r0" is turned back into the
							// ";" it stands for inside a value.
							StringTokenizer t = new StringTokenizer(res, ";");
							String author = t.nextToken().replace("&r0", ";");
							String title = t.nextToken().replace("&r0", ";");
							ArrayList<String> pages = new ArrayList<String>();

							while (t.hasMoreTokens())
								pages.add(t.nextToken().replace("&r0", ";"));

							String[] pagesArray = Arrays.copyOf(pages.toArray(),
									pages.toArray().length, String[].class);

							Book book = new Book(title, author, pagesArray);

							bs.addBook(book);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					bookShelfs.add(bs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		atp = new ActionHashMap();

		this.getServer().getPluginManager()
				.registerEvents(new MBListeners(this), this);
		
		log.info("Data loaded!");
	}

	@Override
	public void onDisable() {
		try {
			// saveAll writes through mbdb, so it must run before closeAll.
			saveAll();
			mbdb.closeAll();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		// Returning true keeps Bukkit from printing the command's usage; a false from
		// processCommand shows this short hint instead.
		if (!processCommand(sender, command, label, args)) 
		{
			sender.sendMessage("Check this out:");
			sender.sendMessage("/minebooks");
		}
		return true;
	}
	
	/**
	 * Erases the database and then writes one line per shelf and one .book file per book; a
	 * failure while erasing is printed and saving still goes on.
	 */
	void saveAll() throws IOException {
		try {
			mbdb.erase();
			mbdb.resetReader();
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (BookShelf bs : bookShelfs) {
			Location loca = bs.getLocation();
			String owner = bs.getOwner();

			String t = (int) loca.getX() + ";" + (int) loca.getY() + ";"
					+ (int) loca.getZ() + ";" + loca.getWorld().getName()
					+ ";" + owner;
			mbdb.write(t);
			mbdb.flush();
			
			String dir = "./plugins/MineBooks/books/"
					+ loca.getWorld().getName() + "/" + (int) loca.getX()
					+ "/" + (int) loca.getY() + "/" + (int) loca.getZ()
					+ "/";
			if (!new File(dir).exists())
				new File(dir).mkdirs();

			// names starts empty for each shelf, so titles are made unique only within one shelf's
			// folder.
			HashSet<String> names = new HashSet<String>();
			for (Book b : bs.getBooks()) {
				// URL-encoding makes the title usable as a file name, e.g. "My Book" becomes
				// "My+Book.book"; another book of the same title becomes "My+Book_2.book".
				String name = URLEncoder.encode(b.getTitle());
				for (int n = 2; !names.add(name); n++)
					name = URLEncoder.encode(b.getTitle()) + "_" + n;
				File f = new File(dir + name + ".book");
				if (!f.exists())
					f.createNewFile();
				// FileWriter replaces any earlier content of a file with the same name.
				FileWriter fw = new FileWriter(f);
				// Author, title and then each page are separated by ";", with each ";" inside a
				// value written as "&r0", the layout onEnable parses.
				fw.write(b.getAuthor().replace(";", "&r0") + ";" + b.getTitle().replace(";", "&r0"));
				fw.flush();
				for (String p : b.getPages()) {
					fw.append(";" + p.replace(";", "&r0"));
					fw.flush();
				}
				fw.close();
			}
		}
	}

	/**
	 * Returns false for an unknown subcommand, a grab without exactly one argument, or a number
	 * that is not an integer, which makes onCommand print its hint.
	 */
	private boolean processCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (command.getName().equalsIgnoreCase("minebooks")) 
		{
			if (args.length == 0) {
				sender.sendMessage("MineBooks commands:");
				sender.sendMessage("/minebooks create: Creates new book store");
				return true;
			}
			
			if (args[0].equalsIgnoreCase("create")) {
				
				// add fails while any request, create or grab, is still pending for this name.
				if (atp.add(sender.getName(), ActionHashMap.Action.Create)) {
					sender.sendMessage("Now place a bookshelf!");
				} else {
					sender.sendMessage(ChatColor.RED
							+ "Please complete your old request first!");
				}

				return true;
			}
			else if (args[0].equalsIgnoreCase("grab")) {
				if (args.length != 2)
					return false;

				int nbr;
				try {
					nbr = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					return false;
				}

				// The player's 1-based number becomes zero-based: "grab 2" gives Grab_2 (index 1),
				// and anything outside 1 to 3, such as "grab 9", becomes Grab_1.
				if (atp.add(sender.getName(),
						ActionHashMap.Action.getGrabAction(nbr - 1))) {
					sender.sendMessage("Now select the bookshelf which contains that book!");
				} else {
					sender.sendMessage(ChatColor.RED
							+ "Please complete your old request first!");
				}

				return true;
			}
		}
		return false;
	}
	
	/**
	 * Linear scan comparing with Location.equals; returns null when no shelf is registered at l.
	 */
	BookShelf getBookShelfByLocation(Location l)
	{
		for(BookShelf bs : bookShelfs)
			if(bs.getLocation().equals(l))
				return bs;
		
		return null;
	}
}
