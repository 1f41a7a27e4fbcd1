/*
 * Lists every account in BaseControl.allaccount by login name and switches the active account.
 * Clicking a row records its index and opens a confirm dialog. Confirming either reports that the
 * row is already the current account, or starts an AsyncTask. The task posts the switch for that
 * row's user id, reloads user, coin and sex/age data into BaseControl, and writes a result text.
 * onPostExecute sends OK or failure to the handler, which dismisses the shared wait dialog, shows
 * the text and, on success, updates the shown name and current index. currentItemIndex is shared
 * by the listeners, the confirm dialog and the background task, so it must be set before the task
 * starts.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_MainFace_Room;
import com.valsaren.gamehall.data.MainFace_RoomData;

import java.util.concurrent.TimeoutException;

public class AccountFace_AccountSwich extends com.valsaren.gamehall.ui.MainActivity
{
	public String Tag = "AccountFace_AccountSwich";
	
	private TextView tvcurentAccountName;
	private ListView listView;
	private Adapter_MainFace_Room adapter;
	private Intent intent;
	/**
	 * Filled by getWindowsSize; setSize reads screenHeight to size the list.
	 */
	private int screenWidth;
	private int screenHeight;
	public SwitchAccountAsync SwitchAccountAsync;
	/**
	 * Written on the background thread and shown by the handler in both branches.
	 */
	private String resOfSwitchResult = "";
	/**
	 * Set to null in onDestroy, after which onPostExecute drops the result.
	 */
	public Handler handler = null;
	/**
	 * 当前用户的索引号。
	 */
	private int currentAccountItemIndex;
	/**
	 * 当前被点击的那一项的索引号。
	 */
	private int currentItemIndex;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainface_accountchange);
		initContent();
		// The adapter already holds one row per account, because initContent filled it.
		listView.setAdapter(adapter);
		addListener();
		
		handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Dialog sureDialog;
				switch(msg.what)
				{
				case BaseControl.sendAndRecevieOk:	//切换成功
					if(Common.waitDialog != null)
					{
						Common.waitDialog.dismiss();
					}
					sureDialog = Common.getSureDialog(AccountFace_AccountSwich.this, "提示", resOfSwitchResult);
					sureDialog.show();
					// userInfor was reloaded by the task, so this shows the new account's login
					// name.
					tvcurentAccountName.setText(BaseControl.userInfor.getLoginname());
					// Only a switch the server accepted makes the chosen row the current one.
					currentAccountItemIndex = currentItemIndex;
					Util.printLog("==currentAccountItemIndex=", "--currentAccountItemIndex:"+currentAccountItemIndex);
					break;
				case BaseControl.sendAndRecevieFaild:	//切换失败
					if(Common.waitDialog != null)
					{
						Common.waitDialog.dismiss();
					}
					sureDialog = Common.getSureDialog(AccountFace_AccountSwich.this, "提示", resOfSwitchResult);
					sureDialog.show();
					break;
				}
			}
		};
	}
	public void initContent()
	{
		tvcurentAccountName = (TextView)findViewById(R.id.MainFace_ChangeAcountTextView01);
		listView = (ListView)findViewById(R.id.MainFace_ChangeAcountListView01);
		adapter = new Adapter_MainFace_Room(this);
		adapter.notifyDataSetChanged();
		
		//当前用户
		tvcurentAccountName.setText(BaseControl.userInfor.getLoginname());
		//所有用户
		for(int i=0; i<BaseControl.allaccount.size(); i++)
		{
			if(BaseControl.allaccount.get(i).getLoginname().equals(BaseControl.userInfor.getLoginname()))
			{
				currentAccountItemIndex = i;
				Util.printLog("==currentAccountItemIndex=", "--currentAccountItemIndex:"+currentAccountItemIndex);
				
				MainFace_RoomData data = new MainFace_RoomData(
						BitmapFactory.decodeResource(getResources(), R.drawable.menu_mobile), 
						BitmapFactory.decodeResource(getResources(), R.drawable.small_dengjiqueen), 
						BaseControl.allaccount.get(i).getLoginname(),
						""
						);
				adapter.addItem(data);
			} else
			{
				MainFace_RoomData data = new MainFace_RoomData(
						BitmapFactory.decodeResource(getResources(), R.drawable.menu_mobile), 
						BitmapFactory.decodeResource(getResources(), R.drawable.small_dengjiqueen), 
						BaseControl.allaccount.get(i).getLoginname(),
						""
						);
				adapter.addItem(data);
			}
		}
		adapter.notifyDataSetChanged();
		listView.invalidate();
		// Must run before setSize, which reads the screenHeight set here.
		getWindowsSize();
		setSize();
	}
	public void addListener()
	{
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemSelectedListener(itemSlectedLisetener);
		listView.setOnTouchListener(this);
	}
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			default:
				break;
			}
		}
	};
	/**
	 * listView监听。
	 */
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The position equals the index in allaccount, because initContent added the rows in
			// that order.
			currentItemIndex = arg2;
			dealGameAccount(arg2);
		}
	};
	/**
	 * 选中监听。
	 */
	public AdapterView.OnItemSelectedListener itemSlectedLisetener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Selection by keys also updates currentItemIndex, so the confirm dialog and the task
			// use the last row clicked or selected.
			currentItemIndex = arg2;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}; 
	/**
	 * 切换并异步提交到服务器。
	 */
	private class SwitchAccountAsync extends AsyncTask<String , String, String>
	{
		String url;
		@Override
		protected String doInBackground(String... params) {
			String res = "";
			url = params[0];
			
			String SWITCHACOUNROLR = "";
			// The user id comes from the row chosen through currentItemIndex, read when the task
			// runs.
			SWITCHACOUNROLR = BaseControl.myUrls.getSubmitSwitchURL(
					BaseControl.allaccount.get(currentItemIndex).getUserid());
			Util.printLog("==switch url==", ""+SWITCHACOUNROLR);
			DomParse domParse = new DomParse();
			String switchres = domParse.parseReturn(SWITCHACOUNROLR);
			// On "true", user info, coin info and sex/age are reloaded. The switch counts as done
			// only if the user info was reloaded and coinInfor and userInfor are both non-null
			// afterwards.
			if (switchres.equals("true")) {
				//重新发送请求获取，玩家信息。
				boolean reloaded = false;
				try {
					reloaded = new DomParse().getUserInforByIMSI(BaseControl.REGITORLOGINURL,	BaseControl.userInfor);
				} catch (TimeoutException e) {
					e.printStackTrace();
				}

				String conInforUrl = BaseControl.myUrls.getMyCoinInforURL();
				// Replaces the shared coin info; a null result is treated as failure below.
				BaseControl.coinInfor = BaseControl.domParse.getCoinInfor(conInforUrl);

				//登录成功
				String[] userInfo = BaseControl.domParse.getUserSexAndAge(BaseControl.myUrls
						.getSubmitSwitchURL(BaseControl.userInfor.getUserid()));
				// Sex and age are overwritten only when a non-null pair comes back.
				if(userInfo != null)
				{
					BaseControl.userInfor.setSex(userInfo[0]);
					BaseControl.userInfor.setAge(userInfo[1]);
				}
				

				// Example: the server accepts the switch but the user info reload times out, so
				// reloaded stays false and the result is "FALSE" with the network message.
				if (!reloaded || BaseControl.coinInfor == null || BaseControl.userInfor == null)
				{
					resOfSwitchResult = "联网失败，请检查网络连接是否正常！";
					res = "FALSE";
				} else {
					resOfSwitchResult ="帐号切换成功！";
					res = "OK";
				}
			}else if(switchres.equals("请求超时"))
			{
				resOfSwitchResult = "联网失败，请检查网络连接是否正常！";
				res = "FALSE";
			} else {
				String error = BaseControl.domParse.parseErrorXml(SWITCHACOUNROLR);
				// The server's error text is appended to the fixed failure prefix.
				resOfSwitchResult = "帐号切换失败！" + error;
				res = "FALSE";
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// "OK" becomes sendAndRecevieOk and every other result becomes sendAndRecevieFaild.
			if(result.equals("OK"))
			{
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if(handler != null)
				{
					handler.sendMessage(msg);
				}
			} else
			{
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieFaild;
				if(handler != null)
				{
					handler.sendMessage(msg);
				}
			}
		}
	}
	/**
	 * 弹出切换用户的确认对话框。
	 * @param index
	 */
	public void dealGameAccount(int index)
	{
		// The dialog names the account from the adapter row at this position.
		Dialog dia = showAlertDialog(this, adapter.getItem(index).getName());
		dia.show();
	}
	private void getWindowsSize()
	{
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
	}
	public void setSize()
	{
		ViewGroup.LayoutParams listViewparame = listView.getLayoutParams();
		// The list takes half the screen height; for a 800-pixel-high display it is 400.
		listViewparame.height = this.screenHeight*1/2;
		listView.setLayoutParams(listViewparame);
	}
	/**
	 * 切换用户，提交数据。
	 * @param context
	 * @param number
	 * @return
	 */
	private Dialog showAlertDialog(final Context context,String number)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("用户切换");
		alert.setMessage("确认切换到" + number + "？");
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Dialog sureDialog;
				// Equal indexes mean the chosen row is already the active account, so no request
				// is sent.
				if(currentAccountItemIndex == currentItemIndex )
				{
					sureDialog = Common.getSureDialog(AccountFace_AccountSwich.this, "切换失败", "该用户为当前用户！");
					sureDialog.show();
				}else
				{
					Common.waitDialog = Common.getWaitDialog(AccountFace_AccountSwich.this, "正在切换中...");
					Common.waitDialog.show();
					SwitchAccountAsync = new SwitchAccountAsync();
					// The URL is built inside doInBackground from currentItemIndex, so the
					// argument only fills the task's url field.
					SwitchAccountAsync.execute(new String[]{""});
				}
			}
		});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return alert.create();
	}
	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		super.onDestroy();
		if(SwitchAccountAsync != null)
		{
			// cancel(true) may interrupt the background thread, and a cancelled AsyncTask does not
			// call onPostExecute.
			SwitchAccountAsync.cancel(true);
		}
		if(handler != null)
		{
			handler = null;
		}
		finish();
	}
}
