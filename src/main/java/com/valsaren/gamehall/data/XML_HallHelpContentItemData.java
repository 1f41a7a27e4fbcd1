package com.valsaren.gamehall.data;

/**
 * One help line: its text size, AARRGGBB colour and alignment, all as strings.
 */
public class XML_HallHelpContentItemData
{
	private String size;		//字体大小
	private String color;		//字体颜色
	private String layout;		//对齐方式
	private String content;		//帮助内容
	public String getSize()
	{
		return size;
	}
	public void setSize(String size)
	{
		this.size = size;
	}
	public String getColor()
	{
		return color;
	}
	public void setColor(String color)
	{
		this.color = color;
	}
	public String getLayout()
	{
		return layout;
	}
	public void setLayout(String layout)
	{
		this.layout = layout;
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
