/*
 * Mutable holder for one game entry on a download screen: ids, type, names, two images, a download
 * flag and an attached XML_GameBagData. It makes no checks, and unset fields stay null.
 */
package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

public class GameDownloadFace_Data
{
	private String gameId;
	private String gameType;
	private String gameverid;
	
	private String gameName;
	private Bitmap img1;
	private Bitmap img2;
	private String gameName02;
	/**
	 * Starts as "0" until setIsDownload is called; this class only stores the value.
	 */
	private String isDownload="0";
	
	/**
	 * Held by reference, so later edits to that XML_GameBagData object show here too.
	 */
	private XML_GameBagData bagdata;
	
	public String getGameverid()
	{
		return gameverid;
	}
	public String getIsDownload()
	{
		return isDownload;
	}
	public void setIsDownload(String isDownload)
	{
		this.isDownload = isDownload;
	}
	public void setGameverid(String gameverid)
	{
		this.gameverid = gameverid;
	}

	public String getGameName02()
	{
		return gameName02;
	}
	public void setGameName02(String gameName02)
	{
		this.gameName02 = gameName02;
	}
	

	
	/**
	 * Returns the same field as getGameType, and setGameType feeds both.
	 */
	public String getType()
	{
		return gameType;
	}
	public void setGameType(String type)
	{
		gameType = type;
	}
	public String getGameId()
	{
		return gameId;
	}
	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}
	public String getGameType()
	{
		return gameType;
	}

	public Bitmap getImg1()
	{
		return img1;
	}
	public void setImg1(Bitmap img1)
	{
		this.img1 = img1;
	}
	public Bitmap getImg2()
	{
		return img2;
	}
	public void setImg2(Bitmap img2)
	{
		this.img2 = img2;
	}
	public String getGameName()
	{
		return gameName;
	}
	public void setGameName(String gameName)
	{
		this.gameName = gameName;
	}
	public void setBagdata(XML_GameBagData bagdata)
	{
		this.bagdata = bagdata;
	}
	public XML_GameBagData getBagdata()
	{
		return bagdata;
	}
}
