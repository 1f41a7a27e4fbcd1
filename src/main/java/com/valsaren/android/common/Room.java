/*
 * Plain holder for one room's listing data, filled through setters and read back through getters
 * with no checks or conversion.
 */
package com.valsaren.android.common;

/**
 * 房间信息
 */
public class Room {

	private String name;
	/**
	 * Written by setServer and read by getServers; the names differ, but both use this one field.
	 */
	private String servers;
	/**
	 * max, uServerID and cbTableUser are stored as given; nothing here checks their range.
	 */
	private int max;
	private int uServerID;
	private int cbTableUser;
	/**
	 * The game kind and look-on values are shorts and stay 0 until their setters run.
	 */
	private short cbGameKindID;
	private short cbEnableLookOn;
	private String wyip;
	/**
	 * The address and the port are both kept as text, exactly as given.
	 */
	private String wyport;
	private String stationID;
	/**
	 * The online count is kept as a String, while the table count in wTableCount is an int.
	 */
	private String wOnLineCount;
	private int wTableCount;

	public void setName(String name) {
		this.name = name;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setServer(String server) {
		this.servers = server;
	}

	public void setCbEnableLookOn(short cbEnableLookOn) {
		this.cbEnableLookOn = cbEnableLookOn;
	}

	public void setCbGameKindID(short cbGameKindID) {
		this.cbGameKindID = cbGameKindID;
	}

	public void setCbTableUser(int cbTableUser) {
		this.cbTableUser = cbTableUser;
	}

	public void setWyip(String wyip) {
		this.wyip = wyip;
	}

	public void setWyport(String wyport) {
		this.wyport = wyport;
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	public void setWOnLineCount(String onLineCount) {
		wOnLineCount = onLineCount;
	}

	public void setUServerID(int serverID) {
		uServerID = serverID;
	}

	public void setWTableCount(int tableCount) {
		wTableCount = tableCount;
	}

	public String getName() {
		return name;
	}

	public int getMax() {
		return max;
	}

	public String getServers() {
		return servers;
	}

	public int getUServerID() {
		return uServerID;
	}

	public int getWTableCount() {
		return wTableCount;
	}

	public short getCbEnableLookOn() {
		return cbEnableLookOn;
	}

	public short getCbGameKindID() {
		return cbGameKindID;
	}

	public int getCbTableUser() {
		return cbTableUser;
	}

	public String getWyip() {
		return wyip;
	}

	public String getWyport() {
		return wyport;
	}

	public String getStationID() {
		return stationID;
	}

	public String getWOnLineCount() {
		return wOnLineCount;
	}

}
