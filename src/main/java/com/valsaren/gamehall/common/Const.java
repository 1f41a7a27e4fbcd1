/*
 * Network state codes and names. The int codes count up by one from WIFI_CONNECTEDE at 1 to
 * MOBLIE_CONNECTING at 6, in declared order, and the strings hold plain state words.
 */
package com.valsaren.gamehall.common;

/**
 * 全局变量
 * 
 * 
 */
public class Const {

	//当前网络状态
	public final static int WIFI_CONNECTEDE = 1;
	public final static int WIFI_DISCONNECTEDE = WIFI_CONNECTEDE + 1;
	public final static int WIFI_CONNECTING = WIFI_DISCONNECTEDE + 1;
	public final static int MOBLIE_CONNECTEDE = WIFI_CONNECTING + 1;
	public final static int MOBLIE_DISCONNECTEDE = MOBLIE_CONNECTEDE + 1;
	public final static int MOBLIE_CONNECTING = MOBLIE_DISCONNECTEDE + 1;

	//wifi或者移动网络连接的状态
	public static final String NET_STATE_CONNECTING = "CONNECTING";
	public static final String NET_STATE_CONNECTED = "CONNECTED";
	public static final String NET_STATE_DISCONNECTEDED = "DISCONNECTED";
	
}
