/*
 * Reads and changes APN rows through the telephony carriers provider, and reads the active
 * network's APN name from ConnectivityManager. getAPNList1 queries every carrier row into APNData
 * objects and filters them with two rules: one keyed on the prefix that startWithWhat finds in the
 * user column, and one keyed on the apn and current columns. setDefaultApn and closeAPN write to
 * the preferred-APN URI. showLinker reads that same URI through the Context kept by the
 * constructor, while the other methods use the Context passed to them.
 */
package com.valsaren.gamehall.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and changes APN rows through the telephony carriers provider. The ctwap and ctnet flags
 * below keep the first row of each in a listing.
 */
public class APNControl {
	/**
	 * getAPNList1 tests this as a substring of the apn column, so any apn holding it, such as
	 * cmnet or 3gnet, passes that rule.
	 */
	public static String NET = "net";
	
	public static String CTWAP = "ctwap";
	public static String CTNET = "ctnet";
	public static String CMWAP = "cmwap";
	public static String CMNET = "cmnet";
	public static String GWAP_3 = "3gwap";
	public static String GNET_3 = "3gnet";
	public static String UNIWAP = "uniwap";
	public static String UNINET = "uninet";
	
	
	public String Tag = "APNControl";

	private List<APNData> APNList;

	/**
	 * URI for every carrier row; starturi below addresses only the preferred-APN row.
	 */
	private Uri uri = Uri.parse("content://telephony/carriers");

	private Uri starturi = Uri.parse("content://telephony/carriers/preferapn");

	private String tag = "APN管理";

	/**
	 * Set again by each getAPNList1 call, and cleared there by the first ctwap or ctnet user.
	 */
	public boolean isFirstCtwap=true;
	public boolean isFirstCtnet=true;

	private Context APNcontext;
	//APN管理构造函数
	public APNControl(Context context) {
		Util.printLog(tag, "APN管理构造函数");
		APNcontext = context;
	}

	public List<APNData> getAPNList1(Context c) {
		String[] projection = { "_id,apn,type,name,user,current" };
		//1、获取Context 2、获取ContentResolver对象，生成ContentProvider的Uri 3、设置查询条件 4、查询，返回Cursor
		Cursor cr = c.getContentResolver().query(uri, projection, null, null,null);
		List<APNData> list = new ArrayList<APNData>();
		isFirstCtwap = true;
		isFirstCtnet = true;
		// A null cursor skips the loop, so the result is then an empty list.
		while (cr != null && cr.moveToNext()) {
			APNData apnData = new APNData();
			apnData.id = cr.getString(cr.getColumnIndex("_id"));
			apnData.apn = cr.getString(cr.getColumnIndex("apn"));
			apnData.type = cr.getString(cr.getColumnIndex("type"));
			apnData.user = cr.getString(cr.getColumnIndex("user"));
			apnData.name = cr.getString(cr.getColumnIndex("name"));
			apnData.current = cr.getString(cr.getColumnIndex("current"));
			Util.printLog("ApnControl","@@@@  all apns:"+apnData.id+"|"+apnData.apn+"|"+apnData.user+"|"+apnData.current+"|"+apnData.type+"|"+apnData.name);

			//这里需要判断
			if (apnData.user != null) {
				//ctwap只需要添加一个就好
				if (startWithWhat(apnData.user).equals(CTWAP)) {
					if (isFirstCtwap) {
						list.add(apnData);
						isFirstCtwap = false;
						continue;
					}
				} else if (startWithWhat(apnData.user).equals(CTNET)) {
					if (isFirstCtnet) {
						list.add(apnData);
						isFirstCtnet = false;
						continue;
					}

				}
			}
			// The continue statements above mean a row already added by the user rule is never
			// added a second time here.
			if (apnData.apn != null) {
				boolean flgNet = apnData.apn.contains(NET);
				if (flgNet && apnData.current != null) {	
					list.add(apnData);
				}
			}
		}
		
		if (cr != null) {
			cr.close();
		}
		return list;

	}
	
	
	/**
	 * Returns false without writing if the preferred APN row already has this id. Otherwise it
	 * writes apn_id and returns true, or false when the update throws.
	 */
	public boolean setDefaultApn(int id,Context c){
		String[] projection = { "_id,apn" };
		Cursor cr = c.getContentResolver().query(starturi, projection, null, null,null);
		List<APNData> list = new ArrayList<APNData>();
		while(cr!=null&&cr.moveToNext()){
			// The id is compared as a decimal string, so id 5 matches an _id of "5"; a match
			// closes the cursor and returns before anything is written.
			if(cr.getString(cr.getColumnIndex("_id")).equals(String.valueOf(id))){cr.close();return false;}
		}
		if (cr != null) {
			cr.close();
		}
		ContentResolver ur = c.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("apn_id", id);
		try{
			// Any exception from the update is printed and turned into a false result instead of
			// being thrown.
			ur.update(starturi, cv, null, null);
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public String startWithWhat(String currentName) {
		String s = "";
		// Null and empty input both give "", which equals none of the prefixes, so getAPNList1
		// skips the user rule for such rows.
		if("".equals(currentName) || currentName == null) {
			return "";
		}
		currentName = currentName.toLowerCase();
		// Matching is on the lowercased prefix, so "3GNET_X" gives GNET_3; input matching no
		// listed prefix, and not starting with default, gives "".
		if(currentName.startsWith(CTWAP)) {
			s = CTWAP;
		}else if(currentName.startsWith(CTNET)) {
			s = CTNET;
		}else if(currentName.startsWith(CMNET)) {
			s = CMNET;
		}else if(currentName.startsWith(CMWAP)) {
			s = CMWAP;
		}else if(currentName.startsWith(GNET_3)) {
			s = GNET_3;
		}else if(currentName.startsWith(GWAP_3)) {
			s = GWAP_3;
		}else if(currentName.startsWith(UNINET)) {
			s = UNINET;
		}else if(currentName.startsWith(UNIWAP)) {
			s = UNIWAP;
		}else if(currentName.startsWith("default")) {
			s = "default";
		}else {
			s = "";
		}
		
		return s;
		
	}
	
	public void closeAPN(Context c){
		Util.printLog("closeAPN","closeAPN");
		ContentValues cv = new ContentValues();
		cv.put("_id", "-1");
		// Deletes at the preferred-APN URI with no selection, so whatever rows that URI covers are
		// all targeted.
		c.getContentResolver().delete(starturi,null,null);

	}
	
	
	public String showLinker() {
		String[] projection = { "_id,apn,user" };
		//1、获取Context 2、获取ContentResolver对象，生成ContentProvider的Uri 3、设置查询条件 4、查询，返回Cursor
		Cursor cr = APNcontext.getContentResolver().query(starturi, projection, null, null,null);
		String user = "";
		// If the cursor returns several rows, the last row's user wins; no rows or a null cursor
		// leave the result as "".
		while (cr != null && cr.moveToNext()) {
			user = cr.getString(cr.getColumnIndex("user"));
		}
		Util.printLog("user",user);
		if (cr != null) {
			cr.close();
		}
		return user;
		
	}
	/**
	 * 获取当前APN
	 * 
	 * @param context
	 */
	public String getCurrentAPN(Context context) {

		// 获取网络连接管理对象
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取活动的网络连接信息
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();

		if (networkInfo != null) {
			Util.printLog(Tag, networkInfo.getType() + "");
			Util.printLog(Tag, networkInfo.getSubtype() + "");
			Util.printLog(Tag, networkInfo.getTypeName() + "");
			Util.printLog(Tag, networkInfo.getDetailedState() + "");
		}

		String apnName = "";

		// A missing active network and a null extra-info value both produce the same fixed failure
		// text, so callers cannot tell the two cases apart.
		if (networkInfo != null) {

			apnName = networkInfo.getExtraInfo();
			// 获取APN时，返回的apnName为null
			if (null == apnName)
			{
				apnName = "apn获取失败";
			}

		} else {
			apnName = "apn获取失败";
		}

		return apnName;

	}
		
		
}
