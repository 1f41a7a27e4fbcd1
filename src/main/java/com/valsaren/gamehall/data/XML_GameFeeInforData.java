/*
 * Holds one fee type string and its description text, both stored and returned unchanged.
 */
package com.valsaren.gamehall.data;

public class XML_GameFeeInforData
{
	private String feetype;	
	private String info;				//说明

	public String getFeetype()
	{
		return feetype;
	}
	public void setFeetype(String feetype)
	{
		this.feetype = feetype;
	}
	public String getInfo()
	{
		return info;
	}
	public void setInfo(String info)
	{
		this.info = info;
	}
	
	
	
}
