/*
 * Fetches a game's server info and version ids in the background. The id given to execute builds
 * the info URL, the parsed data goes into BaseControl.gameData, and its verid becomes
 * CURREND_VERID. LASTVERID is read from the stored key under BaseControl.ROOT, falling back to the
 * version of the installed package labelled 中国象棋. BaseControl.handler then gets sendAndRecevieOk,
 * or sendAndRecevieFaild when gameData or LASTVERID is null.
 */
package com.valsaren.gamehall.ui;

import android.os.AsyncTask;
import android.os.Message;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Util;

import java.net.SocketTimeoutException;

/**获取游戏Verid的异步任务类
 */
public class getVeridAsync extends AsyncTask<String, String, String> 
{
	private String Tag = "getVeridAsync";
	boolean isDownLoadover = false;
	public String DOWNLOADGAME_INFOR_ID;

	@Override
	protected String doInBackground(String... params) 
	{
		DOWNLOADGAME_INFOR_ID = params[0];
		final String GAMEINFORURL =  BaseControl.myUrls.getGameInforURL(""+DOWNLOADGAME_INFOR_ID);
		// Cleared first, so a timeout or failed parse leaves it null and the task returns "FALSE".
		BaseControl.gameData = null;
		try 
		{
			BaseControl.gameData = BaseControl.domParse.getOneDataFromXmlUrl(GAMEINFORURL);
		} catch (SocketTimeoutException e) 
		{
			Util.printLog(Tag, "SocketTimeoutException");
			e.printStackTrace();
		}
		
		Util.printLog(Tag, "BaseControl.gameData :"+BaseControl.gameData);
		
		if(BaseControl.gameData!=null) 
		{
			BaseControl.CURREND_VERID =  BaseControl.gameData.getVerid();
			Util.printLog(Tag, "CURREND_VERID"+BaseControl.CURREND_VERID);
			
			//BaseControl.ROOT 所有游戏VERID的Key 的Root
			BaseControl.LASTVERID =  BaseControl.domParse.getValueByKey(DOWNLOADGAME_INFOR_ID,  BaseControl.ROOT);
			Util.printLog("==lastgameVERID(from xml)==", DOWNLOADGAME_INFOR_ID+"/"+BaseControl.LASTVERID);
			
			/**未取到LASTVERID时，按本地安装的中国象棋的包名获取其版本号
			 */
			if(BaseControl.LASTVERID==null||BaseControl.LASTVERID.equals(""))
			{
				// The package name is looked up by label only while it is still empty; if the
				// lookup gives null, LASTVERID keeps its earlier value.
				if(BaseControl.CURRENT_APP_PACKAGENAME.equals(""))
				{
					BaseControl.CURRENT_APP_PACKAGENAME =  BaseControl.getGamePackageNameByLable("中国象棋");
				}
				if(BaseControl.CURRENT_APP_PACKAGENAME!=null) 
					BaseControl.LASTVERID =  BaseControl.getVeridByLableAndPackageName("中国象棋", BaseControl.CURRENT_APP_PACKAGENAME, 1);
			}
			
			// An empty LASTVERID that survives the fallback is still non-null, so it yields "OK".
			if(BaseControl.gameData!=null&&BaseControl.LASTVERID!=null)
			return "OK";
			else 	return "FALSE";
		}
		else
		{
			return "FALSE";
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		if(result.equals("OK"))
		{
			Message msg = Message.obtain();
			msg.what = BaseControl.sendAndRecevieOk;
			// BaseControl.handler must be set before this task finishes, as it is used without a
			// null check.
			BaseControl.handler.sendMessage(msg);	
			Util.printLog("==verid Downlod over===", "");
		}
		else
		{
			Util.printLog("==verid Downlod faild===", "");
			Message msg = Message.obtain();
			msg.what = BaseControl.sendAndRecevieFaild;
			BaseControl.handler.sendMessage(msg);
		}
	}

}
