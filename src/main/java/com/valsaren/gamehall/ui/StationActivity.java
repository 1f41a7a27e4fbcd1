/*
 * Shows the game stations for the current app in a list and opens the room list for the tapped
 * station. onCreate starts a StationTask with the station URL. The task parses the stations into
 * the shared BaseControl.stationArrayList and then posts a success or failure code to the static
 * mhandler. On success the handler copies the shared list into the adapter and attaches the click
 * listener; on failure it shows an alert and closes the screen. onRestart refills the adapter from
 * the shared list, and onDestroy clears both the handler and the shared list.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_Station;
import com.valsaren.gamehall.data.Station;

/****************************************
 * 主要用于站点列表的显示及事件的处理
 * 
 * 
 ***************************************/
public class StationActivity extends MainActivity {
	public static Handler mhandler;
	private String Tag = "StationActivity";
	private ListView stationListView;

	private LinearLayout stationLinearLayout;
	private ImageView stationImageView;
	private int selectedItem;
	private Adapter_Station stationAdapter;
	private boolean selectedItemFlg;
	private String loginURI;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_station);
		// The progress dialog stays up until the handler receives either result code from the
		// task.
		super.showProgressDialog("站点信息读取中...");
		this.selectedItemFlg = false;
		/**
		 * 发送站点信息请求
		 */
		loginURI = BaseControl.myUrls.getGameStationURL(BaseControl.CURRENT_APP_ID);
		Util.printLog("==Station infor==", "" + loginURI);
		// The task's result is delivered on the main thread only after onCreate returns, so
		// mhandler and stationListView below are already assigned when the handler runs.
		new StationTask().execute(new String[] { loginURI });
		stationAdapter = new Adapter_Station(this);

		mhandler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				/**
				 * 站点链接向请求成功
				 */
				case BaseControl.sendAndRecevieOk:
					Station station;
					// Only the first success message fills the list; selectedItemFlg stays true
					// afterwards, so a later success message just closes the dialog.
					if ((BaseControl.stationArrayList != null)
							&& (!selectedItemFlg)) {
						selectedItemFlg = true;
						/**
						 * 把站点信息放到路ListView列表内
						 */
						stationAdapter.clearItems();
						for (int i = 0; i < BaseControl.stationArrayList.size(); i++) {
							station = BaseControl.stationArrayList.get(i);
							stationAdapter.addItem(station);
						}
						stationListView.setAdapter(stationAdapter);
						stationListView.setOnItemClickListener(listener);

					}
					closeProgressDialog();
					break;

				/**
				 * 站点链接向请求失败
				 */
				case BaseControl.sendAndRecevieFaild:
					closeProgressDialog();
					// mhandler is set to null in onDestroy; in that case the screen finishes at
					// once without showing a dialog.
					if (mhandler != null) {
						AlertDialog failDialog = Common.getSureDialog(StationActivity.this, "提示",
								"游戏服务器链接失败！");
						// On failure this screen closes once the dialog is dismissed.
						failDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								finish();
							}
						});
						failDialog.show();
					} else {
						finish();
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		stationLinearLayout = (LinearLayout) this
				.findViewById(R.id.GameStationLinearLayout);
		stationImageView = (ImageView) this
				.findViewById(R.id.GameStationImageView);
		stationListView = (ListView) this.findViewById(R.id.GameStationListView);

	}

	/***
	 * 点击站点时操作
	 * 
	 * 
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// The position is kept in a field because sendStation reads it both for the room
			// lookup and for the intent extra.
			selectedItem = position;
			stationListView.setSelection(position);
			sendStation();
		}
	};

	@Override
	protected void onRestart() {
		if (stationAdapter != null) {
			stationAdapter.clearItems();
		} else {
			stationAdapter = new Adapter_Station(this);
		}
		Station station;
		if (BaseControl.stationArrayList != null) {
			for (int i = 0; i < BaseControl.stationArrayList.size(); i++) {
				station = BaseControl.stationArrayList.get(i);
				stationAdapter.addItem(station);
			}
		} else {
			// A null shared list leaves nothing to show, so the screen closes instead of showing
			// an empty list.
			finish();
		}
		stationAdapter.notifyDataSetChanged();
		super.onRestart();
	}

	private void sendStation() {

		// The chosen station's room is handed on through the shared BaseControl.room, and the row
		// position goes along as the int extra "flag".
		BaseControl.room = stationAdapter.getStationRoom(selectedItem);
		final Intent listIntent = new Intent(this, RoomListActivity.class);
		Bundle listBundle = new Bundle();
		listBundle.putInt("flag", selectedItem);
		listIntent.putExtras(listBundle);
		startActivity(listIntent);
	}

	@Override
	protected void onDestroy() {
		// Clearing the static handler makes a StationTask that is still running skip its message
		// instead of posting to a destroyed screen.
		if (mhandler != null) {
			mhandler = null;
		}
		if (BaseControl.stationArrayList != null) {
			BaseControl.stationArrayList.clear();
			BaseControl.stationArrayList = null;
		}
		if (stationAdapter != null) {
			stationAdapter.clearItems();
		}
		super.onDestroy();
	}

}
