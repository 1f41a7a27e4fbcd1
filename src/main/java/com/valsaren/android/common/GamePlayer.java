/*
 * Holds one player's profile and record as plain fields filled through setters, and derives
 * summary values on request. After the win, loss, draw, escape and score setters run, a call to
 * compute fills total, winRate, escapeRate and userLevel. The getters return whatever compute or
 * the direct setters last stored. When Const.LOW_MEM_MODE is on, both setCbSex and setWFaceID tie
 * the face id to gender, so the final face always matches the last gender set, whichever setter
 * runs last.
 */
package com.valsaren.android.common;

import com.valsaren.android.frame.ComputeUserLevel;

/**
 * 游戏用户信息
 */
public class GamePlayer {
	private int id = 0;
	private int wFaceID = 0;
	private short cbGender = 0;
	private int dwEscapeCount = 0;
	private int dwWinCount = 0;
	private int dwLostCount = 0;
	private int dwDrawCount = 0;
	private short cbUserStatus = 0;
	private short cbMember = 0;

	private int lScore = 0;
	private String szNickName = null;

	private short wRoundCount = 0;
	private short wTableID = 0;
	private int wUserIndex = 0;
	private int coins = 0;
	
	private int total = 0;
	private int winRate = 0; // 胜率
	private int escapeRate = 0; // 逃率
	private byte cbChairID = 0;
	private String scoreInfo = null;
	
    /**
     * Each player owns its own level calculator. compute passes lScore to it and keeps the
     * returned text in userLevel, which stays empty until the first compute.
     */
    private ComputeUserLevel mComputeUserLevel = new ComputeUserLevel();
    private String userLevel="";//当前成绩等级
	
	
	public void compute()
	{
		// Total counts wins, losses and draws but not escapes. When all three are zero it keeps
		// its previous value, such as one given to setTotal.
		if (dwWinCount + dwLostCount + dwDrawCount != 0) {
			total = dwWinCount + dwLostCount + dwDrawCount;
		}
		if (total != 0) {
			if (dwWinCount + dwLostCount > 0) {
				// Draws are left out of the win rate, an integer percentage rounded down: 3 wins
				// and 1 loss give 3*100/4 = 75.
				winRate = dwWinCount * 100 / (dwWinCount + dwLostCount);
			} else {
				winRate = 0;
			}
			if (total + dwEscapeCount > 0) {
				// Escapes are measured against all games including escapes: 2 escapes with a total
				// of 8 give 2*100/10 = 20.
				escapeRate = dwEscapeCount * 100 / (total + dwEscapeCount);
			} else {
				escapeRate = 0;
			}
		}
		userLevel=mComputeUserLevel.computeUserLevel(lScore);
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public void setScore(int score) {
		this.lScore = score;
	}

	public void setWin(int win) {
		this.dwWinCount = win;
	}

	public void setLost(int lost) {
		this.dwLostCount = lost;
	}

	public void setDraw(int draw) {
		this.dwDrawCount = draw;
	}

	public void setEscape(int escape) {
		this.dwEscapeCount = escape;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setWinRate(int winRate) {
		this.winRate = winRate;
	}

	public void setEscapeRate(int escapeRate) {
		this.escapeRate = escapeRate;
	}

	public void setCbChairID(byte cbChairID) {
		this.cbChairID = cbChairID;
	}

	public void setCbUserStatus(short cbUserStatus) {
		this.cbUserStatus = cbUserStatus;

	}

	public void setCbSex(short cbSex) {
		this.cbGender = cbSex;
		// In low-memory mode the face follows gender: 1 maps to face 0, any other value to face 1.
		if (Const.LOW_MEM_MODE) {
			if (this.cbGender == 1) {
				wFaceID = 0;
			} else {
				wFaceID = 1;
			}
		}
	}

	public void setCbMember(short cbMember) {
		this.cbMember = cbMember;
	}

	public void setScoreInfo(String scoreInfo) {
		this.scoreInfo = scoreInfo;

	}

	public void setUserName(String userName) {
		this.szNickName = userName;

	}

	public void setWFaceID(int wFaceID) {
		// Ids outside 0 to 255 (Byte.MAX_VALUE*2+1) fall back to 0 before the low-memory rule may
		// replace them with the gender-based face.
		if (wFaceID < 0 || wFaceID > Byte.MAX_VALUE * 2 + 1) {
			wFaceID = 0;
		}
		if (Const.LOW_MEM_MODE) {
			if (cbGender == 1) {
				wFaceID = 0;
			} else {
				wFaceID = 1;
			}
		}
		this.wFaceID = wFaceID;
	}

	public void setWRoundCount(int wRoundCount) {
		// The round count is narrowed to a short, so values above 32767 wrap to negative numbers.
		this.wRoundCount = (short) wRoundCount;
	}

	public void setWTableID(short wTableID) {
		this.wTableID = wTableID;
	}

	public void setWUserIndex(int wUserIndex) {
		this.wUserIndex = wUserIndex;
	}

	public void setCoins(int coins) {
		this.coins = coins;

	}

	public int getScore() {
		return lScore;
	}

	public int getWin() {
		return dwWinCount;
	}

	public int getLost() {
		return dwLostCount;
	}

	public int getDraw() {
		return dwDrawCount;
	}

	public int getEscape() {
		return dwEscapeCount;
	}

	public int getTotal() {
		return total;
	}

	public int getWinRate() {
		return winRate;
	}

	public int getEscapeRate() {
		return escapeRate;
	}

	public byte getCbChairID() {
		return cbChairID;
	}

	public short getCbMember() {
		return cbMember;
	}

	public short getCbSex() {
		return cbGender;
	}

	public short getCbUserStatus() {
		return cbUserStatus;
	}

	public String getScoreInfo() {
		return scoreInfo;
	}

	public String getUserName() {
		return szNickName;
	}

	public int getWFaceID() {
		return wFaceID;
	}

	public short getWRoundCount() {
		return wRoundCount;
	}

	public short getWTableID() {
		return wTableID;
	}

	public short getWUserIndex() {
		// The index is stored as an int but returned narrowed to a short.
		return (short) wUserIndex;
	}

	public int getCoins() {
		return coins;
	}

	/**
	 * @return 当前成绩等级
	 */
	public String getUserLevel() {
		return userLevel;
	}

}
