/*
 * Carries three time limits from a scene packet to the timing code; each int is stored and
 * returned exactly as given, with no range check or conversion, and a new instance holds zero in
 * each until its setter runs.
 */
package com.valsaren.android.chess;

/**
 * 时间规则: 场景数据包中的时间限制, 单位为毫秒。
 */
public class GameRuleBean {
	// 局时
	private int dwLimAggregateTime;
	// 步时
	private int dwLimLimmitTime;
	// 读秒
	private int dwSeconds;

	public int getDwLimAggregateTime() {
		return dwLimAggregateTime;
	}

	public void setDwLimAggregateTime(int dwLimAggregateTime) {
		this.dwLimAggregateTime = dwLimAggregateTime;
	}

	public int getDwLimLimmitTime() {
		return dwLimLimmitTime;
	}

	public void setDwLimLimmitTime(int dwLimLimmitTime) {
		this.dwLimLimmitTime = dwLimLimmitTime;
	}

	public int getDwSeconds() {
		return dwSeconds;
	}

	public void setDwSeconds(int dwSeconds) {
		this.dwSeconds = dwSeconds;
	}

}
