/*
 * Holds one station entry: the id, name and online count are kept as the strings given, and the
 * rooms array is stored as the same reference that was passed in. The expanded flag is false until
 * setExpanded is called.
 */
package com.valsaren.gamehall.data;

/**
 * One game station of the getServerListinfo reply, with its rooms.
 */
public class Station
{
	private String id;		//站点ID
	private String name;		//站点名称
	private String onLineCount;		//在线人数
	private Room[] rooms;		//房间
	private boolean expanded;		//是否展开
	public String getID()
	{
		return id;
	}
	public void setID(String id)
	{
		this.id = id;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getOnLineCount()
	{
		return onLineCount;
	}
	public void setOnLineCount(String onLineCount)
	{
		this.onLineCount = onLineCount;
	}
	public Room[] getRooms()
	{
		return rooms;
	}
	public void setRooms(Room[] rooms)
	{
		this.rooms = rooms;
	}
	public boolean isExpanded()
	{
		return expanded;
	}
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
}
