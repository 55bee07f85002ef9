package com.dratanex.minebooks;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class MineBooksPlugin extends JavaPlugin {	
	/**
	 * The console Bukkit logger to log information about the plugin
	 * */
	Logger log;
	
	/**
	 * List of the bookshelfs
	 * */
	BookShelfArrayList bookShelfs;
	
	/**
	 * HashMap of currently executed actions
	 * */
	ActionHashMap atp;

	/**
	 * MineBooks database file
	 * */
	File mbdbf;
	
	/**
	 * MineBooks database
	 * */
	LDatabase mbdb;
    
	/**
	 * Economy system from Vault
	 * */
    Economy economy = null;
    
    /**
     * Sets up Vault
     * */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }

    /**
     * Command reponder
     * */
    private MineBooksReponder cr;
    
    /**
     * This function is automatically executed by Bukkit when the plugin will be enabled.
     * */
	public void onEnable()
	{
		// Initialize the logger
		log = this.getServer().getLogger();
		// Inform the console
		log.info("Setting up vault...");
		// Setup vault (MC Vault plugin)
		setupEconomy();
		// Inform console about finished vault setup
		log.info("Vault was setted up!");
		// Inform the console that the data is now loading
		log.info("Loading needed data...");
		// Initialize the command reponder
		cr = new MineBooksReponder(this);
		// Create/Initialize a new bookshelf arraylist
		bookShelfs = new BookShelfArrayList();
		// Createif non-existing the plugin data folder
		if(!this.getDataFolder().exists()) { this.getDataFolder().mkdir(); }
		try
		{
			mbdbf = new File(getDataFolder(),"bookshelfs.db");
			mbdb = new LDatabase(mbdbf);
			
			HashMap<Location, String> hm = new HashMap<Location, String>();
			// A line, shelf or book file that fails to load is skipped, and the others still load
			for(String lin : mbdb.getLines())
			{
				try
				{
					StringTokenizer t = new StringTokenizer(lin,";");
					int x = Integer.parseInt(t.nextToken());
					int y = Integer.parseInt(t.nextToken());
					int z = Integer.parseInt(t.nextToken());
				
					Location loc = new Location(this.getServer().getWorld(t.nextToken()),x,y,z);
				
					hm.put(loc,t.nextToken());
				}
				catch(Exception e) { e.printStackTrace(); }
			}
			for(Location lo : hm.keySet())
			{
				try
				{
					String o = hm.get(lo);
				
					BookShelf bs = new BookShelf(lo,o);
				
					File dir = new File("./plugins/MineBooks/books/" + lo.getWorld().getName() + "/" + (int) lo.getX() + "/" + (int) lo.getY() + "/" + (int) lo.getZ() + "/");
					if(!dir.exists())
					{
						dir.mkdirs();
					}
					for(File f : dir.listFiles())
					{
						if(f.getName().endsWith(".book2") || f.getName().endsWith(".book"))
						{
							try
							{
								FileInputStream fis = new FileInputStream(f);
								InputStreamReader isr = new InputStreamReader(fis,"UTF-8");
								BufferedReader buffy = new BufferedReader(isr);
								// Bookcontent
								String res = "";
								String str;
								// Bookcontent loading loop
								while ((str = buffy.readLine()) != null)
								{
									res = res + str;
								}
								buffy.close();
								isr.close();
								fis.close();
						
								StringTokenizer t = new StringTokenizer(res,";");
								String author = t.nextToken().replace("&r0", ";");
								String title = t.nextToken().replace("&r0", ";");
								int price = 0;
								if(f.getName().endsWith(".book2"))
								{
									price = Integer.parseInt(t.nextToken());
								}
								else
								{
									f.delete();
								}
								ArrayList<String> pages = new ArrayList<String>();
								while(t.hasMoreTokens())
								{
									// Only .book2 pages are URL-encoded; the free edition's .book pages are not
									pages.add((f.getName().endsWith(".book2") ? URLDecoder.decode(t.nextToken()) : t.nextToken()).replace("&r0", ";"));
								}
								String[] pagesArray = Arrays.copyOf(pages.toArray(), pages.toArray().length, String[].class);
								Book book = new Book(title,author,pagesArray);
								book.setPrice(price);
								bs.addBook(book);
							}
							catch(Exception e) { e.printStackTrace(); }
						}
					}
				
					bookShelfs.add(bs);
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		}
		// Handle exceptions -> write exception content to out (debug)
		catch(Exception e) { e.printStackTrace(); }
		// Initialize a new hashmap to track the current open actions
		atp = new ActionHashMap();
		// Register listeners
		this.getServer().getPluginManager().registerEvents(new MBListeners(this), this);
		// Inform the console
		log.info("Data loaded!");
	}
	
	/**
	 * This function is automatically executed by Bukkit when the plugin will be disabled.
	 * */
	public void onDisable()
	{
		try
		{
			saveAll();
			cr.interrupt();
			cr = null;
			mbdb.closeAll();
		}
		catch(IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * Called when a command is being executed
	 * */
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
		cr.cl.add(new Object[]{sender,command,label,args});
		return true;	
	}
	
	/**
	 * Saving all currently loaded bookshelves to their info files, under the lock the command responder takes
	 * */
	synchronized void saveAll() throws IOException
	{
		deleteDir(new File("./plugins/MineBooks/books/"));
		try
		{
			mbdb.erase();
			mbdb.resetReader();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		for(BookShelf bs : bookShelfs)
		{
			Location loca = bs.getLocation();
			String owner = bs.getOwner();
			String t = (int) loca.getX() + ";" + (int) loca.getY() + ";" + (int) loca.getZ() + ";" + loca.getWorld().getName() + ";" + owner;
			mbdb.write(t);
			mbdb.flush();
			String dir = "./plugins/MineBooks/books/" + loca.getWorld().getName() + "/" + (int) loca.getX() + "/" + (int) loca.getY() + "/" + (int) loca.getZ() + "/";
			if(!new File(dir).exists())
			{
				new File(dir).mkdirs();
			}
			for(Book b : bs.getBooks())
			{
				File f = new File(dir + URLEncoder.encode(b.getTitle()) + ".book2");
				// The folder was emptied above, so a file that exists holds another book of the same title
				for(int n = 2; f.exists(); n++) { f = new File(dir + URLEncoder.encode(b.getTitle()) + "_" + n + ".book2"); }
				if(!f.exists()) { f.createNewFile(); }
				BufferedWriter out = new BufferedWriter(
						   new OutputStreamWriter(
						   new FileOutputStream(f), "UTF8"));
				String bstr = b.getAuthor().replace(";", "&r0") + ";" + b.getTitle().replace(";", "&r0") + ";" + b.getPrice();
				for(String p : b.getPages())
				{
					bstr = bstr + ";" + URLEncoder.encode(p.replace(";", "&r0"));
				}
				out.write(bstr);
				out.close();
			}
		}
	}
	
	/**
	 * Checks if the sender is a player with the permission or the console
	 * */
	boolean hasPerms(CommandSender sender, String perm) {
	    if ((sender instanceof Player && sender.hasPermission(perm)) || sender instanceof ConsoleCommandSender)
	    {
	    	return true;
	    }
	    return false;
	}
	
	/**
	 * Command reponder class
	 * */
	private class MineBooksReponder extends Thread
	{	
		/**
		 * 
		 * p - the main plugin class
		 * cl - List of unresponded commands
		 * */
		MineBooksPlugin p;
		List<Object[]> cl;
		
		/**
		 * Constructor, created responder
		 * */
		@SuppressWarnings("unused")
		public MineBooksReponder(MineBooksPlugin p) {this.p = p; cl = Collections.synchronizedList(new ArrayList<Object[]>()); this.start(); }
		
		/**
		 * Main function that will be executed by the thread
		 * */
		@Override
		public void run()
		{
			while(!isInterrupted())
			{
				if(cl.size() != 0)
				{
					CommandSender sender = (CommandSender) cl.get(0)[0];
					Command command = (Command) cl.get(0)[1];
					String label = (String) cl.get(0)[2];
					String[] args = (String[]) cl.get(0)[3];
					boolean done = false;
					// The shelves are shared with the server thread's listeners and saveAll
					synchronized(p)
					{
						// A command that throws (a bad or too high number, no economy) fails alone; the responder goes on
						try { done = processCommand(sender,command,label,args); }
						catch(Exception e) { e.printStackTrace(); }
					}
					if(!done)
					{
						sender.sendMessage("Check this out:");
						sender.sendMessage("/minebooks");
					}
					cl.remove(0);
				}
			}
		}
		
		/**
		 * Process a command from the command list
		 * @returns If the command was accepted/used by this plugin
		 * */
		private boolean processCommand(CommandSender sender, Command command, String label, String[] args)
		{
			Player p = MineBooksPlugin.this.getServer().getPlayer(sender.getName());
			if (command.getName().equalsIgnoreCase("minebooks"))
			{
				if(args.length == 0)
				{
					sender.sendMessage("MineBooks commands:");
					sender.sendMessage("/minebooks create: Creates a new book store");
					sender.sendMessage("/minebooks add-book: Adds a free book to a bookshelf");
					sender.sendMessage("/minebooks add-book <price>: Adds a book with costs to a bookshelf");
					sender.sendMessage("/minebooks remove <number>: Removes a book from a bookshelf");
					sender.sendMessage("/minebooks grab <number>: Gets a book from a bookshelf");
					
					
					return true;
				}
				if (args[0].equalsIgnoreCase("add-book") && hasPerms(sender, "minebooks.addbook")) {
					if(!isPlayer(sender))
					{
						sender.sendMessage(ChatColor.RED + "You have to perform this command in the game as a player!");
						return true;
					}
					
					boolean pass = false;
					int price = 0;
					if(args.length == 2) { price = Integer.parseInt(args[1]); }
					if(price < 0)
					{
						sender.sendMessage(ChatColor.RED + "The price of a book can't be negative!");
						return true;
					}
					if(hasItemInHand(p))
					{
						if(p.getItemInHand().getType().equals(Material.WRITTEN_BOOK))
						{
							if(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()) != null)
							{
								BookShelf bs = getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation());
								if(bs.getOwner().equalsIgnoreCase(p.getName()))
								{
									if(bs.size() >= 5)
									{
										p.sendMessage(ChatColor.RED + "There are already 5 books stored in this bookshelf, at the moment that's the maximum!");
										p.sendMessage(ChatColor.RED + "You can create another bookshelfs to store books!");
										return true;
									}
									Book book = new Book(p.getItemInHand());
									book.setPrice(price);
									bs.addBook(book);
									p.sendMessage(ChatColor.GREEN + "Book \"" + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN + "\" was put in the bookshelf!");
									pass = true;
								}
								return true;
							}
						}
					}
					if(!pass) { sender.sendMessage(ChatColor.RED + "You have to hold your book in your hand while facing a registred bookshelf!"); }
					
					return true;
				}
				if (args[0].equalsIgnoreCase("grab") && hasPerms(sender, "minebooks.grab")) {
					if(!isPlayer(sender))
					{
						sender.sendMessage(ChatColor.RED + "You have to perform this command in the game as a player!");
						return true;
					}
					if(args.length != 2) { return false; }
					int nbr = Integer.parseInt(args[1]);
					if(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()) != null)
					{
						int bookidx = nbr - 1;
						Book book = getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()).getBooks().get(bookidx);
						ItemStack ibook = book.generateItemStack();
						
						if(economy.getBalance(p.getName()) < book.getPrice())
						{
							int rest = (int) (book.getPrice() - economy.getBalance(p.getName()));
							p.sendMessage(ChatColor.RED + "You'll need " + ChatColor.YELLOW + rest +"$" + ChatColor.RED + " more to buy this book!");
						}
						else
						{
							economy.withdrawPlayer(p.getName(),book.getPrice());
							economy.depositPlayer(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()).getOwner(), book.getPrice());
							p.getInventory().addItem(ibook);
							p.sendMessage(ChatColor.GREEN + "You've got a copy of \"" + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN + "\" from " + ChatColor.YELLOW + book.getAuthor() + ChatColor.GREEN + " for only " + ChatColor.YELLOW + book.getPrice() + "$" + ChatColor.GREEN + "!");
						}
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("remove") && hasPerms(sender, "minebooks.remove")) {
					if(!isPlayer(sender))
					{
						sender.sendMessage(ChatColor.RED + "You have to perform this command in the game as a player!");
						return true;
					}
					if(args.length != 2) { return false; }
					int nbr = Integer.parseInt(args[1]);
					if(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()) != null)
					{
						int bookidx = nbr - 1;
						Book book = getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()).getBooks().get(bookidx);
						if(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()).getOwner().equalsIgnoreCase(p.getName()))
						{
							getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()).removeBook(bookidx);
							p.sendMessage(ChatColor.GREEN + "Book \"" + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN + "\" was removed from the bookshelf!");
						}
						else
						{
							p.sendMessage(ChatColor.RED + "You don't own that bookshelf!");
						}
					}
					return true;
				}
				if (args[0].equalsIgnoreCase("create") && hasPerms(sender, "minebooks.create")) {
					if(!isPlayer(sender))
					{
						sender.sendMessage(ChatColor.RED + "You have to perform this command in the game as a player!");
						return true;
					}
					if(p.getTargetBlock(null, 10).getType().equals(Material.BOOKSHELF))
					{
						if(getBookShelfByLocation(p.getTargetBlock(null, 10).getLocation()) == null)
						{
							bookShelfs.add(new BookShelf(p.getTargetBlock(null, 10).getLocation(),p.getName()));
							p.sendMessage(ChatColor.GREEN + "Book Shelf registred!");
							p.sendMessage(ChatColor.GREEN + "You can now put books in it by clicking it with your book in your hand!");
						}
						else
						{
							p.sendMessage(ChatColor.RED + "This bookshelf is already registred!");
						}
					}
					else
					{
						p.sendMessage(ChatColor.RED + "You have to target a not registred bookshelf!");
					}
					
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * Checks if the command sender is a player
	 * */
	boolean isPlayer(CommandSender sender)
	{
		return (sender instanceof Player);
	}
	
	/**
	 * Deletes an entire directory including it's subfolders
	 * */
	private void deleteDir(File dir) {
	    File[] files = dir.listFiles();
	    if(files!=null) { // null if dir is not a readable directory
	        for(int i = 0; i < files.length; i++) {
	            if(files[i].isDirectory()) {
	                deleteDir(files[i]);
	            } else {
	                files[i].delete();
	            }
	        }
	        dir.delete();
	    }
	}
	
	/**
	 * Checks if the player has an item in the hand
	 * */
	boolean hasItemInHand(Player p) {
	    try {
	         // Holds the item 
	         ItemStack test = p.getItemInHand();

	         // Check item 
	         p.getItemInHand().equals(Material.APPLE);
	         if (test != null) {
	             // true
	            return true;
	         }
         } 
	     catch (Exception ne) {
	         return false;
	     }
	     		return false;
	     	}
	
	/**
	 * Gets a bookshelf by location
	 * */
	public BookShelf getBookShelfByLocation(Location l)
	{
		for(BookShelf bs : bookShelfs)
		{
			if(bs.getLocation().equals(l))
			{
				return bs;
			}
		}
		return null;
	}
}
