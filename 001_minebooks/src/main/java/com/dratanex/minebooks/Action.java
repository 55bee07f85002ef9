/*
 * Holds a pending action as an ActionType plus an untyped argument array, and the getters return
 * both exactly as stored.
 */
package com.dratanex.minebooks;

public class Action {
	ActionType t;
	Object[] args;
	
	/**
	 * ActionType of the action
	 * 
	 * Nothing - No Action
	 * */
	public enum ActionType {
		Nothing,Create,Remove,Grab
	}
	
	public Action(ActionType t, Object[] args) {
		this.t = t;
		this.args = args;
	}
	
	public Action(ActionType t) {
		this.t = t;
		// The type-only form gets an empty array instead of null, so callers can loop over the
		// arguments directly.
		this.args = new Object[0];
	}
	
	public ActionType getType() {
		return t;
	}
	
	public Object[] getArguments() {
		return args;
	}
}
