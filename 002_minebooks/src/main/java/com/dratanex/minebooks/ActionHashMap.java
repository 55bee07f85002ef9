/*
 * Holds one pending request per player name, looked up ignoring case; add stores a request only
 * while the player has none, and each grab request carries a zero-based book index.
 */
package com.dratanex.minebooks;

import java.util.HashMap;

public class ActionHashMap extends HashMap<String, ActionHashMap.Action>{
	

	public enum Action {
		Nothing(-1), Create(0), Grab_1(0), Grab_2(1), Grab_3(2);

		private int v;

		Action(int v) {
			this.v = v;
		}

		public int getValue() { return this.v; }

		/**
		 * Any number other than 1 or 2, such as 7 or -1, falls back to Grab_1.
		 */
		public static Action getGrabAction(int v)
		{
			switch(v)
			{
			case 1: return Action.Grab_2;
			case 2: return Action.Grab_3;
			default: return Action.Grab_1;
			}
		}

	}

	public Action getActionByPlayer(String p)
	{
		for(String s : keySet())
			if(s.equalsIgnoreCase(p))
				return get(s);
		
		return Action.Nothing;
	}
	
	public boolean add(String p, Action a)
	{
		if(getActionByPlayer(p).equals(Action.Nothing))
		{
			put(p, a);
			
			return true;
		}
		
		return false;
	}
	
}
