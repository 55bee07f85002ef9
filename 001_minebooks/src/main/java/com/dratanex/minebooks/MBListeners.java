/*
 * Reacts to clicks on and breaks of bookshelves that are registered in the plugin's shelf list. A
 * right-click on a registered shelf lists its books numbered from 1, which is the number the grab
 * command turns into index number minus one. Only the shelf's owner can break it; their books drop
 * as items at the block and the shelf is unregistered, while anyone else is refused and the break
 * is cancelled. Both handlers hold the plugin's monitor while they read or change the shelves.
 */
package com.dratanex.minebooks;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class MBListeners implements Listener {

		/**
		 * The plugin object
		 * */
		MineBooksPlugin pl;
		
		public MBListeners(MineBooksPlugin pl)
		{
			this.pl = pl;
		}
		
		/**
		 * Called on Player interact event
		 * */
		@EventHandler
		public void onPlayerInteract(PlayerInteractEvent e)
		{
			Block b = e.getClickedBlock();
			pl.hasItemInHand(e.getPlayer());
			// The clicked block can be null for other actions, so the action is checked first and
			// getType only runs for RIGHT_CLICK_BLOCK.
			if(e.getAction().equals(org.bukkit.event.block.Action.RIGHT_CLICK_BLOCK) && b.getType().equals(Material.BOOKSHELF))
			{
				// The command responder changes the shelves on its own thread, under the same lock
				synchronized(pl)
				{
					if(pl.getBookShelfByLocation(b.getLocation()) != null)
					{
						e.getPlayer().sendMessage("Books stored in this bookshelf:");
						int cnt = 1;
						for(Book book : pl.getBookShelfByLocation(b.getLocation()).getBooks())
						{
							e.getPlayer().sendMessage(ChatColor.GREEN + "#" + ChatColor.YELLOW + cnt + ChatColor.GREEN + ": " + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN + " by " + ChatColor.YELLOW + book.getAuthor() + "(" + ChatColor.YELLOW + book.getPrice() + "$" + ChatColor.GREEN + ")");
							cnt++;
						}
						e.getPlayer().sendMessage("You can grab your desired one by typing \"/minebooks grab <number>\"!");
					}
				}
			}
		}
		
		
		
		/**
		 * Called on BlockBreak event
		 * */
		@EventHandler
		public void onBlockBreaked(BlockBreakEvent e)
		{
			if(e.getBlock().getType().equals(Material.BOOKSHELF))
			{
				synchronized(pl)
				{
					if(pl.getBookShelfByLocation(e.getBlock().getLocation()) != null)
					{
						BookShelf bs = pl.getBookShelfByLocation(e.getBlock().getLocation());
						// This is an exact, case-sensitive name match, while the add-book and
						// remove commands compare owners ignoring case.
						if(bs.getOwner().equals(e.getPlayer().getName()))
						{
							for(Book book : bs.getBooks())
							{
								e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), book.generateItemStack());
							}
							pl.bookShelfs.remove(bs);
						}
						else
						{
							e.getPlayer().sendMessage(ChatColor.RED + "You don't own that bookshelf!");
							e.setCancelled(true);
						}
					}
				}
			}
		}
}
