package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

/**
 * One cell of the hall's grid menu: its image and name.
 */
public class MainFace_GridViewData
{
	private Bitmap img;		//图标
	private String name;		//名称
	private String gamepackage;		//游戏包名
	public Bitmap getImg()
	{
		return img;
	}
	public void setImg(Bitmap img)
	{
		this.img = img;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getGamepackage()
	{
		return gamepackage;
	}
}
