/*
 * Mutable record for one game in a grid listing: id, name, pagesize, version, icon links, version
 * notes, force-update flag, download count, company type, free flag and path. Every field is a
 * string stored as given, so callers must parse flags and counts themselves.
 */
package com.valsaren.gamehall.data;

public class XML_GridViewGameData {

	private String id;//游戏ID号
	private String name;//游戏名称		
	private String pagesize;//游戏应用包名
	private String verid;//游戏版本号
	private String smallico;//小图链接地址
	private String bigico;//大图链接地址
	private String verdesc;//版本说明
	private String isforceupdate;//是否强制更新
	private String count;//该游戏下载次数
	private String companytype;//游戏类型(联通  移动）如果是空则是所有通用
	private String isfree;//0 免费 1收费
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or write path
	 * without calling getPath.
	 */
	String path;//包的路径
	
	/**
	 * Leaves every field null, for filling through the setters.
	 */
	public XML_GridViewGameData(){}
	
	/**
	 * Takes twelve positional strings of one type, so swapped arguments compile without error. The
	 * order matches the field order, and counpanytype lands in companytype.
	 */
	public XML_GridViewGameData(
			String id,//游戏ID号
			String name,//游戏名称		
			String pagesize,		//游戏应用包名
			String verid,//游戏版本号
			String smallico,//小图链接地址
			String bigico,//大图链接地址
			String verdesc,//版本说明
			String isforceupdate,//是否强制更新
			String count,//该游戏下载次数
			String counpanytype,//游戏类型(联通  移动）如果是空则是所有通用
			String isfree,//0 免费 1收费
			String path)
	{
		this.id=id;
		this.name=name;
		this.pagesize=pagesize;
		this.verid=verid;
		this.smallico=smallico;
		this.bigico=bigico;
		this.verdesc=verdesc;
		this.isforceupdate=isforceupdate;
		this.count=count;
		this.companytype=counpanytype;
		this.isfree=isfree;
		this.path=path;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVerid() {
		return verid;
	}

	public void setVerid(String verid) {
		this.verid = verid;
	}

	public String getSmallico() {
		return smallico;
	}

	public void setSmallico(String smallico) {
		this.smallico = smallico;
	}

	public String getBigico() {
		return bigico;
	}

	public void setBigico(String bigico) {
		this.bigico = bigico;
	}

	public String getVerdesc() {
		return verdesc;
	}

	public void setVerdesc(String verdesc) {
		this.verdesc = verdesc;
	}

	public String getIsforceupdate() {
		return isforceupdate;
	}

	public void setIsforceupdate(String isforceupdate) {
		this.isforceupdate = isforceupdate;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCompanytype() {
		return companytype;
	}

	/**
	 * Writes companytype, the field that getCompanytype returns.
	 */
	public void setCompanytype(String counpanytype) {
		this.companytype = counpanytype;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	
	

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

}
