/*
 * Keeps the four values of one game entry as the strings given, with no parsing or checks; each
 * stays null until set.
 */
package com.valsaren.gamehall.data;

/**
 * One game of a getGameList row.
 */
public class XML_GameListData
{
	private String id;		//游戏ID号
	private String type;		//游戏类型
	private String isHot;		//是否热门
	private String name;		//游戏名称
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public void setIsHot(String isHot)
	{
		this.isHot = isHot;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
}
