/*
 * Shows the details of one game, named by the "gameid" extra, and leads to that game's download
 * screen. The details live in the shared static BaseControl.gamedata. When it is null, an
 * AsyncTask loads it and reports success or failure as a message to the activity's handler, which
 * then calls showInfor. When it is already set, showInfor runs at once. The download button makes
 * a request on a worker thread, then opens GameDownloadAndInstall with the game's name, version
 * and path. Worker threads post through the handler field, and onDestroy sets it to null so that
 * late results are dropped.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.ImageControl;
import com.valsaren.gamehall.common.Util;

import java.net.SocketTimeoutException;

public class GameDownloadFace_GameAbout extends MainActivity{
	private String Tag = "GameDownloadFace_GameAbout";

	private ImageView gameimg;
	private ImageButton btnDownLoad,btnBg;
	private TextView tvgamename,tvgamesize,tvgameversion,tvgameintroduce;
	/**
	 * Title bar bitmap, decoded once in initContent and scaled again on each configuration change.
	 */
	private Bitmap bm;
	/**
	 * Created in onCreate, so it runs on the UI thread. Every background path checks it for null
	 * before posting, and onDestroy clears it.
	 */
	private Handler handler;
	private String gameURL = "",gameDownloadURL = "";
	private String res = "";
	/**
	 * Becomes true only when the details arrive through the handler. It stays false when showInfor
	 * runs from details that were already loaded.
	 */
	boolean isShowed = false;
	
	private String gameid;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.printLog(Tag, "onCreate.."+isShowed);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.mainface_gameintroduction);
		// Needs the layout set on the line above, because it looks up views by id.
		initContent();
		
		// The launching intent must carry extras with "gameid", or getExtras() returns null and
		// onCreate fails here.
		gameid = this.getIntent().getExtras().getString("gameid");
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Details are shown only when the task actually filled gamedata. On failure a
				// toast appears and the placeholder name text stays.
				case BaseControl.STATE_DOWNLOAD_GAMEINFOR_SUCCESS:
					if(BaseControl.gamedata != null)
					{
						showInfor();
						isShowed = true;
						Util.printLog(Tag, "isShowed"+isShowed);
					}
					break;
				case BaseControl.STATE_DOWNLOAD_GAMEINFOR_FAILD:
					Common.DisplayToast(GameDownloadFace_GameAbout.this, "信息下载失败！",2);
					break;
				}
			}
		};
		
		gameURL = BaseControl.myUrls.getGameInforURL(gameid);
	    Util.printLog("==GAME URL==",""+gameURL);
	    
	    // Details already loaded by an earlier screen are reused without a network call.
	    if (BaseControl.gamedata==null)
	    {   
	    	new downLoadOneGameAsync().execute(gameURL);
	    }
	    else
	    	showInfor();
	}
	
	/**
	 * Precondition: BaseControl.gamedata is non-null. The icon is fetched on a worker thread and
	 * shown through the handler. On a timeout the default icon is shown, with a dialog whose OK
	 * button closes this screen.
	 */
	public void showInfor()
	{
		tvgamename.setText(BaseControl.gamedata.getName());
		tvgameversion.setText(BaseControl.gamedata.getVerid());
		// Also records the shown version in the shared BaseControl.CURREND_VERID.
		BaseControl.CURREND_VERID = BaseControl.gamedata.getVerid();
		// Example: a page size of 2048 is shown as "2048K".
		tvgamesize.setText(""+BaseControl.gamedata.getPagesize()+"K");
		tvgameintroduce.setText(BaseControl.gamedata.getVerdesc());
		
		// A new thread is started on every call. The icon reaches gameimg only through
		// handler.post, because views must be changed on the UI thread.
		new Thread() {
			// The icon is kept here, so the field bm stays the title bar's bitmap.
			Bitmap bm;
			public void run() {
				// The instance is discarded; getBitFromUrl is called statically.
				new ImageControl();
				try {
					bm = ImageControl.getBitFromUrl(BaseControl.gamedata.getSmallico());
				} catch (SocketTimeoutException e) {
					bm = null;
					e.printStackTrace();
				}
				// A local copy, so the null check and the post use the same value even if
				// onDestroy clears the field in between.
				Handler handler = GameDownloadFace_GameAbout.this.handler;
				if (handler != null) handler.post(new Runnable() {
					public void run() {
						if (bm !=null){
							gameimg.setImageBitmap(bm);
						}
						else if (bm == null){
							gameimg.setImageResource(R.drawable.icon);
							
							AlertDialog.Builder buider = new AlertDialog.Builder(GameDownloadFace_GameAbout.this);    
							buider.setTitle("提示").setMessage("网络连接异常，请稍后再试!");    
							buider.setPositiveButton("确定", 
							         new DialogInterface.OnClickListener() 
							       {     
							           public void onClick(DialogInterface dialog, int which)  
							           {     
							        	   GameDownloadFace_GameAbout.this.finish();
							           }
							        });    
							
									AlertDialog alertDialog = buider.create();    
									alertDialog.show();
						}
					}
				});
			}
		}.start();
		
		
        // Hidden by the layout until the details are shown here.
        btnDownLoad.setVisibility(View.VISIBLE);
	}

	
	/**
	 * Finds the views, sets placeholder text, sizes the title bar and wires the download button.
	 */
	public void initContent(){		
		tvgamename = (TextView)this.findViewById(R.id.MainFace_GameSuggestTextView02);
		tvgamename.setText("游戏信息正在下载中...");
		tvgameversion = (TextView)this.findViewById(R.id.MainFace_GameSuggestTextView04);
		
		tvgamesize = (TextView)this.findViewById(R.id.MainFace_GameSuggestTextView06);
		
		tvgameintroduce = (TextView)this.findViewById(R.id.tv_flie_title1);
		
		gameimg = (ImageView)this.findViewById(R.id.MainFace_GameSuggestImageView02);
		
		btnDownLoad = (ImageButton)this.findViewById(R.id.MainFace_GameSuggestButton02);
		btnBg =(ImageButton)this.findViewById(R.id.MainFace_GameSuggestButton01);
		
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_title_blue); 
		// Uses the longer screen side, so the bar height is the same in either orientation.
		// Example: on a 480x800 screen the background becomes 480 wide and 800/10 = 80 high.
		int changeHeight = BaseControl.screenHeight>BaseControl.screenWidth?BaseControl.screenHeight:BaseControl.screenWidth;
		BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm,BaseControl.screenWidth,changeHeight/10);
		btnBg.setBackgroundDrawable(bd);
		btnDownLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDownload();
			}
		});
	}

	/**
	 * Shows or updates the progress dialog, then asks the server on a worker thread. Back on the
	 * UI thread, it hands the game's details to GameDownloadAndInstall and closes this screen.
	 */
	public void toDownload(){
		 // Creates the dialog when none is open.
		 super.setProgressDialogMessage("正在请求下载...请稍后...");

	    gameDownloadURL = BaseControl.myUrls.getDownloadGameURL(gameid);
		
		Util.printLog("==GAME DownloadURL==",""+gameDownloadURL);
		
		new Thread() {
			public void run() {
				// Blocking network call, so it stays off the UI thread.
				res = BaseControl.domParse.parseReturn(gameDownloadURL);
				Util.printLog("==GAME DownloadURL RETURN==",""+res);
				
				Handler handler = GameDownloadFace_GameAbout.this.handler;
				// The next screen is started only while this activity is still alive.
				if (handler != null) handler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(GameDownloadFace_GameAbout.this,GameDownloadAndInstall.class);
						
						Bundle bundle = new Bundle();
						
						bundle.putString("gameid", gameid);
						// gamedata is read when the post runs. The download button only becomes
						// visible in showInfor, which needs gamedata to be set. The "URL" extra
						// comes from gamedata's path, not from gameDownloadURL.
						bundle.putString("gamename", BaseControl.gamedata.getName());
						bundle.putString("gameverid", BaseControl.gamedata.getVerid());
						bundle.putString("URL", BaseControl.gamedata.getPath());
						
						intent.putExtras(bundle);
							 
						 // The dialog is closed before the screen finishes, so its window does not
						 // outlive the activity.
						 closeProgressDialog();
						 startActivity(intent);
						 finish();
					}
				});
			}
		}.start();
	}
	
	 /**
	  * Clearing handler makes the icon thread, the download thread and the task drop their results
	  * instead of touching a finished activity.
	  */
	 public void onDestroy() {
		    super.onDestroy();
		    handler = null;
		  }

	/**
	 * Rebuilds the title bar background from bm using the same tenth-of-the-longer-side rule as
	 * initContent, with the stored BaseControl screen sizes.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

           	btnBg.setBackgroundDrawable(null);
           	BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm,BaseControl.screenWidth,(BaseControl.screenHeight>BaseControl.screenWidth?BaseControl.screenHeight:BaseControl.screenWidth)/10);
           	btnBg.setBackgroundDrawable(bd);		

        }else 
        {
          	btnBg.setBackgroundDrawable(null);
          	BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm,BaseControl.screenWidth,(BaseControl.screenHeight>BaseControl.screenWidth?BaseControl.screenHeight:BaseControl.screenWidth)/10);
          	btnBg.setBackgroundDrawable(bd);		
        }
}
	/**
	 * Back and Home both end the whole process. MainActivity turns a leftward swipe into a Back
	 * press that lands here, so a swipe also ends it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Util.printLog(Tag, "onKeyDown 1...");
		  switch(keyCode){
		  case KeyEvent.KEYCODE_BACK:
			  Util.printLog(Tag, "onKeyDown 2...");
			  System.exit(0);
			  System.gc();
			  break;
		  case KeyEvent.KEYCODE_HOME:
			  Util.printLog(Tag, "onKeyDown 3...");
			  System.exit(0);
			  System.gc();
			  break;
		  }				 
		  return false;
	}

	/**
	 * Loads the game details into BaseControl.gamedata off the UI thread and reduces the outcome
	 * to "OK" or "FALSE". onPostExecute turns that result into a handler message.
	 */
	private class downLoadOneGameAsync extends AsyncTask<String , String, String> {
		String url ;
		@Override
		protected String doInBackground(String... pp) {
			url = pp[0];
			Util.printLog("==download gameurl=", ""+url);
		
			try {
				BaseControl.gamedata = BaseControl.domParse.getOneDataFromXmlUrl(url);
			} catch (SocketTimeoutException e) {
				Util.printLog("==false==", "");
				// gamedata stays null, so onPostExecute sends 279.
				e.printStackTrace();
			}
			Util.printLog("==gamedata==", ""+BaseControl.gamedata);
			
			BaseControl.myUrls.getGameFeeURL(gameid);
			
			String res = "FALSE";
			
			// Success is judged only by whether gamedata is non-null after the load.
			if(BaseControl.gamedata != null)
			{
			     Util.printLog("==OK==","");
			     res = "OK";
			}
			else
			{
				Util.printLog("==FALSE==","");
				res = "FALSE";
			}
			
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			Util.printLog("==onPostExecute==","");
			super.onPostExecute(result);
			// Runs on the UI thread, after doInBackground returns.
			if(result.equals("OK"))
			{
				Util.printLog("==OK==","");
				// handler is null once onDestroy has run, so a result that arrives after the
				// screen closes is dropped.
				if( handler != null)
				{
					Message msg = Message.obtain();
					msg.what = BaseControl.STATE_DOWNLOAD_GAMEINFOR_SUCCESS;
					handler.sendMessage(msg);
				}
			}
			else
			{
				Util.printLog("==false==","");
				if( handler != null)
				{
					Message msg = Message.obtain();
					msg.what = BaseControl.STATE_DOWNLOAD_GAMEINFOR_FAILD;
					handler.sendMessage(msg);
				}
			}
		}
	}	
}
