/*
 * Mutable holder for one recharge option: a display name, an image and the SMS-related strings its
 * fields describe, all set and read through plain accessors.
 */
package com.valsaren.gamehall.data;

import android.graphics.Bitmap;

public class XML_AddUMoneyData
{
	/**
	 * getName returns this default until setName replaces it.
	 */
	private String name = "2元手机币充值";
	/**
	 * Stays null unless setBtm is called.
	 */
	private Bitmap btm; 
	
	private String ins_charge;					//用户信息加密认证码
	private String destination_num;				//运营商号码
	private String SMSCenter;					//短信指令服务中心号码
	
	private String countryvalidateCode;				//国家地区代码
	
	/**
	 * Kept separate from destination_num; the class treats all these strings as opaque text.
	 */
	private String smsgate;						//国内目标号码
	
	public Bitmap getBtm()
	{
		return btm;
	}
	public void setBtm(Bitmap btm)
	{
		this.btm = btm;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getIns_charge()
	{
		return ins_charge;
	}
	public void setIns_charge(String insCharge)
	{
		ins_charge = insCharge;
	}
	public String getDestination_num()
	{
		return destination_num;
	}
	public void setDestination_num(String destinationNum)
	{
		destination_num = destinationNum;
	}
	public String getSMSCenter()
	{
		return SMSCenter;
	}
	public void setSMSCenter(String sMSCenter)
	{
		SMSCenter = sMSCenter;
	}
	public String getCountryvalidateCode()
	{
		return countryvalidateCode;
	}
	public void setCountryvalidateCode(String countryvalidateCode)
	{
		this.countryvalidateCode = countryvalidateCode;
	}
	public String getSmsgate()
	{
		return smsgate;
	}
	public void setSmsgate(String smsgate)
	{
		this.smsgate = smsgate;
	} 
	
}
