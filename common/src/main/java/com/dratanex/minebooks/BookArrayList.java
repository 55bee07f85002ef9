/*
 * Plain ArrayList of Book, used as a shelf's book storage.
 */
package com.dratanex.minebooks;

import java.util.ArrayList;

public class BookArrayList extends ArrayList<Book>{

	private static final long serialVersionUID = -6007846858484782237L;
	
}
