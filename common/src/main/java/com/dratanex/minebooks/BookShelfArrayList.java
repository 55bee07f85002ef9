/*
 * Plain ArrayList of BookShelf, used as the plugin's registered shelves.
 */
package com.dratanex.minebooks;

import java.util.ArrayList;

public class BookShelfArrayList extends ArrayList<BookShelf>{

	private static final long serialVersionUID = 183731454319975280L;
	
}
