/*
 * Mutable holder for one bag the user owns: id, count, image, display count and price, name, unit
 * prices, notes and type, all strings except the image. Nothing is validated or derived, and each
 * getter returns exactly what its setter stored, or null.
 */
package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

public class XML_MyBagData
{
	private String bagid;
	/**
	 * Kept apart from numshow, so the stored count and the shown count can differ.
	 */
	private String bagnum;
	/**
	 * The only non-string field; null until setBagimg is called.
	 */
	private Bitmap bagimg;
	private String numshow;//显示数量
	private String priceshow;
	private String bagname;
	private String baguprice;
	private String bagupricevip;
	private String remark;//使用说明
	private String bagtype;
	
	
	
	
	
	public Bitmap getBagimg()
	{
		return bagimg;
	}
	public void setBagimg(Bitmap bagimg)
	{
		this.bagimg = bagimg;
	}
	public String getBagid()
	{
		return bagid;
	}
	public void setBagid(String bagid)
	{
		this.bagid = bagid;
	}
	public String getBagnum()
	{
		return bagnum;
	}
	public void setBagnum(String bagnum)
	{
		this.bagnum = bagnum;
	}
	public String getNumshow()
	{
		return numshow;
	}
	public void setNumshow(String numshow)
	{
		this.numshow = numshow;
	}
	
	public String getBagname()
	{
		return bagname;
	}
	public void setBagname(String bagname)
	{
		this.bagname = bagname;
	}
	
	public String getBaguprice()
	{
		return baguprice;
	}
	public void setBaguprice(String baguprice)
	{
		this.baguprice = baguprice;
	}
	
	public String getBagupricevip()
	{
		return bagupricevip;
	}
	public void setBagupricevip(String bagupricevip)
	{
		this.bagupricevip = bagupricevip;
	}
	public String getRemark()
	{
		return remark;
	}
	public void setRemark(String remark)
	{
		this.remark = remark;
	}
	public String getBagtype()
	{
		return bagtype;
	}
	public void setBagtype(String bagtype)
	{
		this.bagtype = bagtype;
	}
	public String getPriceshow()
	{
		return priceshow;
	}
	public void setPriceshow(String priceshow)
	{
		this.priceshow = priceshow;
	}
	
	
}
