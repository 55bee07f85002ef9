package com.dratanex.minebooks;

import java.util.HashMap;

public class ActionHashMap extends HashMap<String,Action> {

	/**
	 * Searches if the playername of the players is in this hashmap
	 * @param p - PlayerName
	 * @return Action (or empty Action if not found)
	 * */
	public Action getActionByPlayer(String p) {
		for(String k : keySet())
		{
			if(k.equalsIgnoreCase(p))
				return get(k);
		}
		return new Action(Action.ActionType.Nothing);
	}
	
	/**
	 * Adds an Action to this ActionHashMap if the Player hasn't other Actions
	 * @param p - PlayerName
	 * @param a - Action
	 * @return true => Action was without problems added
	 * @return false => Action wasn't added because the Player has already an action
	 * */
	public boolean add(String p, Action a)
	{
		if(!getActionByPlayer(p).getType().equals(Action.ActionType.Nothing)){return false;}
		put(p,a);
		return true;
	}
}
