package com.dratanex.minebooks;

import org.bukkit.Location;

/**
 * A registered bookshelf block with its owner's name; addBook sets no limit, the free edition's
 * listener caps shelves at three, the priced edition's add-book at five.
 */
public class BookShelf {

	private String owner;
	private Location l;
	private BookArrayList books;
	
	public BookShelf(Location l, String owner)
	{
		this.l = l;
		this.owner = owner;
		books = new BookArrayList();
	}
	
	public String getOwner()
	{
		return owner;
	}
	
	public Location getLocation()
	{
		return l;
	}
	
	public BookArrayList getBooks()
	{
		return books;
	}
	
	public int size()
	{
		return books.size();
	}
	
	public void addBook(Book book)
	{
		books.add(book);
	}
	
	public void removeBook(int index)
	{
		books.remove(index);
	}
	
}
