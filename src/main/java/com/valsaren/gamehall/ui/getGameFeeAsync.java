package com.valsaren.gamehall.ui;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.valsaren.gamehall.common.BaseControl;

/**
 * Fetches a game's fee info in the background: the game id given to execute builds the fee URL,
 * the parsed result goes into BaseControl.gameFeeInfoDatas, and BaseControl.handler then gets 263
 * if that result is non-null or 264 if it is null.
 */
public class getGameFeeAsync extends AsyncTask<String, String, String> 
{
	private String Tag = "getGameFeeAsync";
	private String gameid;

	@Override
	protected String doInBackground(String... params) 
	{
		gameid = params[0];
		String url = BaseControl.myUrls.getGameFeeURL(gameid);
		Log.v(Tag, "fee url:"+url);
		
		BaseControl.gameFeeInfoDatas = BaseControl.domParse.getGameFeeInfo(url);
		if(BaseControl.gameFeeInfoDatas!=null)
		{
			return "OK";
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
			msg.what = 263;
			// BaseControl.handler is used without a null check, so it must be set before this task
			// finishes.
			BaseControl.handler.sendMessage(msg);	
		}
		else
		{
			Message msg = Message.obtain();
			msg.what = 264;
			BaseControl.handler.sendMessage(msg);
		}
	}
	
}
