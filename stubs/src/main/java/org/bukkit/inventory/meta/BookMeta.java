package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API, not the real one: a written book's title, author and pages.
 */
public class BookMeta extends ItemMeta {
	private String title;
	private String author;
	private List<String> pages = new ArrayList<>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public List<String> getPages() {
		return pages;
	}

	public void setPages(String... pages) {
		this.pages = new ArrayList<>(List.of(pages));
	}

	@Override
	public String toString() {
		return "\"" + title + "\" by " + author + ": " + String.join("|", pages);
	}
}
