/*
 * Startup screen that makes sure a network connection exists before opening the game hall.
 * onCreate stores the device IMSI in BaseControl, notes whether Wi-Fi or mobile data is connected,
 * builds a main-thread Handler, then runs initData and initContent. initContent shows the logo and
 * a progress dialog, may set BaseControl's URL port for a ctwap link, and calls choiceNet.
 * choiceNet polls on a background thread and posts message 4 or 5 back to the Handler. Message 4
 * opens ChinaGameHall; message 5 leads to the APN settings and then a choice to retry or quit.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.gamehall.common.APNControl;
import com.valsaren.gamehall.common.APNData;
import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;

import java.util.List;

public class MianFace_APNChoice extends Activity 

{
	private String Tag = "MianFace_APNChoice";
	
	private APNControl APNControl;
	public List<APNData> allVpnList;
	private String currentShowVpnName;
	
	private boolean APNFlg = false;
	private APNData currentVpnData;
	private String currentFullVpnName = "";

	private int currentIndex = 0;
	
	private Handler mHandler;
	private Message msg;
	private TextView tvshow,tvshow02;
	public boolean isWifiValide = false;
	
	
    private ConnectivityManager connec;
    private NetworkInfo info;
    private String INTERNET = "internet";
	private String typeName = "";
	private String NET_WIFI = "WIFI";
	private String NET_MOBILE = "MOBILE";
	private String netWorkState = "";
	private boolean  isUseWifi = false;
	private boolean isRun = false;
	private APNData internetdata = null;
	// 1 = wifi connected, 2 = mobile connected, -1 = none
	private int currentNetWork = -1;
	
	private ImageView logo;
	private BitmapDrawable bd;
	private Bitmap bm;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseControl.localimsi = Common.getIMSI(MianFace_APNChoice.this);
    	Util.printLog("Common.getIMSI(MianFace_APNChoice.this)", ""+Common.getIMSI(MianFace_APNChoice.this));
        setContentView(R.layout.main_vpn_choice);
        	
        
        connec = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, so it wins when Wi-Fi and mobile are both connected. The result
        // is read only here; reconnect attempts reuse it. A device without one of the radios has no
        // info for it.
        if(connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!=null&&connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()==NetworkInfo.State.CONNECTED)
        {
        	currentNetWork = 1;
        }else if(connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null&&connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()==NetworkInfo.State.CONNECTED)
        {
        	currentNetWork = 2;
        }
		info = connec.getActiveNetworkInfo();
		if (info!=null)
		{
			typeName = info.getTypeName();
			netWorkState = info.getState()+"";
		}
 
		  // Bound to the main looper so the poll thread's result is handled on the UI thread,
		  // where activities can be started and dialogs shown.
		  this.mHandler = new Handler(Looper.getMainLooper()) {

			  public void handleMessage(Message msg)
			  {
			  	// The user has left with back: the poll's result is dropped.
			  	if(isFinishing())
			  		return;
			  	switch (msg.what) {
			  	// 4 means an active network was found; finishing here removes this screen from the
			  	// back stack, so back from the hall does not return to it.
			  	case 4:{
			  		intent = new Intent(MianFace_APNChoice.this, ChinaGameHall.class);
			  		startActivity(intent);
			  		finish();
			  		break;
			  	}
			  	case 5:{
			  		showErrorDialog();
			  		break;
			  	}
			  	default:
			  		break;
			  	}
			  }
	};


	  	// initData must run first, because initContent reads isWifiValide and the APNControl that
	  	// initData creates.
	  	initData();
		initContent();
    }
    private Intent intent;
    public void showErrorDialog()
    {
    	closeProgressDialog();
    	AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
        alert2.setIcon(R.drawable.playing);
        alert2.setTitle("提示").setMessage("请检查网络连接是否正常！")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Intent it = new Intent();
		
			// Opens the system APN settings; the reconnect dialog is shown at once, so it is
			// waiting when the user comes back.
			it.setAction("android.settings.APN_SETTINGS");
			
			MianFace_APNChoice.this.startActivity(it);
			showReconnectDialog();
		}
	}).show();
    }
    
    public void showReconnectDialog()
    {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.playing);
        alert.setTitle("网络设置").setMessage("您需要重新连接游戏还是退出程序？")
        .setPositiveButton("重连", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
				// Runs the whole check again with a new progress dialog, since showErrorDialog
				// cleared the old one, and a new poll thread; the connection type from onCreate is
				// reused.
				initContent();
		}
		}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MianFace_APNChoice.this.finish();
				// Ends the process after finishing, so no other screen of the app stays alive.
				System.exit(0);
				System.gc();
			}
			}).show();
    }
    
    
	/**
	 * Every branch ends in exactly one choiceNet call; the branches differ only in logging and, on
	 * a CDMA link, the port setting.
	 */
	public void initContent()
	{
		loadLogo();
		
		setProgressDialogMessage("正在设置网络，请稍候...");
		if(currentNetWork == 1)
		{
			if(isWifiValide)
			{
				isUseWifi = true;
				Util.printLog(Tag,"==use wifi==");
				
				choiceNet();
			}
			// Wi-Fi connected but not found active: the poll still decides.
			else
				choiceNet();
		}else if(currentNetWork == 2)
		{
			Util.printLog(Tag,"==use apn==");
			boolean isCtwapValid = false;
			String jierudian = APNControl.showLinker();
			Util.printLog("@","jierudian:"+jierudian);
			String currentAPN = APNControl.getCurrentAPN(MianFace_APNChoice.this); 
			Util.printLog(Tag,"==currentAPN:"+currentAPN);
			// On a CDMA mobile link, a linker name containing ctwap sets the shared URL port to 80
			// before polling; any other APN goes straight to polling.
			if(currentAPN.contains("CDMA"))
			{
				isCtwapValid = true; 
				if(jierudian.contains("ctwap"))
				{
					Util.printLog("@"," you use ctwap!");
					BaseControl.myUrls.PORT = "80";
				}
				choiceNet();
				
			}
			if(!isCtwapValid)
			{
				Util.printLog(Tag,"==use apn ctwap unvalid!==");
				choiceNet();
			}
			
		}else
		{
			Util.printLog(Tag,"==no way to connect net!==");
			choiceNet();
		}
		
	}
	public void loadLogo()
	{
		logo = (ImageView) findViewById(R.id.main_choicenet_logo);
		bm = BitmapFactory.decodeResource(this.getResources(), R.drawable.cgclogo);
		// Scales the logo to a square one sixth of the screen height per side, so a screenHeight
		// of 800 gives 133 by 133 after integer division; it is decoded again on each retry.
		bd = (BitmapDrawable) Util.changeDrawSize(bm, BaseControl.screenHeight/6,BaseControl.screenHeight/6);
	     
		logo.setBackgroundDrawable(bd);
	}
	public void choiceNet()
	{
			new Thread(mRunnable).start();
	}

		// Polls for an active network up to ten times, then posts 4 (connected) or 5 (failed)
		private Runnable mRunnable = new Runnable()
		{
			// Synchronized on the shared runnable, so a retry started while an earlier poll is
			// still running waits for that poll to end.
			public synchronized void run() {   
				 int i = 10;
				 if(APNFlg)
					{
						try {
							// An extra five-second wait before polling, taken only when APNFlg is
							// set.
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				boolean targetNetDone = false; 
				// i counts the remaining polls, and finding a network sets it to -1, which ends
				// the loop and marks success. For example, a network that appears on the third
				// poll takes i through 9, 8 and 7 and then to -1, and message 4 follows about
				// three seconds after the start. With no network, ten polls bring i to 0 after
				// about ten seconds and message 5 is sent.
				while(i>0)
				{
					ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
					i--;
					NetworkInfo info = connec.getActiveNetworkInfo();
					
	 				if(info!=null)
					{
	 					targetNetDone = true;
					}
	 				
					if(targetNetDone)
					{
						i=-1;
					}
					try {
						// This sleep also runs after a success, so even a network that is already
						// up waits one second before the message.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(i==-1)
				{
					msg = Message.obtain();
					msg.what = 4;
					mHandler.sendMessage(msg);
				}else
				{
					msg = Message.obtain();
					msg.what = 5;
					mHandler.sendMessage(msg);
				}
			}
		};
	/**
	 * Runs only from onCreate, so the Wi-Fi state read here is not refreshed on a retry.
	 */
	public void initData()
	{
		APNControl = new APNControl(this);
		
		allVpnList = APNControl.getAPNList1(this);
		
		isWifiValide = Common.isWiFiActive(this);
	}
	
	public void addListenr()
	{
		
	}
	
	
	protected ProgressDialog baseProgressDialog = null;
	public void showProgressDialog(String str) {
		baseProgressDialog = new ProgressDialog(this);
		baseProgressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		baseProgressDialog.setIndeterminate(false);
		baseProgressDialog.setMessage(str);
		baseProgressDialog.setCancelable(true);
		baseProgressDialog.show();
	}

	/**
	 * Reuses the open dialog when there is one, so repeated calls change its text instead of
	 * stacking new dialogs.
	 */
	public void setProgressDialogMessage(String str) {
		if (baseProgressDialog != null) {
			baseProgressDialog.setMessage(str);
		} else {
			showProgressDialog(str);
		}
	}

	public void closeProgressDialog() {
		if (baseProgressDialog != null) {
			baseProgressDialog.dismiss();
			baseProgressDialog = null;
		}
	}
	@Override
	protected void onStop() {
		// Closing here keeps the dialog from outliving the visible screen, for example after
		// message 4 has moved on to the hall.
		closeProgressDialog();
		super.onStop();
	}
}
