/*
 * Lists the game rooms held in BaseControl.room and passes the chosen room to LoginActivity. The
 * list is rebuilt from that shared array whenever the screen restarts or resumes. A tap packs the
 * user's identity, every front server address and the room's address into the login intent. A left
 * swipe on the list acts as the back key.
 */
package com.valsaren.gamehall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valsaren.android.frame.LoginActivity;
import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_Room;
import com.valsaren.gamehall.data.Room;

public class RoomListActivity extends MainActivity {
	private String Tag = "RoomList";
	private int selectedItem;
	private LinearLayout roomListLinearLayout;
	private ImageView roomListImageView;
	private ListView roomListView;
	private Adapter_Room roomListAdapter;
	private int roomListlastX;
	private int roomListcurX;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Util.printLog(Tag, "onCreate");
		super.onCreate(savedInstanceState);
		// Any failure while building the views is logged and not rethrown, so onCreate still
		// returns normally.
		try {
			setContentView(R.layout.game_roomlist);

			roomListLinearLayout = (LinearLayout) this
					.findViewById(R.id.GameRoomListLinearLayout);
			roomListImageView = (ImageView) this
					.findViewById(R.id.GameRoomListImageView);

			roomListView = (ListView) this
					.findViewById(R.id.GameRoomListListView);
			roomListAdapter = new Adapter_Room(this);
			roomListView.setAdapter(roomListAdapter);
			roomListView.setOnItemClickListener(roomListViewListener);
			roomListView.setOnTouchListener(roomListViewOnTouchListener);

		} catch (Exception e) {
			Util.printLog(Tag, e.toString());
		}

	}
	
	
	/**
	 * Clears the adapter, adds every room in array order, then tells the list to redraw; a null
	 * array leaves the list empty.
	 */
	protected void onRestart(){
		Util.printLog(Tag, "onRestart");
		 
		roomListAdapter.notifyDataSetChanged();
		roomListAdapter.clearItems();
		if (BaseControl.room != null) {
			for (int i = 0; i < BaseControl.room.length; i++) {
				roomListAdapter.addItem(BaseControl.room[i]);
			}
		}
		roomListAdapter.notifyDataSetChanged();
		super.onRestart();
	}


	/**
	 * The system also calls onResume after onRestart, so a returning screen rebuilds the list
	 * again from the same array.
	 */
	protected void onResume() {
		Util.printLog(Tag, "onResume");

		roomListAdapter.notifyDataSetChanged();
		roomListAdapter.clearItems();
		if(BaseControl.room!=null){
		for (int i = 0; i < BaseControl.room.length; i++) {
			roomListAdapter.addItem(BaseControl.room[i]);
		}}
		roomListAdapter.notifyDataSetChanged();
		
		super.onResume();

	}

	AdapterView.OnItemClickListener roomListViewListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView parent, View view, int position, long id) {
			selectedItem = position;			
			sendRoom();

		}
	};

	private void sendRoom() {
		Intent listIntent = new Intent();
		listIntent.setClass(this, LoginActivity.class);
		// The clicked position indexes the adapter, whose items follow the order of
		// BaseControl.room.
		Room room = roomListAdapter.getItem(selectedItem);
		
		if (listIntent != null) {
			listIntent.putExtra("imsi", BaseControl.localimsi);

			listIntent.putExtra("userid",
					Integer.valueOf(BaseControl.userInfor.getUserid()));
			listIntent.putExtra("username",
					BaseControl.userInfor.getLoginname());
			listIntent.putExtra("userpwd", BaseControl.userInfor.getPassword());
			Util.printLog("==user info==", "imsi"+BaseControl.localimsi+"/user id:"+BaseControl.userInfor.getUserid()+"/user name:"+BaseControl.userInfor.getLoginname());
			// Login needs at least one front server; with none, a notice dialog is shown and
			// nothing is started.
			if(BaseControl.frontServerIP!=null&&BaseControl.frontServerIP.length!=0)
			{
				listIntent.putExtra("serverSum", BaseControl.frontServerIP.length);
				// Servers are added as numbered pairs, so two servers give serverSum 2 with
				// serverIP0, serverPort0, serverIP1 and serverPort1; frontServerPORT must be at
				// least as long as frontServerIP.
				for(int i=0;i<BaseControl.frontServerIP.length;i++){
					String keyIP = "serverIP" + i, keyPort = "serverPort" + i;
					listIntent.putExtra(keyIP,BaseControl.frontServerIP[i]);
					listIntent.putExtra(keyPort,BaseControl.frontServerPORT[i]);
					Util.printLog("BaseControl.frontServerIP[i]", ""+BaseControl.frontServerIP[i]);
				}
				
				listIntent.putExtra("roomserverIP",room.getWyip());
				Util.printLog("room ip", ""+room.getWyip());
				listIntent.putExtra("roomserverPort",room.getWyport());
				listIntent.putExtra("roomname",room.getName());
				this.startActivity(listIntent);
			}else
			{
				Common.getSureDialog(RoomListActivity.this,"提示", "抱歉,站点解析异常！").show();
			}
		}
	}

	// A swipe of more than 20px to the left acts as the back key
	View.OnTouchListener roomListViewOnTouchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			Util.printLog(Tag, "GridView.OnTouchListener");
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				roomListlastX = roomListcurX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				roomListcurX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// lastX holds the press point and curX the last move, so a press at 200 and a move
				// to 170 gives a gap of 30 and sends back; a release with no move gives 0.
				if ((roomListlastX - roomListcurX) > 20) {
					KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_BACK);
					// Returns onKeyDown's result; every other event returns false, so the ListView
					// still scrolls and takes clicks.
					return onKeyDown(key.getKeyCode(), key);
				}
			}
			return false;
		}

	};

}
