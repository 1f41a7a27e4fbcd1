/*
 * Holds a user's coin balance, insurance term, rank and rank end date, all as strings exactly as
 * set, so any number or date parsing falls to callers.
 */
package com.valsaren.gamehall.data;

public class XML_CoinInfor
{
	private String coin;		//游戏币数量
	private String saveif;		//余额保险的有效期
	private String ranking;		//用户等级
	private String expiredate;	//用户等级截至日期
	public String getCoin()
	{
		return coin;
	}
	public void setCoin(String coin)
	{
		this.coin = coin;
	}
	public String getSaveif()
	{
		return saveif;
	}
	public void setSaveif(String saveif)
	{
		this.saveif = saveif;
	}
	public String getRanking()
	{
		return ranking;
	}
	public void setRanking(String ranking)
	{
		this.ranking = ranking;
	}
	public String getExpiredate()
	{
		return expiredate;
	}
	public void setExpiredate(String expiredate)
	{
		this.expiredate = expiredate;
	}
	
	
	
	
}
