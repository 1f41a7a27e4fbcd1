package com.valsaren.gamehall.common;

/**
 * Holds one carriers row. Each field stays null until it is copied from the matching cursor
 * column.
 */
public class APNData {

	//APN管理数据类
	
	//ID
	public String id = null;
	//APN
	public String apn = null;
	//类型
	public String type = null;
	//名称
	public String name = null;

	public String current = null;
	//用户名
	public String user = null;

}
