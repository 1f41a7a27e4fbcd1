package com.valsaren.gamehall.data;

/**
 * One account bound to this IMSI, from the getbinduserlist reply.
 */
public class XML_AccoutListData
{
	private String loginname;		//登录名
	private String userid;		//用户ID
	private String mainflag;		//1 主帐号
	public String getLoginname()
	{
		return loginname;
	}
	public void setLoginname(String loginname)
	{
		this.loginname = loginname;
	}
	public String getUserid()
	{
		return userid;
	}
	public void setUserid(String userid)
	{
		this.userid = userid;
	}
	public void setMainflag(String mainflag)
	{
		this.mainflag = mainflag;
	}
}
