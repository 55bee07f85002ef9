/*
 * A string list whose containsIgnoreCase checks every element and returns true when any matches,
 * ignoring case.
 */
package com.dratanex.minebooks;

import java.util.ArrayList;

public class StringArrayList extends ArrayList<String>{

	private static final long serialVersionUID = 1L;

	public boolean containsIgnoreCase(String c)
	{
		boolean res = false;
		for(String s : this)
			if(s.equalsIgnoreCase(c))
				res = true;
		
		return res;
	}
	
}
