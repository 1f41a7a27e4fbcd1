/*
 * Holds one table's id, state, lock flag and seated players. The players sit in a map keyed by
 * chair number, so each seat can be filled, read or freed separately.
 */
package com.valsaren.android.common;

import java.util.HashMap;

public class Desk {

	private short id;
	private int state = Const.DESK_STATE_BLANK;
	private HashMap players;
	private boolean locked;

	public Desk(short id) {
		this.id = id;
		players = new HashMap();
	}

	public void setID(short id) {
		this.id = id;
	}

	public short getID() {
		return id;
	}

	public void setState(int s) {
		this.state = s;
	}

	public int getState() {
		return state;
	}

	public void setLocked(boolean l) {
		this.locked = l;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setPlayer(int chairID, GamePlayer gamePlayer) {
		// Putting a player on an occupied chair replaces the earlier one. getPlayerCount grows
		// only when a new chair is added.
		players.put(chairID, gamePlayer);
	}

	public GamePlayer getPlayer(int chairID) {
		return (GamePlayer) players.get(chairID);
	}

	public int getPlayerCount() {
		return players.size();
	}

	public void removePlayer(int chairID) {
		players.remove(chairID);
	}

	/** 根据获取的id是否在players里面判断用户信息 */
	public boolean isExistGamePlayer(int id) {
		return players.containsKey(id);
	}

}
