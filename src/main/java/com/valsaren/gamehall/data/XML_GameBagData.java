/*
 * Mutable holder for one purchasable item bag: id, count, name, image, prices, type and notes.
 * Every value except the image is kept as a string as set, with no parsing or checks.
 */
package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

/**
 * Shares its fields with XML_MyBagData, which adds numshow for display.
 */
public class XML_GameBagData
{
	private String bagid;
	private String priceshow;				//显示价格,有手机币购买的话为手机币数量，其他为实际金额
	private String bagnum;
	private String bagname;
	/**
	 * Null until setBagimg is called.
	 */
	private Bitmap bagimg;
	/**
	 * Ordinary and VIP unit prices are separate fields, and the class never picks between them.
	 */
	private String baguprice;
	private String bagupricevip;
	private String remark;//购买须知
	private String bagtype;
	
	
	
	public Bitmap getBagimg()
	{
		return bagimg;
	}
	public void setBagimg(Bitmap bagimg)
	{
		this.bagimg = bagimg;
	}
	public String getBagnum()
	{
		return bagnum;
	}
	public void setBagnum(String bagnum)
	{
		this.bagnum = bagnum;
	}
	public String getPriceshow()
	{
		return priceshow;
	}
	public void setPriceshow(String priceshow)
	{
		this.priceshow = priceshow;
	}
	public String getBagid()
	{
		return bagid;
	}
	public void setBagid(String bagid)
	{
		this.bagid = bagid;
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
	
	
	
}
