/*
 * Runs the game-room screen: a grid of tables built from BaseControl.playroom and the network
 * thread's desk data, with dialogs to sit down, watch a player or view player details. onCreate
 * sets shared state in BaseControl (roomflg, nowView, mHandler) and installs a main-looper Handler
 * on BaseControl.netThread, so server replies are handled on the UI thread. Sit-down and look-on
 * requests go out through netThread; the handler either shows the reply text in a dialog or starts
 * ChinaGameChess when no game view is open. The inherited buttonflg works as an action gate:
 * starting an action clears it, and a reply, dismissal or cancel sets it again. The back key and
 * the exit menu item close the basic thread, the music and the network thread.
 */
package com.valsaren.android.frame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.android.chess.ChinaGameChess;
import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicThread;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.gamehall.ui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class RoomActivity extends BaseActivity {
	
	private String Tag = "RoomActivity";
	private ImageButton roomImageButton01;
	private ImageButton roomImageButton02;
	private GridView roomGridView;
	private RelativeLayout roomRelativeLayout;
	private TextView roomTextView;
	
	/**
	 * Holds one Desk per table; grid position p and desk index p are the same table, shown to the
	 * user as number p+1.
	 */
	private DeskAdapter roomDiskAdapter;
	/**
	 * Rebuilt by showDiskDialog on each open, together with dialogItem and dialogItemHashMap; the
	 * map is keyed by the exact item text, plus a "Desk" key for the table, so the click listener
	 * can turn the chosen text back into a player or a desk.
	 */
	private CharSequence[] roomDialogitems = null;
	private ArrayList dialogItem = new ArrayList();
	private GamePlayer dialogGamePlayer = null;
	private HashMap dialogItemHashMap = new HashMap();
	/**
	 * Decoded once here and passed to Util.getHeadImages with a face ID to make the icon for the
	 * info dialog.
	 */
	private Bitmap faceBitmap = null;
	// 当前显示的对话框
	private AlertDialog roomAlertDialog;
	
	
	private int roomListcurX;
	private int roomListlastX;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Util.printLog(Tag, "onCreate");
		super.onCreate(savedInstanceState);
		// Any exception during setup is only logged, and the steps after the failing one are
		// skipped.
		try
		{			
			// 设置全局标志位
			BaseControl.roomflg = true;	//进入房间房间
			
			// The handler checks nowView before it refreshes the grid or starts the game, so it
			// must be set before messages can arrive.
			BaseControl.nowView = Const.DISPLAY_ROOM;
			faceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.face);
			
			setContentView(R.layout.game_room);
			// setHandler creates BaseControl.mHandler, so it has to run before the next line
			// passes that handler to netThread.
			setHandler();
			BaseControl.netThread.setHandler(BaseControl.mHandler);
			roomRelativeLayout = (RelativeLayout)this.findViewById(R.id.GameRoomRelativeLayout);
			roomTextView = (TextView)this.findViewById(R.id.GameRoomTextView);
			roomGridView = (GridView)this.findViewById(R.id.GameRoomGridView);
			// Needs roomRelativeLayout and roomTextView, so it runs after both views are looked
			// up.
			setInitSize();
			roomGridView.setOnItemClickListener(desklistener);
			roomGridView.setOnTouchListener(roomGridViewOnTouchListener);
			
			roomDiskAdapter = new DeskAdapter(RoomActivity.this, BaseControl.playroom.getCbTableUser());
			// Creates a blank Desk for each table index from 0 to WTableCount-1, then merges the
			// network thread's current desk data into them. For example, a WTableCount of 20 gives
			// desks 0 to 19.
			for(int i=0; i<BaseControl.playroom.getWTableCount(); i++){
				Desk desk = new Desk((short)i);
				roomDiskAdapter.addItem(desk);
			}
			roomDiskAdapter.addItem(BaseControl.netThread.getRoomDesk());
			roomGridView.setAdapter(roomDiskAdapter);
	    	//设置可以点击
	    	buttonflg = true;
	    	BaseControl.mHandlerFlag = true;
	    	// A new BasicThread is created and started on every onCreate; exit and back close it
	    	// through BaseControl.bThread.
	    	BaseControl.bThread = new BasicThread();
	    	BaseControl.bThread.start();
	    	super.showErrorMessage();
		}catch(Exception e){
			Util.printLog(Tag, e.toString());
		}
	}	
	//处理消息
	private void setHandler() {
		// Bound to the main looper, so handleMessage runs on the UI thread even when the network
		// thread posts the message. Each call replaces the shared handler with a new one owned by
		// this activity.
		BaseControl.mHandler = new Handler(Looper.getMainLooper())
        {
             public void handleMessage(Message msg)
             {
                     // msg.what selects the message group and msg.arg1 the kind inside it; msg.obj
                     // carries either display text or, for room updates, a Vector of desk data.
                     switch(msg.what)
                     {
                     case 3:		// 网络错误消息
                    	 buttonflg = true;
                    	 // Only arg1 -96 and -107 show the text; any other value only reopens the
                    	 // gate.
                    	 switch(msg.arg1){
						case -96:
							if(msg.obj != null){
								showDialog((String)msg.obj);
							}
							break;
						case -107:
							if(msg.obj != null){
								showDialog((String)msg.obj);
							}
							break;
						}
                    	 break;
                     case 4:		// 网络消息
                    	 switch(msg.arg1){
						case 2:
							Util.printLog(Tag, "RECV :IDS_USER_ANS_SIT_DOWN>>>>>>>>>>@#@#@#@#>>>>>");
							buttonflg = true;
							// A positive arg2 shows the reply text and keeps mHandlerFlag set.
							// Otherwise the game activity starts as a seated player (lookOn
							// false), but only if no game surface exists and the game view is not
							// current, so a repeated reply cannot start it twice.
							if(msg.arg2 > 0){
								if(msg.obj != null){
									showDialog((String)msg.obj);
								}
								BaseControl.mHandlerFlag = true;
							}else if(BaseControl.mGameSurfaceView == null && BaseControl.nowView != Const.DISPLAY_GAME){
								BaseControl.lookOn = false;
								BaseControl.mHandlerFlag = false;
								Intent intent = new Intent();
								intent.setClass(RoomActivity.this, ChinaGameChess.class);
								startActivity(intent);						}
							break;
						// The look-on reply uses the text itself as the outcome: text present
						// means it is shown, text absent means the game opens in watching mode
						// (lookOn true) under the same single-start guard.
						case 8:
							buttonflg = true;
							if(msg.obj != null){
								String msgStr = (String)msg.obj;
								BaseControl.mHandlerFlag = true;
								showDialog(msgStr);
							}else if(BaseControl.mGameSurfaceView == null && BaseControl.nowView != Const.DISPLAY_GAME){
								BaseControl.lookOn = true;
								BaseControl.mHandlerFlag = false;
								Intent intent = new Intent();
								intent.setClass(RoomActivity.this, ChinaGameChess.class);
								startActivity(intent);
							}
							break;
                    	case 19:
							buttonflg = true;
							if(msg.obj != null){
								showDialog((String)msg.obj);
							}
							break;
						}
                    	 break;
                     case 10:		// 断网后重新登录
                    	 // The reconnect dialog is shown only when a shared context has been set.
                    	 if(BaseControl.mContext != null){
                    		 showNetDialog();
                    	 }
                    	 break;
                     case 0:
                    	 switch(msg.arg1){
 						// Reconnecting failed, so the whole frame is left rather than only this
 						// screen. A login after a reconnect also sends 0, without a text.
 						case 0:// 没有成功重新连接网络
 							if(msg.obj == null){
 								break;
 							}
 							Util.DisplayToast(RoomActivity.this, (String)msg.obj, 2);
 							exitFrame();// 退出框架
 							finish();
 							break;
                    	 }
                    	 break;
                     // Only arg1 3 shows text, but the gate is reopened for every arg1 in this
                     // group.
                     case -56:		// 网络消息
                		 buttonflg = true;
                    	 switch(msg.arg1){
							case 3:
								if(msg.obj != null){
									showDialog((String)msg.obj);
								}
								break;
							}
                    	 break;
                     case -103:		// 网络消息
                    	 switch(msg.arg1){
						case 1:
							Util.printLog(Tag, "GR_BROADCAST_TABLE_STATUS");
							break;
						case 2:
							Util.printLog(Tag, "GR_ROOM_UPDATE");
							// Updates arriving while another screen is current are dropped here;
							// onRestart reloads the desks from netThread.getRoomDesk() when this
							// screen comes back.
							if(BaseControl.nowView == Const.DISPLAY_ROOM)
							{
									roomGridView.postInvalidate();
									roomDiskAdapter.notifyDataSetChanged();
									// Merges the Vector of desk data from the message into the
									// adapter; the notify and invalidate calls around it redraw
									// the grid with the new state.
									roomDiskAdapter.addItem((Vector)msg.obj);
									roomDiskAdapter.notifyDataSetChanged();
									roomGridView.postInvalidate();
							}
							
							break;
						}
                    	 break;
                     case -104:		// 网络消息
                    	 switch(msg.arg1){
						case 2:
							Util.printLog(Tag, "GR_BROADCAST_USER_LEFT");
							break;
						case 3:
							Util.printLog(Tag, "GR_BROADCAST_USER_STATUS");
							// Shows the message text and then reopens the gate.
							showDialog((String)msg.obj);
							//设置可以点击
					    	buttonflg = true;
							break;
						}
                    	 break;
                     case -105:		// 网络消息
                    	 // Room info, score header and member info messages are only logged on
                    	 // this screen.
                    	 switch(msg.arg1){
						case 1:
							Util.printLog(Tag, "GR_ROOM_INFO");
							break;
						case 2:
							Util.printLog(Tag, "GR_SCORE_HEADER");
							break;
						case 5:
							Util.printLog(Tag, "GR_MEMBER_INFO");
							break;
						}
                    	 break;
                     default:
                             break;
                     }
             }
        };
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		Util.printLog(Tag, "onCreateOptionsMenu");
		menu.add(0,Const.MENU_USER_INFO, 0 , R.string.menu_user_info).setIcon(R.drawable.menu_user_info);
		menu.add(0,Const.MENU_QUITE_START , 0 , R.string.menu_quite_start).setIcon(R.drawable.menu_mymsg);
		menu.add(0,Const.MENU_REQUEST_EXIT , 0 , R.string.menu_request_exit).setIcon(R.drawable.menu_request_exit);
		// Also records the top of the window's visible frame as BaseControl.statusBarHeight while
		// the menu is created.
		Rect frame = new Rect();
		this.getWindow().findViewById(android.R.id.content).getWindowVisibleDisplayFrame(frame);
		BaseControl.statusBarHeight = frame.top;
		return super.onCreateOptionsMenu(menu);
	}
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Util.printLog(Tag, "onMenuItemSelected");
		// Gate: while an action is pending, the selection is ignored. Otherwise the gate closes,
		// and each branch either reopens it or leaves that to a dialog or server reply. Quick seat
		// reopens it only when no seat is found, and exit does not reopen it.
		if(!buttonflg)
			return false;
		else
			buttonflg = false;
		
		switch (item.getItemId()) {
		// Item id 0 does nothing but reopen the gate.
		case 0:
			buttonflg = true;
			break;
		case Const.MENU_USER_INFO://个人信息
			showPersonInfoDialog(BaseControl.playerMyself);
			break;
		case Const.MENU_QUITE_START:// 快速找座位
			quiteFindChair();
			break;
		case Const.MENU_REQUEST_EXIT:// 退出程序
			// Shutdown order here matches the back key: basic thread, music, then network thread;
			// each step is skipped when its object is null.
			if(BaseControl.bThread != null){
				BaseControl.bThread.close();
			}
			if(BaseControl.mSoundPlayerManager != null){
				BaseControl.mSoundPlayerManager.closeMusic();
			}
			if(BaseControl.netThread != null){
				BaseControl.netThread.close();
			}
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	protected void onRestart() {
		Util.printLog(Tag, "onRestart");
		BaseControl.nowView = Const.DISPLAY_ROOM;
		// A new handler is created and given to netThread so that replies reach this screen again
		// after it returns to the front.
		setHandler();
		BaseControl.mHandlerFlag = true;
		if(BaseControl.mHandler != null){
			BaseControl.netThread.setHandler(BaseControl.mHandler);
		}
		// Merges the network thread's current desks into the adapter and redraws, catching up on
		// updates dropped while another screen was current.
		roomGridView.postInvalidate();
		roomDiskAdapter.notifyDataSetChanged();
		roomDiskAdapter.addItem(BaseControl.netThread.getRoomDesk());
		roomDiskAdapter.notifyDataSetChanged();
		roomGridView.postInvalidate();
		super.onRestart();
	}
	protected void onResume()
	{
		Util.printLog(Tag, "onResume");
		super.showErrorMessage();
        super.onResume();
	}
	// 显示游戏规则对话框
	private void showGameRuleDialog(int gameRuleId){
		// Builds a plain Dialog from the game_dialog_item layout and sets only its title text.
		Dialog gameRuleDialog = new Dialog(this);
		LayoutInflater factory = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gameRuleView = factory.inflate(R.layout.game_dialog_item, null, false);
		TextView gameRuleTextView = (TextView)gameRuleView.findViewById(R.id.GameDialogItemTextView);
		ListView view = (ListView)gameRuleView.findViewById(R.id.GameDialogItemListView);
		Button button = (Button)gameRuleView.findViewById(R.id.GameDialogItemButton);
		gameRuleTextView.setText("游戏规则");
		gameRuleDialog.setContentView(gameRuleView);
		gameRuleDialog.show();
	}
	// 显示游戏帮助对话框
	private void showGameHelpDialog(int gameHelpId){
		AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
		roomBuilder.setIcon(R.drawable.player);
		roomBuilder.setTitle("游戏帮助");
		// Fills the list from the game_help string array resource.
		ArrayAdapter<CharSequence> adapterHelp = ArrayAdapter.createFromResource(this, R.array.game_help, R.id.GameDialogItemListView);
		roomBuilder.setAdapter(adapterHelp, null);
		// 为对话框处理“确定”按钮的监听
		roomBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				buttonflg = true;
				roomAlertDialog.dismiss();
			}
		});
		roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back and OK both reopen the gate and dismiss; returning false leaves the key to
				// the dialog's own handling too.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
				return false;
			}
		});
		roomAlertDialog = roomBuilder.create();
		roomAlertDialog.show();
	}

	// 显示个人信息对话框
	private void showPersonInfoDialog(GamePlayer showGamePlayer){
		// Closes the gate without checking it; it stays closed until OK, back or a cancel from
		// outside the dialog.
		buttonflg = false;
		AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
		roomBuilder.setIcon(Util.getHeadImages(faceBitmap, showGamePlayer.getWFaceID()));
		CharSequence[] gamePersonInfo = new CharSequence[5];
		roomBuilder.setTitle("个人信息");
		gamePersonInfo[0] = "昵称：" + showGamePlayer.getUserName();
		gamePersonInfo[1] = "级别：" + showGamePlayer.getUserLevel();
		gamePersonInfo[2] = "积分：" + showGamePlayer.getScore();
		// Win rate and escape rate get a percent sign added, so a win rate of 55 shows as
		// "胜率：55%".
		gamePersonInfo[3] = "胜率：" + showGamePlayer.getWinRate() + "%";
		gamePersonInfo[4] = "逃跑率：" + showGamePlayer.getEscapeRate() + "%"; 
		roomBuilder.setItems(gamePersonInfo, null);
		// 为对话框处理“确定”按钮的监听
		roomBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				buttonflg = true;
				roomAlertDialog.dismiss();
			}
		});
		roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
				return false;
			}
		});
		// 点对话框外面取消时也恢复可点击
		roomBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				buttonflg = true;
			}
		});
		roomAlertDialog = roomBuilder.create();
		roomAlertDialog.show();
	}
	// 显示桌子对话框
	private void showDiskDialog(int diskno){
		// Gate check: a second tap while a dialog or request is pending is ignored.
		if(buttonflg){
			buttonflg = false;
		}else{
			return ;
		}
		AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
		roomBuilder.setTitle("第" + diskno + "桌");
		dialogItem = new ArrayList();
		dialogGamePlayer = null;
		dialogItemHashMap = new HashMap();
		// "返回" is always the first item.
		dialogItem.add("返回");
		dialogItemHashMap.put("返回", null);
		Desk dialogDesk = null;
		// The desk is read while holding the adapter's lock, and the item list built here is the
		// snapshot that the click listener uses later.
		synchronized(roomDiskAdapter){
			dialogDesk = roomDiskAdapter.getItem(diskno - 1);
			dialogItemHashMap.put("Desk", dialogDesk);
			// Offered only when the table has fewer players than cbTableUser and is not playing.
			// With two chairs and only player A seated, the items are 返回, 坐下, 查看A资料.
			if(dialogDesk.getPlayerCount() < roomDiskAdapter.getCbTableUser()
				&& dialogDesk.getState() != Const.DESK_STATE_PLAYING	){
				dialogItem.add("坐下");
				dialogItemHashMap.put("坐下", null);
			}
			// Watch items appear only on a full table, one per seated player. A full table with A
			// and B gives 返回, 旁观A, 旁观B, 查看A资料, 查看B资料.
			if(dialogDesk.getPlayerCount() == roomDiskAdapter.getCbTableUser()){
				for(int i=0; i<roomDiskAdapter.getCbTableUser(); i++){
					if(dialogDesk.isExistGamePlayer(i)){
						dialogGamePlayer = dialogDesk.getPlayer(i);
						dialogItem.add("旁观" + dialogGamePlayer.getUserName());
						dialogItemHashMap.put("旁观" + dialogGamePlayer.getUserName(), dialogGamePlayer);
					}
				}
			} 
			for(int i=0; i<roomDiskAdapter.getCbTableUser(); i++){
				if(dialogDesk.isExistGamePlayer(i)){
					dialogGamePlayer = dialogDesk.getPlayer(i);
					dialogItem.add("查看" + dialogGamePlayer.getUserName() + "资料");
					dialogItemHashMap.put("查看" + dialogGamePlayer.getUserName() + "资料", dialogGamePlayer);
				}
			}
		}
		
		// 设置列表选择对话框内容
		roomDialogitems = new CharSequence[dialogItem.size()];
		for(int i=0; i<dialogItem.size(); i++){
			roomDialogitems[i] = dialogItem.get(i).toString();
		}
		roomBuilder.setItems(roomDialogitems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Desk dialogDesk = null;
				Short tableId = 0;
				Integer chairId = 0;
				dialogDesk = (Desk)dialogItemHashMap.get("Desk");
				// The chosen item is matched by its text prefix; watch and info items then find
				// their player in the map by the exact text.
				if(roomDialogitems[which].toString().startsWith("坐下")){
					// Takes the lowest free chair index. This item exists only when the count was
					// below cbTableUser, so a free chair was present when the list was built. If it
					// has been taken since, the request still goes to this table, with chair 0, and
					// the server's answer tells why.
					tableId = dialogDesk.getID();
					for(int i=0; i<roomDiskAdapter.getCbTableUser();i++){
						if(dialogDesk.isExistGamePlayer(i) == false){
							tableId = dialogDesk.getID();
							chairId = i;
							break;
						}
					}
					// The lock is checked after the chair is picked. A locked table shows a toast
					// and reopens the gate without sending a request.
					if(dialogDesk.isLocked()){	// 桌子已加锁
						Util.DisplayToast(RoomActivity.this, "桌子设置了密码，无法进入", 1);
						buttonflg = true;
					}else{
						BaseControl.netThread.do_req_sit_down(tableId.shortValue(), chairId.shortValue(), null);
					}
				}else if(roomDialogitems[which].toString().startsWith("旁观")){
					dialogGamePlayer = (GamePlayer)dialogItemHashMap.get(roomDialogitems[which]);
					if(dialogDesk.isLocked()){	// 桌子已加锁
						Util.DisplayToast(RoomActivity.this, "桌子设置了密码，无法进入", 1);
						buttonflg = true;
					}else{
						// The look-on request uses the chosen player's own table and chair IDs.
						BaseControl.netThread.do_req_lookon(dialogGamePlayer.getWTableID(), dialogGamePlayer.getCbChairID(), null);
					}
				}else if(roomDialogitems[which].toString().startsWith("查看")){
					dialogGamePlayer = (GamePlayer)dialogItemHashMap.get(roomDialogitems[which]);
					// Opened from here, the info dialog keeps the gate closed until it is
					// dismissed.
					showPersonInfoDialog(dialogGamePlayer);
				}else if(roomDialogitems[which].toString().startsWith("返回")){
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
			}
		});
		roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
				return false;
			}
		});
		// 点对话框外面取消时也恢复可点击
		roomBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				buttonflg = true;
			}
		});
		roomAlertDialog = roomBuilder.create();
		roomAlertDialog.show();
	}
	/**
	 * 根据屏幕尺寸设置背景并显示房间名称
	 * @throws IOException
	 */
	private void setInitSize() throws IOException{

		Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
		// The background is scaled to BaseControl.windowsWidth by windowsHight so that it fills
		// the screen.
		roomRelativeLayout.setBackgroundDrawable(Util.changeDrawSize(bgBitmap, BaseControl.windowsWidth, BaseControl.windowsHight));
		roomTextView.setText("欢迎进入！" + " " + BaseControl.playroom.getName());
	}
	// 查找空桌子
	public void quiteFindChair()
	{
		// Scans tables in index order and takes the first one that is not full, not playing and
		// not locked, then the first empty chair in it. With two chairs, a full table 0 and table
		// 1 holding a player only in chair 0, it shows "坐下第2桌" and requests table 1, chair 1.
		int num = BaseControl.playroom.getWTableCount();
		Desk qfDesk = null;
		for(int i=0; i<num; i++){
			qfDesk = roomDiskAdapter.getItem(i);
			//            		    找未满的桌            未开始的            没锁上的
			if(qfDesk.getPlayerCount() < BaseControl.playroom.getCbTableUser() && qfDesk.getState() != Const.DESK_STATE_PLAYING
				&& qfDesk.isLocked() == false){
				for(int j=0; j<BaseControl.playroom.getCbTableUser(); j++){
					// 按顺序找空座位
					if(qfDesk.isExistGamePlayer(j) == false){
						Util.DisplayToast(RoomActivity.this, "坐下第" + String.valueOf((short)(i+1)) + "桌", 1);						
						BaseControl.netThread.do_req_sit_down((short)i, (byte)j, null);
						// Returns with the gate still closed; the sit-down reply reopens it.
						return;
					}			 		        	   
				}
			}
		}
		// Reached only when no table qualified, so the gate is reopened here.
		buttonflg = true;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Util.printLog(Tag, "onKeyDown - roomActivity");
		
        // The back key runs the same shutdown as the exit menu item. false is returned for every
        // key, so none is marked handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
		{	
        	if(BaseControl.bThread != null){
    			BaseControl.bThread.close();
    		}
    		if(BaseControl.mSoundPlayerManager != null){
    			BaseControl.mSoundPlayerManager.closeMusic();
    		}
    		if(BaseControl.netThread != null){
    			BaseControl.netThread.close();
    		}
		}
       
          return false;
	}
	
	android.widget.AdapterView.OnItemClickListener desklistener=new GridView.OnItemClickListener(){
		   public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id){
			   Util.printLog(Tag, "GridView.OnItemClickListener");
			   // Converts the grid's 0-based position into the 1-based table number that
			   // showDiskDialog expects.
			   showDiskDialog(position + 1);
		   }
	};
	
	View.OnTouchListener roomGridViewOnTouchListener = new View.OnTouchListener()
	{
		public boolean onTouch(View v, MotionEvent event) 
		{
			Util.printLog(Tag, "GridView.OnTouchListener");
			// Returning false leaves the touch to the GridView, so scrolling and item clicks still
			// work.
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		Util.printLog(Tag, "onDestroy");
		// Interrupts the network thread and then clears the shared thread and handler references
		// held in BaseControl.
		BaseControl.netThread.interrupt();
		BaseControl.netThread = null;
		if(BaseControl.mHandler != null){
			BaseControl.mHandler = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onStart() {
		Util.printLog(Tag, "onStart");
		super.onStart();
	}
}
