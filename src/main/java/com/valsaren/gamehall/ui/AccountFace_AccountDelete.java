/*
 * Lists the bound accounts from BaseControl.allaccount in a ListView and deletes the one the user
 * taps once the user confirms. A tap stores the row position in currentItemIndex and opens a
 * confirm dialog. Confirming shows Common.waitDialog and starts a background task that calls the
 * delete URL for the account at that position, then refreshes the global list. The task writes a
 * result text into resOfDeleteResult and posts sendAndRecevieOk to handler, which closes the wait
 * dialog and shows the text. Rows are built in allaccount's order, so one position indexes both
 * the list and allaccount.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_MainFace_Room;
import com.valsaren.gamehall.data.MainFace_RoomData;
import com.valsaren.gamehall.data.XML_AccoutListData;

import java.util.ArrayList;

public class AccountFace_AccountDelete extends MainActivity {
	private String Tag = "AccountFace_AccountDelete";
	/**
	 * Created in onCreate and set to null in onDestroy; onPostExecute checks for null before
	 * posting, so a result that arrives after destroy shows nothing.
	 */
	public Handler handler = null;
	private ListView lvAccout;
	/**
	 * Written on the UI thread by the tap listener, then read on the task's worker thread and by
	 * the result dialog's OK button, so it must still name the tapped row when the task finishes.
	 */
	private int currentItemIndex;
	private Adapter_MainFace_Room adapter = new Adapter_MainFace_Room(this);
	public deleteAccountAsync deleteAccountAsync = null;
	/**
	 * Written by doInBackground before the message is posted, and read by the handler's dialog on
	 * the UI thread.
	 */
	private	String resOfDeleteResult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_accountdelete);
		inintContent();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case BaseControl.sendAndRecevieOk: {
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					new AlertDialog.Builder(AccountFace_AccountDelete.this)
							.setTitle("提示")
							.setMessage(resOfDeleteResult)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											// Only the success text set in doInBackground is known
											// to contain this word; the timeout text does not, so
											// a timeout leaves the row in place.
											if(resOfDeleteResult.contains("成功")){
												// Removes the row at the same position that was
												// taken out of allaccount, which keeps later
												// positions aligned with the global list.
												adapter.deleteItem(currentItemIndex);
												adapter.notifyDataSetChanged();
												lvAccout.setAdapter(adapter);
												lvAccout.postInvalidate();
										}}}).show();
				}
				break;
				}
			}
		};
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Only redraws the rows already in the adapter; it does not rebuild them from allaccount.
		adapter.notifyDataSetChanged();
		lvAccout.setAdapter(adapter);
		lvAccout.postInvalidate();
	}

	public void inintContent() {
		lvAccout = (ListView) findViewById(R.id.MainFace_AccountDeleteListView01);
		// Clearing first keeps a repeated call from adding every account twice.
		adapter.clearAdapter();
		addItemsToAdapter();
		adapter.notifyDataSetChanged();
		lvAccout.setAdapter(adapter);
		lvAccout.postInvalidate();
		addListener();
	}

	// 添加item条目加入到Adapter适配器中
	public void addItemsToAdapter() {
		 // One row per account, in list order, with the two icons decoded again for each row; an
		 // empty allaccount gives an empty list.
		 for(int i=0;i<BaseControl.allaccount.size();i++){
			 MainFace_RoomData data = new MainFace_RoomData(BitmapFactory.decodeResource(getResources(),
			 R.drawable.menu_mobile),
			 BitmapFactory.decodeResource(getResources(), R.drawable.small_dengjiqueen), BaseControl.allaccount.get(i).getLoginname(), "");
			 adapter.addItem(data);
		 }
		adapter.notifyDataSetChanged();
	}

	public void addListener() {
		lvAccout.setOnItemClickListener(itemClickListener);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			
			default:
				break;
			}

		}
	};

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int index,long id) {
			// The row position doubles as the index into BaseControl.allaccount, because
			// addItemsToAdapter adds rows in that same order.
			currentItemIndex = index;
			showAlertDialog(AccountFace_AccountDelete.this, BaseControl.allaccount.get(index).getLoginname()).show();
		}

	};

	/**
	 * number is the login name shown in the confirm text; the cancel button does nothing beyond
	 * closing the dialog.
	 */
	private Dialog showAlertDialog(Context context,String number) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle("删除帐号");
		alert.setMessage("确认删除"+number+"？");
		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						Common.waitDialog = Common.getWaitDialog(
								AccountFace_AccountDelete.this, "正在删除帐号...");
						Common.waitDialog.show();
						deleteAccountAsync = new deleteAccountAsync();
						// The string argument is not read; doInBackground picks the account
						// through currentItemIndex.
						deleteAccountAsync.execute(new String[] { "" });
					}
				});
		alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		return alert.create();
	}

	@Override
	public void onDestroy() {
		Util.printLog(Tag,"onDestroy..");
		super.onDestroy();
		// A task cancelled here does not get onPostExecute, so no message reaches the handler.
		if(deleteAccountAsync!=null)
			deleteAccountAsync.cancel(true);
		if(handler!=null)
			handler = null;
		this.finish();
	}
	
	
	private class deleteAccountAsync extends AsyncTask<String, String, String> {
		String url;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			String url = BaseControl.myUrls.getDeleteAccountURL(BaseControl.allaccount.get(currentItemIndex).getUserid());
			String deleteres = BaseControl.domParse.parseReturn(url);
			// After a confirmed delete the account list is fetched again and replaces
			// BaseControl.allaccount. If that fetch returns null, the deleted account is taken out
			// of the old list instead, so list positions still match allaccount.
			if(deleteres.equals("true")){
				String allcounturl = BaseControl.myUrls.getAllBindAccount();
				ArrayList<XML_AccoutListData> allaccount = BaseControl.domParse.parseAccoutListXml(allcounturl);
				if (allaccount != null) {
					BaseControl.allaccount = allaccount;
				} else {
					BaseControl.allaccount.remove(currentItemIndex);
				}
				resOfDeleteResult = "删除帐号成功！";
				res = "OK";
			}else if(deleteres.equals("请求超时")){
				resOfDeleteResult = "删除帐号请求超时！";
				res = "FALSE";
			} else {
				// Failure details come from a second request to the same delete URL, parsed as an
				// error document.
				String error = BaseControl.domParse.parseErrorXml(url);
				resOfDeleteResult ="删除帐号失败!\n"+error ;
				res = "FALSE";
			}
			return res;

		}

		/**
		 * Both branches post the same code, so the handler shows resOfDeleteResult for success and
		 * failure alike, and the text alone decides whether the row is removed.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("OK")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null)
					handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null)
					handler.sendMessage(msg);
			}
		}
	}
}
