/*
 * Lets the user top up U coins by SMS: a background task fetches the top-up options, the handler
 * fills the list with them, and tapping an option asks for confirmation and then sends that
 * option's code to its SMS gateway. Broadcast receivers watch the sent and delivered results; on
 * success they start the same task class with "getNewCoin", which refreshes the coin info and
 * reports the top-up to the server. Every background result comes back as a handler message (261,
 * 262, 275 or 276), and the chosen option in onedata and the global Common.waitDialog are shared
 * between the dialogs, the receivers and the handler.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_AddUMoneyWay;
import com.valsaren.gamehall.data.XML_AddUMoneyData;

import java.util.ArrayList;

/**
 * you U币 - 短信充值
 */
public class UMoneyFace_AddByMessage extends MainActivity{

	private ListView listview;
	private String Tag = "UMoneyFace_AddByMessage";
	/**
	 * Holds the running task; the handler clears it once the options arrive, so the send receiver
	 * makes a fresh task for "getNewCoin".
	 */
	private getGameFeeDataAsync downLoadAddUbiWayAsync =  null;
	private Adapter_AddUMoneyWay adapter = new Adapter_AddUMoneyWay(this);
	private ArrayList<XML_AddUMoneyData> allWays =  new ArrayList<XML_AddUMoneyData>();
	/**
	 * The option picked in dealClick, later read by the confirm callback and by the success
	 * message of case 275.
	 */
	private XML_AddUMoneyData onedata = new XML_AddUMoneyData();
	private TextView strTitle;
	private mServiceReceiver mReceiver01, mReceiver02;
	/**
	 * Both action strings must match the intents built in sendMessage2 and the filters in
	 * rejisteReceiver, or the receivers never hear the send result.
	 */
	String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
	String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
	private Handler handler;
	private int currentIndex;
	private SmsManager sms = SmsManager.getDefault();
	/**
	 * One builder shared by the handler cases; each case overwrites the title, message and button
	 * before showing.
	 */
	AlertDialog.Builder buider = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_addubi_bymessage);
		buider = new AlertDialog.Builder(this);
		// The options task starts before the handler is assigned below, but onPostExecute runs on
		// the main thread only after onCreate returns, so the handler exists by then.
		inintContent();
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {

				//---短信充值方式获得成功
				case 261:
					
					// Clearing the reference makes the receiver create a new task instead of
					// reusing the finished one.
					downLoadAddUbiWayAsync = null;	
					if(Common.waitDialog!=null) Common.waitDialog.dismiss();
					// Copies every fetched option into the adapter before it is attached to the
					// list.
					if(allWays!=null)
					{
						for(XML_AddUMoneyData item:allWays)
						{
							adapter.addItem(item);
						}
					}
					listview.setAdapter(adapter);
					listview.postInvalidate();	
					break;
					
				//---充值方式或手机币信息获取失败
				case 262:
				// 262 (options failed) and 276 (coin refresh failed) share one network error
				// dialog, and its OK button closes the activity.
				case 276:
					Common.waitDialog.dismiss();
					Util.printLog(Tag, "show faild dialog..");
					buider.setTitle("提示").setMessage("网络连接异常，请稍后再试!");
					buider.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int which) 
				 		{
				 			finish();
				 		}
				 	});
					buider.create().show();
					break;
					
				//---赠币成功
				case 275:
					if(Common.waitDialog!=null) Common.waitDialog.dismiss();
					buider.setTitle("发送成功");
					buider.setMessage(onedata.getName()+"发送成功！");
					buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {	
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});		
					buider.show();
					break;
				}
				
			
			}};					
	}

	/**
	 * Registers the listeners and receivers, starts the options download, then stores the wait
	 * dialog globally so the handler can dismiss it.
	 */
	public void inintContent() {
		listview = (ListView) findViewById(R.id.MainFace_AddUBiByMessagListView01);
		addListener();    	
		downLoadAddUbiWayAsync = new getGameFeeDataAsync();
		downLoadAddUbiWayAsync.execute("getAddWay");	
		
		Common.waitDialog = Common.getWaitDialog(UMoneyFace_AddByMessage.this, "正在获得充值方式...");
		Common.waitDialog.show();		
	}

	public void addListener()
	{
		listview.setOnItemClickListener(itmeclicklistener);
		listview.setOnItemSelectedListener(itemSelectlistener);
    	
		// Receivers are registered once here and unregistered in onDestroy.
		rejisteReceiver();
    	
	}
	
	public AdapterView.OnItemClickListener itmeclicklistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			dealClick(arg2);
		}
	};

	public AdapterView.OnItemSelectedListener itemSelectlistener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
			currentIndex = arg2;
		}
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	
	/**
	 * Copies the item at the tapped position into onedata and asks "您确认要<name>吗？"; OK sends the
	 * option's code and shows a sending dialog, while Cancel does nothing.
	 */
	public void dealClick(int para)
	{
		String AlertMsg = "您确认要";
		onedata = adapter.getItem(para);
		String will = onedata.getName()+"吗？";
		new AlertDialog.Builder(this).setTitle("确认充值").setMessage(AlertMsg+will)
		.setPositiveButton("确定", 
				new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
						// The SMS body is the option's country validate code and its destination
						// is the option's SMS gateway.
						String SMSMsg2 = onedata.getCountryvalidateCode();
							sendMessage2(UMoneyFace_AddByMessage.this, onedata.getSmsgate(), SMSMsg2);
							Common.waitDialog = Common.getWaitDialog(UMoneyFace_AddByMessage.this, "正在发送...");
							Common.waitDialog.show();
						Util.printLog("==add u msg==", "SEND:"+SMSMsg2+"--TO--"+onedata.getSmsgate());
					}
				})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
	}

    /**
     * Two instances of the same receiver class, one for the send action and one for the delivery
     * action.
     */
    protected void rejisteReceiver()
    {
    	Util.printLog(Tag, "enter rejisteReceiver");
    	IntentFilter mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
    	mReceiver01 = new mServiceReceiver();
    	registerReceiver(mReceiver01, mFilter01);
    	IntentFilter mFilter011 = new IntentFilter(SMS_DELIVERED_ACTION);
    	mReceiver02  = new mServiceReceiver();
    	registerReceiver(mReceiver02, mFilter011);
    	
    }   
    
	public void sendMessage2(Context c, final String num, String msg) {
		Util.printLog(Tag, "enter sendMessage2...");

		try {
			Intent itSend = new Intent(SMS_SEND_ACTIOIN);
			Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
			// Both PendingIntents are broadcasts with request code 0, so the result code set by
			// the SMS system reaches the receivers through getResultCode.
			PendingIntent mSendPI = PendingIntent.getBroadcast(c, 0, itSend, 0);
			PendingIntent mDeliverPI = PendingIntent
					.getBroadcast(c, 0, itDeliver, 0);
			
			/* 发送SMS短信，注意倒数的两个PendingIntent参数 */
			Util.printLog(Tag, "mSendPI :"+mSendPI);
			Util.printLog(Tag, "mDeliverPI :"+mDeliverPI);
			// A null service centre address uses the default; any exception while building or
			// sending shows a toast.
			sms.sendTextMessage(num, null, msg, mSendPI, mDeliverPI);
			
		} catch (Exception e) {
			e.printStackTrace();
			Common
					.DisplayToast(UMoneyFace_AddByMessage.this, "发送异常！",
							2);
		}
	}

	/** **********************充值异步任务类************** */
	private class getGameFeeDataAsync extends AsyncTask<String, String, String> 
	{
		/**
		 * Chooses the work: "getAddWay" loads the top-up options, and "getNewCoin" refreshes the
		 * coin info after a successful SMS.
		 */
		String flag;
		@Override
		protected String doInBackground(String... params) 
		{
			// Stays "" for an unknown flag, which onPostExecute treats like a failure and turns
			// into message 262.
			String res = "";
			flag = params[0];
			if(flag.equals("getAddWay"))
			{
				// Replaces the shared list from the background thread; the handler reads it on the
				// main thread after onPostExecute posts 261.
				allWays = BaseControl.domParse.getAddUMoneyWay(BaseControl.myUrls.getValidateCode());
				if(allWays.size()>0)
				{
					res =  "OK";
				}
				else 
				{
					res =  "FALSE";
				}
			}
			else if(flag.equals("getNewCoin"))
			{
				String url = BaseControl.myUrls.getMyCoinInforURL();
				Util.printLog("==your coin url==", url+"");
				BaseControl.coinInfor = BaseControl.domParse.getCoinInfor(url);				
				// Only a non-null coin info leads to the server record and "OK2"; otherwise
				// "FALSE2" becomes message 276.
				if(BaseControl.coinInfor!=null)
				{
					//短信充值成功，把此次短信充值的成功消息发送到服务器
					BaseControl.domParse.sendAddUbiRecord(BaseControl.myUrls.getAddUbiBySMSURL("2U OK"));
					Util.printLog("== getAddUbiBySMSURL ==", ""+BaseControl.myUrls.getAddUbiBySMSURL(onedata.getName()+"成功"));
					res =  "OK2";
				}
				else res =  "FALSE2";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Maps results to messages: "OK" gives 261, "OK2" gives 275 and "FALSE2" gives 276,
			// while anything else, such as "FALSE" from an empty option list, gives 262.
			if (result.equals("OK")) {
				Util.printLog(Tag, "get add UBI way ok..");
				Message msg = Message.obtain();
				msg.what = 261;
				// The handler is null after onDestroy, so results that arrive later are dropped.
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
			else if(result.equals("OK2"))
			{
				Message msg = Message.obtain();
				msg.what = 275;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
			else if(result.equals("FALSE2"))
			{
				Message msg = Message.obtain();
				msg.what = 276;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
			else {
				Log.v(Tag, "get add UBI way faid..");
				Message msg = Message.obtain();
				msg.what = 262;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}
	
	/******************* 销毁Activity ********************/
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler!=null)
		{
			// Nulling the handler makes any later onPostExecute skip its message.
			handler = null;
		}
		if(downLoadAddUbiWayAsync!=null)
		{
			downLoadAddUbiWayAsync = null;
		}
		// Releases both receivers registered in rejisteReceiver.
		unregisterReceiver(mReceiver01);
		unregisterReceiver(mReceiver02);
		
	}	 

    /*******************短信发送成功、失败的广播监听类*****************************/
	public class mServiceReceiver extends BroadcastReceiver
	{
		/**
		 * getResultCode carries the outcome set for the broadcast: RESULT_OK swaps the wait dialog
		 * for a new one and starts "getNewCoin", and each listed SMS error closes the dialog and
		 * shows a failure dialog.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			try
				{
				switch (getResultCode())
			{
			case Activity.RESULT_OK:
				if(Common.waitDialog!=null)
				{
					Common.waitDialog.dismiss();
					// The new wait dialog is shown only if one already existed.
					Common.waitDialog = Common.getWaitDialog(UMoneyFace_AddByMessage.this, "短信发送成功，正在请求最新手机币信息...");
					Common.waitDialog.show();
				}
				if(downLoadAddUbiWayAsync!=null)
				{
					downLoadAddUbiWayAsync.execute("getNewCoin");	
				}
				else 
				{
					downLoadAddUbiWayAsync = new getGameFeeDataAsync();
					downLoadAddUbiWayAsync.execute("getNewCoin");	
				}
				break;
				
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				if(Common.waitDialog!=null)Common.waitDialog.dismiss();
				Common.getSureDialog(UMoneyFace_AddByMessage.this, "提示", "发送失败！").show();
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				if(Common.waitDialog!=null)Common.waitDialog.dismiss();
				Common.getSureDialog(UMoneyFace_AddByMessage.this, "提示", "发送失败！请确认SIM安装是否正常！").show();
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				if(Common.waitDialog!=null)Common.waitDialog.dismiss();
				Common.getSureDialog(UMoneyFace_AddByMessage.this, "提示", "发送失败！").show();
				break;
			// Any other result code is ignored and the wait dialog stays open.
			default:
				break;
				}
			}
			catch (Exception e) 
			{
				// Any exception while handling the result closes the dialog and shows a toast.
				if(Common.waitDialog!=null) Common.waitDialog.dismiss();
				Common.DisplayToast(UMoneyFace_AddByMessage.this, "发送异常！", 2);
				e.getStackTrace();
			}
		}
		
		protected void onResume () 
		{
	    	IntentFilter mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
	    	mReceiver01 = new mServiceReceiver();
	    	registerReceiver(mReceiver01, mFilter01);
	    	IntentFilter mFilter011 = new IntentFilter(SMS_DELIVERED_ACTION);
	    	mReceiver02  = new mServiceReceiver();
	    	registerReceiver(mReceiver02, mFilter011);
		}
		
		protected void onPause () 
		{
			unregisterReceiver(mReceiver01);
			unregisterReceiver(mReceiver02);
		}	
	}
}
