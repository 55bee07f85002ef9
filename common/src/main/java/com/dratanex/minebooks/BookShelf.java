package com.dratanex.minebooks;

import org.bukkit.Location;

/**
 * A registered bookshelf block with its owner's name; addBook sets no limit, the listener caps
 * shelves at three.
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
	
}
