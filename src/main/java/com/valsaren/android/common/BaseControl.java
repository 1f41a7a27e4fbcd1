/*
 * Holds the client's shared state as public static fields with no methods or locking; Activities,
 * the game view and the network thread read and write them directly. Values live as long as the
 * process. BaseActivity.exitFrame resets the game and room fields, while the user details and
 * screen size stay until the next login overwrites them.
 */
package com.valsaren.android.common;

import android.os.Handler;

import java.util.Hashtable;

/**
 * 游戏端全局状态: 游戏界面和网络线程共用的静态数据。
 */
public class BaseControl {
	// 网络线程(由LoginActivity创建)
	public static BasicNetThread netThread = null;
	// ping线程
	public static BasicThread bThread = null;
	// 当前游戏画面, 不在游戏中时为null
	public static BaseSurfaceView mGameSurfaceView = null;
	// 当前界面的Handler
	public static Handler mHandler = null;
	// 为true时网络线程才处理数据包
	public static boolean mHandlerFlag = false;
	// 当前界面的Activity
	public static BaseActivity mContext = null;
	// 音效
	public static SoundPlayerManager mSoundPlayerManager = null;

	// 当前界面 Const.DISPLAY_*
	public static byte nowView = Const.DISPLAY_NONE;
	public static byte displayID;
	// 游戏状态 Const.GAME_STATE_*
	public static byte gameState = Const.GAME_STATE_NO_STATE;
	// 准备阶段 Const.GAME_READY_SHOW_PHRASE_*, 初始为SHOWING, 这样第一局也显示开始按钮
	public static byte bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_SHOWING;
	/**
	 * Reset to false by exitFrame.
	 */
	public static boolean isReady = false;
	// 旁观
	public static boolean lookOn = false;
	public static boolean isDemoMode = false;
	public static boolean isMatch = false;
	public static boolean coinGame = false;
	// RoomActivity已打开
	public static boolean roomflg = false;

	// 用户信息
	public static int userId;
	/**
	 * userName and userPwd come from the launching Intent's extras, set in LoginActivity.onCreate.
	 */
	public static String userName;
	public static String userPwd;
	/**
	 * LoginActivity creates this with table -1 and chair -1 before any user data arrives.
	 */
	public static GamePlayer playerMyself = null;
	// 当前房间
	public static Room playroom = null;
	// 会员等级名称
	public static Hashtable<String, String> memberInfo = null;
	// 服务器返回的错误信息, 由BaseActivity.showErrorMessage显示
	public static String error_message = null;

	// 屏幕尺寸
	public static int windowsWidth;
	/**
	 * Width and height are the default display's size in pixels at login time.
	 */
	public static int windowsHight;
	public static int statusBarHeight;
	// 头像大小
	public static int headImageSize;
}
