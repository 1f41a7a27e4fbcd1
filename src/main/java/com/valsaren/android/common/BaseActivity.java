/*
 * Base for the frame's Activities: each one, on create, becomes BaseControl.mContext and joins a
 * static list, and leaves that list in onDestroy. It offers an info dialog, a reconnect dialog
 * that replaces the network thread using the server addresses a subclass stored in serverIP and
 * serverPort, and exitFrame. exitFrame stops the ping and network threads and the sound, resets
 * the shared game fields in BaseControl and finishes every listed Activity. Subclasses must fill
 * serverIP and serverPort before a reconnect can be offered.
 */
package com.valsaren.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.valsaren.android.frame.NEThread;

import java.util.ArrayList;

/**
 * 游戏框架界面的基类: 登录、房间和游戏界面共用的对话框、重新连接和退出。
 */
public class BaseActivity extends Activity {
	private String Tag = "BaseActivity";

	// 前置服务器地址, 由LoginActivity设置, 重新连接时使用
	protected static String[] serverIP;
	protected static int[] serverPort;

	// 框架中打开着的界面, exitFrame时全部关闭
	private static ArrayList<BaseActivity> frameActivities = new ArrayList<BaseActivity>();

	// 按钮可点击标志, 一次只处理一个操作
	protected boolean buttonflg = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, which subclasses call only after super.onCreate
		// returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The newest created Activity becomes the shared context; nothing here hands it back to an
		// older one when that one returns to the front.
		BaseControl.mContext = this;
		frameActivities.add(this);
	}

	@Override
	protected void onDestroy() {
		frameActivities.remove(this);
		super.onDestroy();
	}

	/**
	 * 显示提示信息, 只有一个"确定"按钮; 信息为null时不显示。
	 */
	public void showDialog(String msgStr) {
		if (msgStr == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(msgStr);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 网络断开: 询问是否用新的NEThread重新连接同样的服务器, 或者退出框架。
	 */
	public void showNetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("网络连接中断，是否重新连接？");
		builder.setCancelable(false);
		builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Util.printLog(Tag, "reconnect");
				dialog.dismiss();
				// 旧线程不能重新启动, 停止它并建立新的线程
				if (BaseControl.netThread != null) {
					BaseControl.netThread.interrupt();
				}
				// The new thread reports to whatever Handler is in BaseControl.mHandler now, which
				// is the one the most recent screen installed.
				BaseControl.netThread = new NEThread(BaseControl.mHandler, serverIP, serverPort);
				BaseControl.netThread.start();
			}
		});
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				exitFrame();
			}
		});
		builder.create().show();
	}

	/**
	 * 退出框架: 停止线程和声音, 清除游戏状态, 关闭框架的所有界面, 回到大厅的房间列表。
	 * 可以在网络线程中调用。
	 */
	public void exitFrame() {
		Util.printLog(Tag, "exitFrame");
		// 停止ping线程, 它结束时自己清空BaseControl.bThread
		if (BaseControl.bThread != null) {
			BaseControl.bThread.close();
		}
		// 停止网络线程, RoomActivity.onDestroy时清空BaseControl.netThread
		if (BaseControl.netThread != null) {
			BaseControl.netThread.interrupt();
		}
		// 关闭声音
		if (BaseControl.mSoundPlayerManager != null) {
			BaseControl.mSoundPlayerManager.closeMusic();
		}
		// 清除游戏状态
		BaseControl.mGameSurfaceView = null;
		BaseControl.playroom = null;
		BaseControl.nowView = Const.DISPLAY_NONE;
		BaseControl.gameState = Const.GAME_STATE_NO_STATE;
		BaseControl.bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_SHOWING;
		BaseControl.isReady = false;
		BaseControl.lookOn = false;
		BaseControl.roomflg = false;
		BaseControl.error_message = null;
		// 关闭框架的所有界面, 回到大厅的房间列表
		for (int i = 0; i < frameActivities.size(); i++) {
			frameActivities.get(i).finish();
		}
	}

	/**
	 * 显示服务器返回的错误信息(如果有), 然后清除。
	 */
	public void showErrorMessage() {
		// The message is shown once; clearing it stops the next call from showing it again.
		if (BaseControl.error_message != null) {
			showDialog(BaseControl.error_message);
			BaseControl.error_message = null;
		}
	}
}
