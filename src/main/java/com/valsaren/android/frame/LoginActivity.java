/*
 * First screen of the game frame. It copies the user, the front-server list and the room from the
 * launching Intent into BaseControl and BaseActivity's serverIP and serverPort, then creates the
 * sound manager and a placeholder for the own player. It then installs a main-looper Handler as
 * BaseControl.mHandler and starts an NEThread with that Handler. The thread reports login progress
 * as messages: the Handler updates the status text, opens RoomActivity once login completes, exits
 * when the server closes the connection, or offers to reconnect on a network error.
 */
package com.valsaren.android.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.TextView;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Room;
import com.valsaren.android.common.SoundPlayerManager;
import com.valsaren.android.common.Util;
import com.valsaren.gamehall.ui.R;

/**
 * 登录游戏房间: 读取大厅传来的参数, 启动NEThread, 登录成功后打开RoomActivity。
 */
public class LoginActivity extends BaseActivity {

	private String Tag = "LoginActivity";
	private TextView loginTextView;
	// RoomActivity只打开一次
	private boolean roomOpened = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Util.printLog(Tag, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_login);
		loginTextView = (TextView) this.findViewById(R.id.GameLoginTextView);
		loginTextView.setText("正在登录房间，请稍候...");

		// 大厅传过来的用户和房间信息
		Intent intent = getIntent();
		BaseControl.userId = intent.getIntExtra("userid", 0);
		BaseControl.userName = intent.getStringExtra("username");
		BaseControl.userPwd = intent.getStringExtra("userpwd");
		// A missing serverSum gives 0 and so zero-length arrays; a missing serverIPi gives null
		// and a missing port gives 0.
		int serverSum = intent.getIntExtra("serverSum", 0);
		serverIP = new String[serverSum];
		serverPort = new int[serverSum];
		for (int i = 0; i < serverSum; i++) {
			serverIP[i] = intent.getStringExtra("serverIP" + i);
			serverPort[i] = intent.getIntExtra("serverPort" + i, 0);
		}
		BaseControl.playroom = new Room();
		BaseControl.playroom.setName(intent.getStringExtra("roomname"));
		BaseControl.playroom.setWyip(intent.getStringExtra("roomserverIP"));
		// The room server port is kept as the string passed in.
		BaseControl.playroom.setWyport(intent.getStringExtra("roomserverPort"));

		// 屏幕尺寸
		Display display = getWindowManager().getDefaultDisplay();
		BaseControl.windowsWidth = display.getWidth();
		BaseControl.windowsHight = display.getHeight();

		BaseControl.mSoundPlayerManager = new SoundPlayerManager();
		// 自己的信息在收到自己的用户数据前先建好
		BaseControl.playerMyself = new GamePlayer();
		BaseControl.playerMyself.setID(BaseControl.userId);
		BaseControl.playerMyself.setWTableID((short) -1);
		BaseControl.playerMyself.setCbChairID((byte) -1);
		BaseControl.nowView = Const.DISPLAY_LOGIN;

		// setHandler must run before the thread is built, because the NEThread constructor
		// receives the current value of BaseControl.mHandler; reversing the order would hand it
		// null or a previous screen's Handler.
		setHandler();
		BaseControl.mHandlerFlag = true;
		// 连接并登录在线程的run()中进行
		BaseControl.netThread = new NEThread(BaseControl.mHandler, serverIP, serverPort);
		BaseControl.netThread.start();
	}

	// 处理登录消息
	private void setHandler() {
		// The main Looper makes handleMessage run on the UI thread even though the network thread
		// sends the messages, which is needed because it changes views and starts Activities.
		BaseControl.mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case -106:
					switch (msg.arg1) {
					case 50:	// 登陆成功
						loginTextView.setText("登录成功，正在进入房间...");
						break;
					case 51:	// 登陆完成, 进入房间
						// finish() does not stop this Handler at once, so a repeated 51 arriving
						// before the screen is gone would otherwise open RoomActivity a second
						// time.
						if (!roomOpened) {
							roomOpened = true;
							Intent intent = new Intent();
							intent.setClass(LoginActivity.this, RoomActivity.class);
							startActivity(intent);
							finish();
						}
						break;
					}
					break;
				case -56:	// 服务器的提示信息
					if (msg.obj != null) {
						loginTextView.setText((String) msg.obj);
					}
					break;
				case 0:
					// 登陆成功的0没有文字; 带文字的是服务器关闭了连接
					if (msg.arg1 == 0 && msg.obj != null) {
						Util.DisplayToast(LoginActivity.this, (String) msg.obj, 2);
						exitFrame();
					}
					break;
				case 10:	// 网络错误
					// A reconnect reuses the serverIP and serverPort read from the Intent above.
					showNetDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键: 放弃登录, 退出框架
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling does not also run;
			// exitFrame finishes this screen itself.
			exitFrame();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
