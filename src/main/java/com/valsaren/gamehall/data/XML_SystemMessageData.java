package com.valsaren.gamehall.data;

/**
 * One system message from the getSysMessage reply.
 */
public class XML_SystemMessageData
{
	private String id;		//消息ID
	private String content;		//消息内容
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String getContent()
	{
		return content;
	}
	public void setContent(String content)
	{
		this.content = content;
	}
}
