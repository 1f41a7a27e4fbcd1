/*
 * Mutable holder for one room entry on the main screen: name, size, two images, game id and
 * package name.
 */
package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

public class MainFace_RoomData
{
	private String name;
	private String size;
	private Bitmap img01;
	private Bitmap img02;
	private String gameid;
	private String packageName;
	public String getGameid()
	{
		return gameid;
	}

	public void setGameid(String gameid)
	{
		this.gameid = gameid;
	}



	public String getPackageName()
	{
		return packageName;
	}

	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}

	/**
	 * Sets the images, name and size only; gameid and packageName stay null until their setters
	 * run.
	 */
	public MainFace_RoomData(Bitmap img_01, Bitmap img_02, String mName,
			String mSize)
	{
		img01 = img_01;
		img02 = img_02;
		this.name = mName;
		this.size = mSize;
	}

	/**
	 * Leaves every field null, for callers that fill it through the setters.
	 */
	public MainFace_RoomData()
	{

	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public Bitmap getImg01()
	{
		return img01;
	}

	public void setImg01(Bitmap img01)
	{
		this.img01 = img01;
	}

	public Bitmap getImg02()
	{
		return img02;
	}

	public void setImg02(Bitmap img02)
	{
		this.img02 = img02;
	}
}
