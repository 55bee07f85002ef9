package com.dratanex.minebooks;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * A written book stored in a shelf; the price in whole dollars is 0 unless set, only the priced
 * edition sets and charges it.
 */
public class Book {

	private String title;
	private String author;
	private String[] pages;
	private int price;
	
	public Book(String title, String author, String[] pages)
	{
		this.title = title;
		this.author = author;
		this.pages = pages;
	}
	
	/**
	 * Takes title, author and pages from a written book's meta.
	 */
	public Book(ItemStack item)
	{
		BookMeta meta = (BookMeta) item.getItemMeta();
		title = meta.getTitle();
		author = meta.getAuthor();
		List<String> p = meta.getPages();
		pages = p.toArray(new String[p.size()]);
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public String getAuthor()
	{
		return author;
	}
	
	public String[] getPages()
	{
		return pages;
	}
	
	public int getPrice()
	{
		return price;
	}
	
	public void setPrice(int price)
	{
		this.price = price;
	}
	
	/**
	 * A new written book holding this book's title, author and pages.
	 */
	public ItemStack generateItemStack()
	{
		ItemStack item = new ItemStack(Material.WRITTEN_BOOK);
		BookMeta meta = (BookMeta) item.getItemMeta();
		meta.setTitle(title);
		meta.setAuthor(author);
		meta.setPages(pages);
		item.setItemMeta(meta);
		return item;
	}
	
}
