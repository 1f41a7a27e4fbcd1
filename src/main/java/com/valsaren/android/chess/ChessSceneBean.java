/*
 * Holds seven scene values that are set and read one at a time: WRedChesser, WGameState, the
 * dwUseWholeTime pair, dwLeaveTime and the BNeedAnsChange pair, where the 1 and 0 suffixes keep
 * separate copies. Setters store values without checks and getters return them unchanged, so
 * callers own any range rules.
 */
package com.valsaren.android.chess;

public class ChessSceneBean{
	private int WRedChesser;
	private int WGameState;
	private int dwUseWholeTime1;
	private int dwUseWholeTime0;
	private int dwLeaveTime;
	/**
	 * Both flags stay false until their setters are called.
	 */
	private boolean BNeedAnsChange1;
	private boolean BNeedAnsChange0;
	public int getWRedChesser() {
		return WRedChesser;
	}
	public int getWGameState() {
		return WGameState;
	}
	public int getDwUseWholeTime1() {
		return dwUseWholeTime1;
	}
	public int getDwUseWholeTime0() {
		return dwUseWholeTime0;
	}
	public int getDwLeaveTime() {
		return dwLeaveTime;
	}
	public boolean isBNeedAnsChange1() {
		return BNeedAnsChange1;
	}
	public boolean isBNeedAnsChange0() {
		return BNeedAnsChange0;
	}
	public void setWRedChesser(int wRedChesser) {
		WRedChesser = wRedChesser;
	}
	public void setWGameState(int wGameState) {
		WGameState = wGameState;
	}
	public void setDwUseWholeTime1(int dwUseWholeTime1) {
		this.dwUseWholeTime1 = dwUseWholeTime1;
	}
	public void setDwUseWholeTime0(int dwUseWholeTime0) {
		this.dwUseWholeTime0 = dwUseWholeTime0;
	}
	public void setDwLeaveTime(int dwLeaveTime) {
		this.dwLeaveTime = dwLeaveTime;
	}
	public void setBNeedAnsChange1(boolean bNeedAnsChange1) {
		BNeedAnsChange1 = bNeedAnsChange1;
	}
	public void setBNeedAnsChange0(boolean bNeedAnsChange0) {
		BNeedAnsChange0 = bNeedAnsChange0;
	}

	 
	 
}
