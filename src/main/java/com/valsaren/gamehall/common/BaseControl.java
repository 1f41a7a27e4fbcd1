/*
 * Holds process-wide static state and helpers: parsed user, coin, game and message data, the
 * PackageManager with lists of installed activities, and integer codes for Handler messages. Every
 * field is static and mutable, so all callers read and change the same values. Callers must assign
 * manager before calling loadApplications, getAllApps or the version lookup. getAllApps must fill
 * apps and update_apps before loadApplicationsIcon or getVeridByLableAndPackageName read them.
 * Label lookups compare display labels or game names by exact string equality; most return the
 * first hit, but getGameIdByArrAndLable keeps the last.
 */
package com.valsaren.gamehall.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;

import com.valsaren.gamehall.data.Adapter_MainFace_GridView;
import com.valsaren.gamehall.data.Room;
import com.valsaren.gamehall.data.Station;
import com.valsaren.gamehall.data.XML_AccoutListData;
import com.valsaren.gamehall.data.XML_CoinInfor;
import com.valsaren.gamehall.data.XML_GameFeeInforData;
import com.valsaren.gamehall.data.XML_GameListData;
import com.valsaren.gamehall.data.XML_GridViewGameData;
import com.valsaren.gamehall.data.XML_SystemMessageData;
import com.valsaren.gamehall.data.XML_UserInfor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

public class BaseControl {
	private static String Tag = "BaseControl";
	public static final String CURRENT_APP_ID = "3";
	public static final String CURRENT_APP_NAME = "中国象棋";
	public static String moreGameUrl="http://wap.gamehall.example/g/";

	/**
	 * Created once when the class loads and shared by every reader until a caller replaces the
	 * reference.
	 */
	public static XML_UserInfor userInfor=new XML_UserInfor();
	public static XML_CoinInfor coinInfor=new XML_CoinInfor();
	
	public static URLS myUrls=new URLS();
	
	public static XML_GridViewGameData gamedata=null;
	public static Bitmap recommandGameImg=null;
	

	//本游戏信息的来源list
	public static ArrayList<ArrayList<XML_GameListData>> bigarr;
	public static String randomGameId =null;
	
	public static boolean isInstalled=false;

	
	public static String HALL_APK_PATH="/sdcard/chinagames/";
	public static String HALL_APPNAME="中国象棋";
	public static String HALL_PACKAGENAME="com.valsaren.gamehall.ui";
	public static String UPDATE_category="android.intent.category.LAUNCHER";
	public static String GAMEID_VERID="GAMEID_VERID";
	public static String GAMELABLE_GAMEID="GAMELABLE_GAMEID";
	
	//用户信息存储定义
	public static String USERINFORFILENAME = "USERINFORFILENAME";
	public static String USERID = "USERID";
	public static String LOGINNAME = "LOGINNAME";
	public static String PASSWORD = "PASSWORD";
	public static String FACEID = "FACEID";
	public static String TYPE = "TYPE";
	public static String SEX = "SEX";
	public static String AGE = "AGE";
	
	//HANDLER中处理的消息
	public static Handler handler;
	//INTENT用于打开游戏游戏
	public static Intent gameIntent;
	public static Intent intent;
	/**
	 * Defaults used until a caller stores the real screen size.
	 */
	public static int screenWidth=320;
	public static int screenHeight=480;
	
	//DomParse
	public static DomParse domParse=new DomParse();
	public static Element ROOT;
	public static Element ROOT2;

	public static SharedPreferences settings_verid=null;	
	public static SharedPreferences settings_id=null;	
	
	public static XML_GridViewGameData gameData;
	
	//游戏计费信息
	public static ArrayList<XML_GameFeeInforData> gameFeeInfoDatas=new ArrayList<XML_GameFeeInforData>();
	
	public static String[] titles;
	public static ArrayList<XML_AccoutListData> allaccount;

	public static String systemMsgId="";

	public static String LASTVERID;
public static String CURREND_VERID;

public static ArrayList<XML_SystemMessageData> allSystemMsgs=new ArrayList<XML_SystemMessageData>();

public static String CURRENT_MESSAGE="";
public static String ALLSYSTEM_MESSAGE="";

public static ConnectivityManager cwjManager = null;

	public static ArrayList<Station> stationArrayList=null;
	public static Room[] room = null;
	
	public static int gamePlayerSum=0;
	
	//用于存放手机上所有的应用程
	public static List<ResolveInfo> apps= null;	
	public static List<ResolveInfo> update_apps= null;
	//程序包管理器，主要用于管理所有的应用程序
	public static PackageManager manager = null;  

	public static ArrayList<XML_GridViewGameData> allMenueArr=null;
	
	public static Adapter_MainFace_GridView adapter;
	
	/**
	 * Queries launcher activities afresh on each call, so the result reflects current installs;
	 * returns true on the first activity whose loaded label equals lable exactly.
	 */
	public static boolean loadApplications(String lable){
		String category="android.intent.category.LAUNCHER";
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(category);
		
		List<ResolveInfo> targApps = manager.queryIntentActivities(mainIntent, 0);
		Collections.sort(targApps, new ResolveInfo.DisplayNameComparator(manager));//给应用程序排序
		if (targApps != null) {
			int count = targApps.size();
			for (int i = 0; i < count; i++) {
				ResolveInfo info = targApps.get(i);
				Uri data = Uri.fromParts("package", info.activityInfo.packageName, null);
				String appName = info.loadLabel(manager).toString();
				
				if(lable.equals(appName)){
					return true;
				}
				info = null;data = null;appName = null;	
				
			}
		}
		return false;
	}
	
	
	/**
	 * type 1 selects apps and type 2 selects update_apps; any other type, or a list that is still
	 * null, returns "0". Otherwise the version comes from getPackageInfo for packagename, for
	 * example versionCode 12 gives "12", and a package that is not installed gives "-1".
	 */
	public static String getVeridByLableAndPackageName(String lable,String packagename,int type){
		List<ResolveInfo> targApps=null;
		if(type==1){
			targApps= apps;
		}else if(type==2){
			targApps= update_apps;
		}
		
		
		int appVerid=0;
		
		if (targApps != null) {
			int count = targApps.size();
			try {
				PackageInfo pinfo = manager.getPackageInfo(packagename, 0);
				appVerid = pinfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				appVerid=-1;
			}	
			
		}
		return appVerid + "";
	}
	
	
	public static Bitmap loadApplicationsIcon(String lable){
		// Sorts the shared apps list in place, so every later reader of apps sees it in
		// display-name order; apps must already be filled by getAllApps.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));//给应用程序排序
		if (apps != null) {
			int count = apps.size();
			for (int i = 0; i < count; i++) {
				ResolveInfo info = apps.get(i);
				String appName = info.loadLabel(manager).toString();
				
				if(lable.equals(appName)){
					Drawable icon_draw=info.loadIcon(manager);
					// The matching icon is passed to ImageControl.zoomDrawable with 30 by 30 and
					// then to drawableToBitmap; null is returned when no label matches.
					Drawable img=ImageControl.zoomDrawable(icon_draw, 30, 30);
					Bitmap img01=ImageControl.drawableToBitmap(img);
					return img01;
				}
				info = null;appName = null;	
				
			}
		}
		return null;
	}
	public static String getGamePackageNameByLable(String Lable){
		// Needs adapter to be set; returns the package of the first item whose name equals Lable,
		// or "" when none does.
		for(int i=0;i<adapter.getCount();i++){
			if(Lable.equals(adapter.getItem(i).getName())){
				return adapter.getItem(i).getGamepackage();
			}
		}
		return "";
	}
	public static int ungamemenusize;
	public static int menuWidth=30;

	public static String getGameIdByArrAndLable(ArrayList<ArrayList<XML_GameListData>> bigarr,String lable){
		String id="";
		// A null argument returns "" at once; otherwise the second inner list of
		// BaseControl.bigarr is scanned, and the id of the last entry whose name equals lable is
		// kept.
		if(bigarr==null){
			return id;
		}
		ArrayList<XML_GameListData> onelist = BaseControl.bigarr.get(1);
		for (XML_GameListData onedata : onelist) {
			if (onedata.getName().equals(lable)) {
				id=onedata.getId();
			}
		}
		return id;
	}
	public static boolean isToLong(String str,int len){
		// Length is counted in bytes of the default charset, not in characters: with UTF-8 four
		// Chinese characters take 12 bytes, so len 10 gives true, while ten ASCII characters give
		// 10 bytes and therefore false.
		byte[] bytes=str.getBytes();//按默认编码的字节数判断长度
		if(bytes.length>len){
			return true;
		}else{
			return false;
		}
	}
	

/**
 * Fills apps with activities in the com.valsaren.android.game category and update_apps with all
 * launcher activities. Run this before any method that reads those lists.
 */
public static void getAllApps(){

	Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	mainIntent.addCategory("com.valsaren.android.game");
	
	Intent mainIntent1 = new Intent(Intent.ACTION_MAIN, null);
	mainIntent1.addCategory(BaseControl.UPDATE_category);
	
	// apps holds only activities in the custom game category, while update_apps holds every
	// launcher activity.
	apps = manager.queryIntentActivities(mainIntent, 0);
	update_apps= manager.queryIntentActivities(mainIntent1,0);
	Util.printLog(Tag, "app size:" + apps.size()+"/");
}

	
/**
 * Handler message codes; all values in this group are distinct from one another, so one switch on
 * a message code can tell them apart.
 */
public static final int getCoinOk=275;
public static final int getCoinFaild=276;

public static final int addGameMenuOK=277;
public static final int addGameMenuFaild=305;

public static final int STATE_DOWNLOAD_GAMEINFOR_SUCCESS=278;
public static final int STATE_DOWNLOAD_GAMEINFOR_FAILD=279;

public static final int STATE_DOWNLOAD_BAGLIST_SUCCESS=280;
public static final int STATE_DOWNLOAD_BAGLIST_FAILD=281;

public static final int STATE_PURCHASE_SUCCESS=288;
public static final int STATE_PURCHASE_FAILD=289;
public static final int STATE_USE_SUCCESS=290;
public static final int STATE_USE_FAILD=291;

	//请求和服务端的连接状态的信息 ：
public static final int sendAndRecevieOk=261;
public static final int sendAndRecevieFaild=262;

public static final int sendHallVeridRecevieOk=259;
public static final int sendHallVeridRecevieFaild=260;

public static final int sendFeeRecevieOk=263;
public static final int sendFeeRecevieFaild=264;

	public static final int sendHallListRecevieOk=265;
	public static final int sendHallListRecevieFaild=272;

public static final int sendSystemMsgRecevieOk=273;
public static final int sendSystemMsgRecevieFaild=274;

	public static final int ADDMENBERCLASS_SUCCESS=257;
	public static final int ADDMENBERCLASS_FAILD=258;

	public static String localimsi;
	public static String phoneId;
	public static boolean isAppInstallByMobile=false;
public static String REGITORLOGINURL;
//手机接入的时候的服务端代理IP
public static String[] frontServerIP;
public static int[] frontServerPORT;

	public static String CURRENT_APP_PACKAGENAME="com.valsaren.gamehall.ui";

}
