/*
 * Loads the station list on a background thread and reports the outcome to StationActivity.
 * doInBackground parses the URL passed as the first parameter into BaseControl.stationArrayList.
 * onPostExecute then sends sendAndRecevieOk or sendAndRecevieFaild to StationActivity.mhandler
 * when that handler is set.
 */
package com.valsaren.gamehall.ui;

import android.os.AsyncTask;
import android.os.Message;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Util;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * 
 * 
 * 站点连接输数据
 * 
 ****************************************/
public class StationTask extends AsyncTask<String, String, String> {

	private DocumentBuilderFactory domfac;

	@SuppressWarnings("unused")
	private DocumentBuilder dombuilder;

	@SuppressWarnings("unused")
	private Document doc;

	private String inURL;

	@SuppressWarnings("unused")
	private HttpURLConnection http;

	@SuppressWarnings("unused")
	private URL url;

	@SuppressWarnings("unused")
	private int nRC;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {
		this.inURL = params[0];
		Util.printLog("===STATION URL===", inURL+"");
		
		    
		 // The parsed list is stored in shared static state, where StationActivity's handler reads
		 // it later; a null result counts as failure.
		 BaseControl.stationArrayList = BaseControl.domParse.getStationArray(inURL);
		
		
		
		 
		 String outputData = "";
		 if(BaseControl.stationArrayList!=null){
			  outputData ="OK";
			 }else {
			  outputData ="FAILD";	 
			 }
		 return outputData;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * 根据链接是否成功，查看请求是否成功
	 ***************************************/
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// onPostExecute runs on the main thread, so the message is handled there; if the handler
		// is null, the result is dropped.
		if (result=="OK") {
			 Message msg = Message.obtain();
			 msg.what = BaseControl.sendAndRecevieOk;
			 if (StationActivity.mhandler != null) {
			 StationActivity.mhandler.sendMessage(msg);
			 }
		} else {
			Message msg = Message.obtain();
			msg.what = BaseControl.sendAndRecevieFaild;
			if (StationActivity.mhandler != null) {
				StationActivity.mhandler.sendMessage(msg);
			}
		}

	}

}
