/*
 * Shows the logged-in user's name and coin balance above a list of top-up options. initContent
 * fills the views, starts getUserCoinInforAsync and shows the shared wait dialog. The task stores
 * the parsed balance in BaseControl.coinInfor and sends 261 to handler on success or 262 on
 * failure. The handler then dismisses the dialog and writes either the balance or an error text.
 * Tapping row 0 or 1 of the option list opens the matching top-up or help screen, and onDestroy
 * cancels the task and drops the handler.
 */
package com.valsaren.gamehall.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;

public class UMoneyFace extends MainActivity {

	private String Tag = "UMoneyFace";

	private Intent intent;

	private ListView listView;

	private ArrayAdapter adapter;

	private TextView tvUserName;

	private TextView tvUserUbi;

	private int screenWidth;

	private int screenHeight;

	private String URL = "";

	private int currentListViewFcouceIndex;

	private ScrollView scrollview;
	
	public Handler handler = null;
	
	public getUserCoinInforAsync  getUserCoinInforAsync  = null;

	public void onCreate(Bundle state) {
		super.onCreate(state);
		// requestWindowFeature must run before setContentView, otherwise Android throws because
		// the window content is already set up.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉title
		setContentView(R.layout.mainface_addubi);
		this.initContent();
		// The handler is created after the task starts, but the task's result is posted on the
		// main thread after onCreate returns, so handler is set by then.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 261:
					if(Common.waitDialog!=null){
						Common.waitDialog.dismiss();
					}
					if(BaseControl.coinInfor!=null){
						showCoin();
					}
					// Dropping the reference on success means onDestroy has no task left to
					// cancel.
					getUserCoinInforAsync=null;
					break;
				case 262:
					if(Common.waitDialog!=null){
						Common.waitDialog.dismiss();
					}
					tvUserUbi.setText("信息下载失败！");
					break;
				}
			}
		};
	}
	public void onRestart(){
		super.onRestart();
		Util.printLog(Tag, "onRestart..");
		// Re-shows the balance already held in BaseControl.coinInfor; nothing is fetched again
		// here.
		if(BaseControl.coinInfor!=null){
			showCoin();
		}
	}
	public void initContent() {
		listView = (ListView) this
				.findViewById(R.id.MainFace_AddUBiListView01);
		listView.requestFocus(1); // 设置listView的焦点
		tvUserName=(TextView)this.findViewById(R.id.MainFace_AddUBiTextView01);
		// BaseControl.userInfor must already be set before this screen opens.
		tvUserName.setText(BaseControl.userInfor.getLoginname());
		tvUserUbi=(TextView)this.findViewById(R.id.MainFace_AddUBiTextView03);
		adapter = ArrayAdapter.createFromResource(this,
				R.array.Aarry_ListView_addUbi,
				android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		this.addListener();
		
		getUserCoinInforAsync = new getUserCoinInforAsync();
		getUserCoinInforAsync.execute(new String[]{""});
		tvUserUbi.setText("下载中...");
		Common.waitDialog =  Common.getWaitDialog(UMoneyFace.this, "正在获取手机币余额...");
		Common.waitDialog.show();

	}
	
	/**
	 * 显示U币余额
	 */
	public void showCoin(){
		// Callers check that BaseControl.coinInfor is non-null, and a null coin value shows the
		// failure text instead; for a coin of "5" the view reads "5元".
		if(BaseControl.coinInfor.getCoin()!=null){
			tvUserUbi.setText(BaseControl.coinInfor.getCoin()+"元");
		}else{
			tvUserUbi.setText("余额获取失败！");
		}
	}

	public class getUserCoinInforAsync extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			/**
			 * 获取用户手机币信息
			 */
			String url=BaseControl.myUrls.getMyCoinInforURL();

			// Runs on a background thread; the result is written to shared static state before the
			// OK or FALSE status is returned.
			BaseControl.coinInfor = new DomParse()
					.getCoinInfor(url);

			String res =  "";
	        if(BaseControl.coinInfor!=null){
	           res = "OK";
	        }else {
	        	res="FALSE";
	        }
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result.equals("OK")){
				if(handler!=null){
					Message msg = Message.obtain();
					msg.what = 261;
					Util.printLog(Tag, "U bi getOK..");
					handler.sendMessage(msg);
				}
		
			}else {

				if(handler!=null){
					Message msg = Message.obtain();
					msg.what = 262;
					handler.sendMessage(msg);
					Util.printLog(Tag, "U bi getFaild..");
				}
			

			}
		}
	}
				
	
	

	private void getWindowsSize() {
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();

	}

	public void dealUbi(int arg2) {
		// Positions follow the order of the Aarry_ListView_addUbi resource: 0 opens the message
		// top-up screen, 1 opens the help screen, and any other row does nothing.
		switch (arg2) {
		case 0:
			intent=new Intent(UMoneyFace.this, UMoneyFace_AddByMessage.class);
			startActivity(intent);
			break;
		case 1:
			intent=new Intent(UMoneyFace.this, UMoneyFace_Help.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void addListener() {
		listView.setOnItemClickListener(itemListener);
		listView.setOnItemSelectedListener(itemSelectedListener);
	}

	// 列表项的点击监听
	public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			dealUbi(arg2);
		}

	};

	// 焦点选择点击事件监听
	public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Records the focused row position whenever the selection moves.
			currentListViewFcouceIndex = arg2;

		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(getUserCoinInforAsync!=null){
			// cancel(true) interrupts the background fetch, and a cancelled AsyncTask does not
			// call onPostExecute, so no message reaches the handler.
			getUserCoinInforAsync.cancel(true);
		}
		if(handler!=null){
			handler=null;
		}
	}

}
