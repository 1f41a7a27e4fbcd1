package com.valsaren.gamehall.data;

/**
 * One signed-in user as the regedit reply gives it; sex and age come later from activebinduser.
 */
public class XML_UserInfor
{
	private String userid;		//用户ID
	private String loginname;		//登录名
	private String password;		//密码
	private String faceid;		//头像ID
	private String type;		//用户类型
	private String sex;		//性别 1男 2女
	private String age;		//年龄
	public String getUserid()
	{
		return userid;
	}
	public void setUserid(String userid)
	{
		this.userid = userid;
	}
	public String getLoginname()
	{
		return loginname;
	}
	public void setLoginname(String loginname)
	{
		this.loginname = loginname;
	}
	public String getPassword()
	{
		return password;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public String getFaceid()
	{
		return faceid;
	}
	public void setFaceid(String faceid)
	{
		this.faceid = faceid;
	}
	public String getType()
	{
		return type;
	}
	public void setType(String type)
	{
		this.type = type;
	}
	public String getSex()
	{
		return sex;
	}
	public void setSex(String sex)
	{
		this.sex = sex;
	}
	public String getAge()
	{
		return age;
	}
	public void setAge(String age)
	{
		this.age = age;
	}
}
