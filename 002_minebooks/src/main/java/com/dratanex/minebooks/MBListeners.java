/*
 * Reacts to clicks and block placement to carry out the requests that commands queue in the
 * plugin's ActionHashMap. Right-clicking a registered bookshelf with an empty hand first hands out
 * the book a pending grab names, then lists that shelf's books. Right-clicking with a written book
 * stores it in a registered shelf the player owns, up to three books. Placing a bookshelf while a
 * create request is pending registers it for that player in the plugin's shelf list.
 */
package com.dratanex.minebooks;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MBListeners implements Listener {
	
	MineBooksPlugin pl;
	
	public MBListeners(MineBooksPlugin pl)
	{
		this.pl = pl;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e)
	{
		Block b = e.getClickedBlock();
		boolean itemInHand;
		// itemInHand ends up true only when the event carries an item; with no item the call on
		// e.getItem() throws and the catch sets it false.
		try
		{
			ItemStack test = e.getItem();
			e.getItem().equals(Material.APPLE);
			if(test != null)
				itemInHand = true;
			else
				itemInHand = false;
		}
		catch(Exception ne)
		{
			itemInHand = false;
		}
		//GET BOOK FROM SHELF
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && b.getType().equals(Material.BOOKSHELF) & !itemInHand)
		{
			// Only the three grab states lead here; Nothing and Create go straight to the listing
			// below.
			if(pl.atp.getActionByPlayer(e.getPlayer().getName()).equals(ActionHashMap.Action.Grab_1)
					|| pl.atp.getActionByPlayer(e.getPlayer().getName()).equals(ActionHashMap.Action.Grab_2)
					|| pl.atp.getActionByPlayer(e.getPlayer().getName()).equals(ActionHashMap.Action.Grab_3))
			{
					BookShelf grabShelf = pl.getBookShelfByLocation(b.getLocation());
					// getValue gives a zero-based index, so Grab_2 picks the second stored book.
					int index = pl.atp.getActionByPlayer(e.getPlayer().getName()).getValue();
					// skip unregistered shelves and numbers beyond the stored books
					if(grabShelf != null && index < grabShelf.size())
					{
						Book book = grabShelf.getBooks().get(index);
						
						ItemStack ibook = book.generateItemStack();
						
						e.getPlayer().getInventory().addItem(ibook);
						
						// The request is removed only after a book was handed out, so a click on
						// an unregistered shelf or a number past the stored books leaves it
						// pending.
						pl.atp.remove(e.getPlayer().getName());
						e.getPlayer().sendMessage(ChatColor.GREEN + "You've got a copy of \"" + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN + "\" from " + ChatColor.YELLOW + 
								book.getAuthor() + ChatColor.GREEN + "!");
					}
			}
			if(pl.getBookShelfByLocation(b.getLocation()) != null)
			{
				e.getPlayer().sendMessage("Books stored in this bookshelf:");
				// Numbering starts at 1 to match "/minebooks grab <number>", which subtracts one
				// before storing the request.
				int cnt = 1;
				for(Book book : pl.getBookShelfByLocation(b.getLocation()).getBooks())
				{
					e.getPlayer().sendMessage(ChatColor.GREEN + "#" + ChatColor.YELLOW + cnt + ChatColor.GREEN + ": " + ChatColor.YELLOW + book.getTitle() + ChatColor.GREEN
							+ " by " + ChatColor.YELLOW + book.getAuthor());
					cnt++;
				}
				e.getPlayer().sendMessage("You can grab your desired one by typing \"/minebooks grab <number>\"!");
				return;
			}
		}
		//PUT BOOK IN SHELF
		else if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && b.getType().equals(Material.BOOKSHELF) && e.getItem().getType().equals(Material.WRITTEN_BOOK))
		{
			// Unregistered shelves, and shelves whose owner differs from the player's name
			// ignoring case, leave the event untouched.
			if(pl.getBookShelfByLocation(b.getLocation()) != null)
			{
				BookShelf bs = pl.getBookShelfByLocation(b.getLocation());
				if(bs.getOwner().equalsIgnoreCase(e.getPlayer().getName()))
				{
					// The count is checked before adding, so this path never puts a fourth book on
					// a shelf.
					if(bs.size() == 3)
					{
						e.getPlayer().sendMessage(ChatColor.RED + "There are already 3 books stored in this bookshelf, at the moment that's the maximum!");
						e.getPlayer().sendMessage(ChatColor.RED + "You can create another bookshelfs to store books!");
						return;
					}
							
					Book book = new Book(e.getItem());
					bs.addBook(book);
					e.getPlayer().sendMessage("Book \"" + book.getTitle() + "\" was put in the bookshelf!");
					// Cancelling keeps the click from also doing its normal action with the book
					// once it has been stored.
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e)
	{
		// A bookshelf is registered only when the player's pending request is Create; removing the
		// request afterwards makes the next bookshelf they place an ordinary block.
		if(e.getBlockPlaced().getType().equals(Material.BOOKSHELF) && pl.atp.getActionByPlayer(e.getPlayer().getName()).equals(ActionHashMap.Action.Create))
		{
			pl.bookShelfs.add(new BookShelf(e.getBlockPlaced().getLocation(), e.getPlayer().getName()));
			e.getPlayer().sendMessage("Book Shelf registred!");
			e.getPlayer().sendMessage("You can now put books in it by clicking it with your book in your hand!");
			pl.atp.remove(e.getPlayer().getName());
		}
	}
}
