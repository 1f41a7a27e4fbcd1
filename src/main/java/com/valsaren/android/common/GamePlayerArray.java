/*
 * Keeps the players of the current game in a Vector and finds them by id, name or in-game index.
 * Each lookup returns the first match in insertion order, or null. Every method takes the vector's
 * lock while it reads or changes the list.
 */
package com.valsaren.android.common;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 游戏用户列表
 */
public class GamePlayerArray {

	/**
	 * Initial capacity is 2 and the Vector grows as players are added. Writers and the lookups
	 * lock the vector.
	 */
	private Vector playerArray = new Vector(2);

	public GamePlayerArray() {
	}

	/** 添加一玩家至列表 */
	public void addPlayer(GamePlayer player) {
		synchronized (playerArray) {
			playerArray.addElement(player);
		}
	}

	/** 根据玩家ID从列表中删除一人 */
	public void removePlayer(int playerID) {
		// Removal goes through findPlayerById, so only the first player with that id is removed,
		// and an unknown id changes nothing.
		GamePlayer player = findPlayerById(playerID);
		if (player != null) {
			synchronized (playerArray) {
			playerArray.removeElement(player);
			}
		}
	}

	/** 根据玩家ID在列表中查找一玩家，未找到返回NULL */
	public GamePlayer findPlayerById(int playerID) {
		GamePlayer player = null;

		synchronized (playerArray) {
			for (int i = 0; i < playerArray.size(); i++) {
				player = (GamePlayer) playerArray.elementAt(i);
				if (player.getID() == playerID){
					return player;
				}
			}
		}

		return null;
	}

	/** 根据玩家名在列表中查找一玩家，未找到返回NULL */
	public GamePlayer findPlayerByName(String playerName) {
		GamePlayer player = null;

		synchronized (playerArray) {
			for (int i = 0; i < playerArray.size(); i++) {
				player = (GamePlayer) playerArray.elementAt(i);
				// Names are compared with equals, so matching is exact and case-sensitive.
				if (player.getUserName().equals(playerName)) {
					return player;
				}
			}
		}

		return null;
	}

	/** 删除列表中的所有玩家 */
	public void removeAllPlayers() {
		synchronized (playerArray) {
			playerArray.removeAllElements();
		}
	}

	/** 根据游戏中的玩家顺序号在列表中查找一玩家，未找到返回NULL */
	public GamePlayer findPlayerByGameId(int gameId) {
		synchronized (playerArray) {
			Enumeration er = playerArray.elements();
			
			GamePlayer player = null;
			while (er != null && er.hasMoreElements()) {
				player = (GamePlayer)er.nextElement();
				// getWUserIndex narrows the stored index to a short before it is compared with
				// gameId.
				if (player.getWUserIndex() == gameId){
					return player;
				}
			}
		}

		return null;
	}
}
