/*
 * Mutable description of one game room, filled through setters and read back through getters, with
 * no checks or derived values. Besides its own settings, such as table count and look-on flag, it
 * keeps a station id string and a Station reference.
 */
package com.valsaren.gamehall.data;

public class Room {
	
	//房间的描述信息
	private String name;							//			房间名字
	/**
	 * Int fields such as this one read 0 until they are set.
	 */
	private int    max;								//			房间最高分数
	private String servers;								//	服务器IP

	private int    uServerID;					//			服务器ID
	private short  cbEnableLookOn;				//			是否启用观察
	private short  cbGameKindID;					//			游戏标识
	private int  cbTableUser;				//			玩家房间最少人数
	
	private int wTableCount;					//			房间桌子数目
	
	private String wyip;							//			无忧IP地址
	private String wyport;						//			无忧端口
	//站点信息
	private String stationID;					//			站点ID
	/**
	 * Set apart from stationID; nothing here keeps the two matching, so a caller that changes one
	 * must change the other.
	 */
	private Station station;
	/**
	 * The online count is kept as text, unlike the int counts, so callers parse it themselves.
	 */
	private String wOnLineCount;
	public void setName(String mName){
		name = mName;
	}
	public void setMax(int max){
		this.max = max;
	}
	/**
	 * Stores into the field that getServers reads.
	 */
	public void setServer(String mServer){
		servers = mServer;
	}
	public void setCbEnableLookOn(short cbEnableLookOn){
		this.cbEnableLookOn = cbEnableLookOn;
	}
	public void setCbGameKindID(short cbGameKindID){
		this.cbGameKindID = cbGameKindID;
	}
	public void setCbTableUser(int cbTableUser){
		this.cbTableUser = cbTableUser;
	}
	public void setWyip(String wyip){
		this.wyip = wyip;
	}
	public void setWyport(String wyport){
		this.wyport = wyport;
	}
	public void setStationID(String stationID){
		this.stationID = stationID;
	}
	public void setStation(Station station){
		this.station = station;
	}
	public void setWOnLineCount(String woncount){
		this.wOnLineCount = woncount;
	}
	public void setUServerID(int uServerID){
		this.uServerID = uServerID;
	}
	public void setWTableCount(int wTableCount){
		this.wTableCount = wTableCount;
	}
	public String getName(){
		return name ;
	}
	public int getMax(){
		return max;
	}
	public String getServers(){
		return servers;
	}
	public int getUServerID(){
		return uServerID;
	}
	public int getWTableCount(){
		return wTableCount;
	}
	public short getCbEnableLookOn(){
		return cbEnableLookOn;
	}
	public short getCbGameKindID(){
		return cbGameKindID;
	}
	public int getCbTableUser(){
		return cbTableUser;
	}
	public String getWyip(){
		return wyip;
	}
	public String getWyport(){
		return wyport;
	}
	public String getStationID(){
		return stationID;
	}
	public Station getStation(){
		return station;
	}
	public String getWOnLineCount(){
		return wOnLineCount;
	}
}
