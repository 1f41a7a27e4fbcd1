/*
 * Runs the game hall's startup sequence behind a progress bar, then opens MainFace. Four network
 * steps run one at a time on the AsyncIMIS task: user info by IMSI, the hall's version, the game
 * menu with a recommended game, and system messages. Each task result becomes a message for the
 * main-thread handler. The handler updates the progress text and launches the next step, or
 * retries a failed one using the shared conectSum counter. Results are kept in BaseControl
 * statics, and a newer hall version can send the user to the download screen instead.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.ImageControl;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.FileControl;
import com.valsaren.gamehall.data.XML_GameListData;
import com.valsaren.gamehall.data.XML_GridViewGameData;
import com.valsaren.gamehall.data.XML_UserInfor;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Random;
import java.util.concurrent.TimeoutException;

public class ChinaGameHall extends Activity {
	private ProgressBar progressbar;
	private TextView tvprogress;
	private static String Tag = "ChinaGameHall";
	/**
	 * Retry count shared by all four steps. Each success resets it to 0, and each failure retries
	 * while it is below 3. A step therefore gets at most four attempts: the counter goes 0→1→2→3,
	 * and the fourth failure takes the failure branch.
	 */
	private int conectSum = 0;
	/**
	 * Written by sendImsiToServer on the AsyncTask worker thread and read by the handler on the
	 * main thread, where it is appended to the final user-info failure dialog.
	 */
	public String errorMsg = "";
	private Intent intent;
	/**
	 * Replaced on each hallinfo run; the version handler and the update dialog's buttons read its
	 * verid and isforceupdate after the reply arrives.
	 */
	private XML_GridViewGameData hallVerInfor = new XML_GridViewGameData();
	/**
	 * Versions parsed from the installed hall package and from the server reply; kept in fields so
	 * the update dialog can show both.
	 */
	public Double lastHallVerid_double = 0.0;
	public Double nowHallVerid_double = 0.0;
	private AsyncIMIS mAsyncIMIS;
	private int screenWidth;
	/**
	 * URL of the recommended game's detail XML, built in the halllist step from randomGameId.
	 */
	public String recomandGameUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// remove the leftover downloaded hall apk directory
		File tempFile = new File(BaseControl.HALL_APK_PATH);
		Util.printLog(Tag, "before delete start..");
		// Only an existing directory is removed; a missing path, or a plain file at that path, is
		// left alone.
		if (tempFile.isDirectory()) {
			Util.printLog(Tag, "delete start..");
			// The FileControl is constructed with this activity before the static deleteDir call;
			// the instance itself is not kept.
			new FileControl(this);
			FileControl.deleteDir(tempFile);
			Util.printLog(Tag, "is deleted:" + (!tempFile.isDirectory()));
			Util.printLog(Tag, "delete over..");
		}

		// Both preference files get a "-1" → "-1" entry committed on every start, before any
		// network step runs.
		this.writeGameVerid("-1", "-1", BaseControl.settings_id);
		this.writeGameId("-1", "-1", BaseControl.settings_id);
		// Views must be bound before the first task starts, because the handler writes into
		// tvprogress as soon as the first result arrives.
		this.initContent(); // 初始化界面
		mAsyncIMIS = new AsyncIMIS();
		// Starts the chain sendimis → hallinfo → halllist → systemmsg; the handler launches each
		// next step when the previous one succeeds.
		mAsyncIMIS.execute("sendimis"); // 通过IMSI获取登录ID等信息
	}

	public void getUserPhoneNo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or an empty string, for example when the SIM carries no
		// number; the value is stored as is.
		BaseControl.phoneId = tm.getLine1Number();
		Util.printLog(Tag, "User phoneNo.:" + BaseControl.phoneId);
	}

	/**
	 * Runs on the worker thread. Returns whether the server filled BaseControl.userInfor for this
	 * device. On false it leaves a reason in errorMsg, unless the reply parses as "true" or as the
	 * timeout text, which clear it. A timeout or a null during parsing also gives false.
	 */
	public boolean sendImsiToServer() {
		// The account URL is kept in BaseControl so that the error-parsing calls below query the
		// same address.
		BaseControl.REGITORLOGINURL = BaseControl.myUrls.getAccountInfor();
		Util.printLog("==imsi get id==", "" + BaseControl.REGITORLOGINURL);
		try {
			boolean res = BaseControl.domParse.getUserInforByIMSI(
					BaseControl.REGITORLOGINURL, BaseControl.userInfor);
			if (!res) {
				try {
					String Msg = BaseControl.domParse
							.parseReturn(BaseControl.REGITORLOGINURL);
					if (Msg.equals("true") || Msg.equals("请求超时")) {
						errorMsg = "";
					} else {
						errorMsg = BaseControl.domParse
								.parseErrorXml(BaseControl.REGITORLOGINURL);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					return false;
				}
			}
			return res;
		} catch (TimeoutException e) {
			e.printStackTrace();
			return false;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Stores the user's fields under the BaseControl key names in the private USERINFORFILENAME
	 * preferences, committed synchronously in one edit.
	 */
	public void saveUserInfor(XML_UserInfor userInfor) {
		SharedPreferences settings = getSharedPreferences(
				BaseControl.USERINFORFILENAME, MODE_PRIVATE);
		settings.edit().putString(BaseControl.USERID, userInfor.getUserid())
				.putString(BaseControl.PASSWORD, userInfor.getPassword())
				.putString(BaseControl.LOGINNAME, userInfor.getLoginname())
				.putString(BaseControl.PASSWORD, userInfor.getPassword())
				.putString(BaseControl.FACEID, userInfor.getFaceid())
				.putString(BaseControl.TYPE, userInfor.getType()).commit();
	}

	/**
	 * Called from onCreate and again on every configuration change, so it runs more than once: it
	 * reloads the installed-app list, rebinds the views and resizes the progress bar to the
	 * current width.
	 */
	public void initContent() {
		BaseControl.manager = this.getPackageManager();
		BaseControl.getAllApps();
		tvprogress = (TextView) findViewById(R.id.MainFace_MainActivityTextView01);
		progressbar = (ProgressBar) findViewById(R.id.MainFace_MainActivityProgressBar01);
		progressbar.setIndeterminate(true);
		getWindowsSize();
		getUserPhoneNo();
		setSize();
	}

	/**
	 * Needs BaseControl.bigarr and BaseControl.apps; it is called only from the systemmsg handler
	 * branches, which run after the halllist step has succeeded.
	 */
	public void recordInstalledAppVerid() {
		// record verid of installed applications
		for (int i = 0; i < BaseControl.apps.size(); i++) {
			ResolveInfo info = BaseControl.apps.get(i);

			String appName = info.loadLabel(BaseControl.manager).toString();
			// The app's label is matched against the downloaded menu to find its game id. The
			// version stored in the XML under ROOT comes first, and the installed package is asked
			// only when that lookup is null or empty.
			String id = BaseControl.getGameIdByArrAndLable(
					BaseControl.bigarr, appName);
			// 保存游戏版本号
			String verid = BaseControl.domParse
					.getValueByKey(id, BaseControl.ROOT);
			Util
					.printLog(Tag, "appVerid(from xml):"
							+ verid);
			if (verid == null || verid.equals("")) {
				String appPackageName = info.activityInfo.packageName;
				Util.printLog(Tag, "appPackageName(from apk):"
						+ appPackageName);
				if (!(appPackageName.equals(""))) {
					String appVerid = BaseControl
							.getVeridByLableAndPackageName(appName,
									appPackageName, 1);
					Util.printLog(Tag, "appVerid(from apk):"
							+ appVerid);
					// An empty version from the package writes nothing, so GAMEID_VERID keeps its
					// earlier value for that id.
					if (!appVerid.equals("")) {
						Util.printLog(Tag, "app size"
								+ BaseControl.apps.size());
						// 写入已经安装app的版本号
						writeGameVerid(id, appVerid, BaseControl.settings_id);
						Util.printLog(Tag, "*****write apk verid" + id + "/"
								+ appVerid);
					}
				}
			}
		}
	}
	
	//无网络时提示
	private void netConectError(String msg) {
		// Modal notice shown when a step has failed its last retry; its only button finishes the
		// activity, which ends the loading sequence.
		new AlertDialog.Builder(ChinaGameHall.this).setTitle("提示").setMessage(
				msg).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ChinaGameHall.this.finish();
					}
				}).show();
	}

	private void getWindowsSize() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Width in pixels of the default display, read on each initContent call and used by
		// setSize.
		screenWidth = display.getWidth();
	}

	// 设置进度条的尺寸
	private void setSize() {
		android.view.ViewGroup.LayoutParams progressbarparames = progressbar
				.getLayoutParams();
		// Multiplied before dividing so integer division loses less: a 480-pixel screen gives
		// 480*4/5 = 384, and 481 also gives 384.
		progressbarparames.width = screenWidth * 4 / 5;
		progressbar.setLayoutParams(progressbarparames);
	}

	/**
	 * Commits gameid → gameverid into the private GAMEID_VERID preferences; a repeated id
	 * overwrites the earlier version.
	 */
	public void writeGameVerid(String gameid, String gameverid,
			SharedPreferences settings) {
		getSharedPreferences(BaseControl.GAMEID_VERID, MODE_PRIVATE).edit()
				.putString(gameid, gameverid).commit();
	}

	/**
	 * Opens the game detail screen for the hall itself, with CURRENT_APP_ID as the game id and the
	 * server's version as gameverid; the caller finishes this activity afterwards.
	 */
	public void goToDownloadUpdateApk(String hallVerid) {
		intent = new Intent(ChinaGameHall.this,
				GameDownloadFace_GameAbout.class);
		Bundle extras = new Bundle();
		extras.putString("gameid", BaseControl.CURRENT_APP_ID);
		extras.putString("gameverid", hallVerid);
		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of closing. super.onKeyDown is never called, so
		// no key gets the activity's default handling here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			createExitDialog();
			break;

		default:
			break;
		}
		return false;
	}

	public void createExitDialog() {
		new AlertDialog.Builder(this).setTitle("确认退出").setMessage(
				"您确认要取消进入游戏吗？").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseControl.CURRENT_MESSAGE = "";
						BaseControl.ALLSYSTEM_MESSAGE = "";
						// Reports the exit to the server from the main thread before the process
						// is ended below.
						BaseControl.domParse.sendServerRecord(BaseControl.myUrls
								.getExitHallURL());
						BaseControl.myUrls.PORT = "8081";
						ActivityManager actMgr = (ActivityManager) ChinaGameHall.this
								.getSystemService(ACTIVITY_SERVICE);
						// restartPackage asks the system to stop this package's processes;
						// System.exit(0) then ends the current process directly.
						actMgr
								.restartPackage(ChinaGameHall.this
										.getPackageName());
						System.exit(0);
						System.gc();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			} 
		}).create().show();
	}

	// 当系统发生变化之后需要做出一些操作则复写该方法
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// Both orientations take the same path: initContent measures the display again, so the
		// progress bar is resized to 4/5 of the new width.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.initContent();
		} else {
			this.initContent();
		}
	}

	/**
	 * Commits Label → gameId into the private GAMELABLE_GAMEID preferences.
	 */
	public void writeGameId(String Label, String gameId, SharedPreferences set) {
		getSharedPreferences(BaseControl.GAMELABLE_GAMEID, MODE_PRIVATE).edit()
				.putString(Label, gameId).commit();
	}

	@Override
	public void onDestroy() {
		handler = null;
		super.onDestroy();
	}

	/**
	 * Picks a random entry from the first menu row, redrawing whenever it picks id "3", the id the
	 * hallinfo step queries for the hall itself. An empty first row, or one holding only the hall,
	 * leaves randomGameId null.
	 * bigarr must have at least one row.
	 */
	public void getRandomGameId() {
		if (BaseControl.bigarr != null) {
			while (true) {
				// Size is read again on each pass, because a redraw (continue) restarts the loop
				// body.
				int size = BaseControl.bigarr.get(0).size(); // 一级菜单下的游戏个数
				if (size != 0) {
					Random random = new Random();
					// nextInt(size) yields 0..size-1, for example 0..4 for a row of five games.
					int randomGameIdNum = random.nextInt(size);
					randomGameIdNum = randomGameIdNum % size;
					XML_GameListData oneData = BaseControl.bigarr.get(0)
							.get(randomGameIdNum);
					BaseControl.randomGameId = oneData.getId();
					if (BaseControl.randomGameId.equals(BaseControl.CURRENT_APP_ID)) {
						if (size > 1) {
							continue;
						}
						BaseControl.randomGameId = null;
					}
				} else {
					BaseControl.randomGameId = null;
				}
				break;
			}
		}

	}
	
	/**
	 * One task class runs all four steps. A fresh instance is created for every run, because an
	 * AsyncTask executes only once. params[0] names the step, and the returned string names its
	 * outcome for onPostExecute.
	 */
	private class AsyncIMIS extends AsyncTask<String, String, String> {
		private String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// An empty result matches no branch in onPostExecute, so no handler message is sent
			// for it.
			String res = "";
			String runFlg = params[0];
			this.url = "";
			if (runFlg.equals("sendimis")) {
				if (sendImsiToServer()) {
					res = "sendimis";
				} else {
					res = "sendimiserror";
				}
			} else if (runFlg.equals("hallinfo")) {
				// The hall is looked up like any other game, by CURRENT_APP_ID.
				this.url = BaseControl.myUrls.getGameInforURL(BaseControl.CURRENT_APP_ID);
				Util.printLog("==Hall verid url==", "" + this.url);
				try {
					hallVerInfor = new DomParse()
							.getOneDataFromXmlUrl(this.url);
				} catch (SocketTimeoutException e1) {
					e1.printStackTrace();
					// The handler was created on the main thread, so this message is handled
					// there, not on the worker thread. The step then reports nothing more, so
					// the old hallVerInfor is not taken as success.
					Message msg = Message.obtain();
					msg.what = BaseControl.sendHallVeridRecevieFaild;
					handler.sendMessage(msg);
					return "";
				}
				// A failed fetch gives an object without a version, which is no success either.
				if (hallVerInfor != null && hallVerInfor.getVerid() != null) {
					res = "hallinfo";
				} else {
					res = "hallinfo error";
				}
			} else if (runFlg.equals("halllist")) {
				this.url = BaseControl.myUrls.getMenuList();
				// 下载游戏菜单,存放在二维队列中
				if (BaseControl.bigarr == null) {
					try {
						BaseControl.bigarr = BaseControl.domParse
								.getGameArryLists(BaseControl.myUrls
										.getDownLoadGameList()); // 大厅通过功能码取游戏列表
						Util.printLog("BaseControl.bigarr", ""
								+ BaseControl.myUrls.getDownLoadGameList());
						// Picking the recommended game needs the freshly downloaded menu, so it
						// runs right after the fetch.
						getRandomGameId(); // 获取推荐游戏Id
						if (BaseControl.randomGameId != null) {
							recomandGameUrl = BaseControl.myUrls
									.getGameInforURL(BaseControl.randomGameId);
							try {
								BaseControl.gamedata = BaseControl.domParse
										.getOneDataFromXmlUrl(recomandGameUrl);
								Util.printLog(Tag, recomandGameUrl);
							} catch (SocketTimeoutException e1) {
								e1.printStackTrace();
								// A timeout on the recommended game's details fails the whole
								// halllist step so that it is retried. An image timeout only
								// leaves recommandGameImg null. The menu is dropped so that the retry
								// fetches it again.
								BaseControl.bigarr = null;
								return "halllist error";
							}
							// isInstalled is looked up by the recommended game's name taken from
							// the detail reply.
							BaseControl.isInstalled = BaseControl
									.loadApplications(BaseControl.gamedata
											.getName());
							ImageControl imagecontrol = new ImageControl();
							try {
								BaseControl.recommandGameImg = imagecontrol
										.getBitFromUrl(BaseControl.gamedata
												.getBigico());
							} catch (SocketTimeoutException e) {
								BaseControl.recommandGameImg = null;
								e.printStackTrace();
							}
						}

					} catch (TimeoutException e) {
						e.printStackTrace();
						return "halllist error";
					}
					if (BaseControl.bigarr != null) {
						res = "halllist";
					}
				} else {
					// 菜单已在本进程中下载过
					res = "halllist";
				}
			} else if (runFlg.equals("systemmsg")) {
				// The list is filled into BaseControl.allSystemMsgs; only when that succeeds are
				// the current id and the texts derived.
				if (BaseControl.domParse.getAllSystemMsg(
						BaseControl.myUrls.getALLMESSAGEURL(),
						BaseControl.allSystemMsgs)) {
					// 获取当前系统消息Id以取得对应消息内容
					BaseControl.systemMsgId = new DomParse()
							.getCurrentSystemMsgId(BaseControl.myUrls
									.getCURRENTMESSAGEURL(),
									BaseControl.systemMsgId);
					// If the server names no current message, the first message in the list is
					// used, which needs at least one entry.
					if (BaseControl.systemMsgId == null) {
						BaseControl.systemMsgId = BaseControl.allSystemMsgs
								.get(0).getId();
					}
					BaseControl.CURRENT_MESSAGE = new DomParse()
							.findCurrentMsgById(BaseControl.allSystemMsgs,
									BaseControl.systemMsgId);
					// Each message is appended to the current ALLSYSTEM_MESSAGE, numbered from 1.
					// Two messages "a" and "b" append "消息1:\n  a\n消息2:\n  b\n". The exit dialog
					// resets the string to empty.
					for (int j = 0; j < BaseControl.allSystemMsgs.size(); j++) {
						BaseControl.ALLSYSTEM_MESSAGE = BaseControl.ALLSYSTEM_MESSAGE
								+ "消息"
								+ (j + 1)
								+ ":\n  "
								+ BaseControl.allSystemMsgs.get(j)
										.getContent() + "\n";
					}
					if (BaseControl.ALLSYSTEM_MESSAGE != null) {
						return "systemmsg";
					} else {
						return "systemmsg error";
					}
				} else {
					res = "systemmsg error";
				}

			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// equals is tested before startsWith. The exact step names map to success, and any
			// other result with the same prefix, such as "hallinfo error", maps to that step's
			// failure.
			if (result.equals("sendimis")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				handler.sendMessage(msg);
			} else if (result.equals("sendimiserror")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieFaild;
				handler.sendMessage(msg);
			} else if (result.equals("hallinfo")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendHallVeridRecevieOk;
				handler.sendMessage(msg);
			} else if (result.startsWith("hallinfo")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendHallVeridRecevieFaild;
				handler.sendMessage(msg);
			} else if (result.equals("halllist")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendHallListRecevieOk;
				handler.sendMessage(msg);
			} else if (result.startsWith("halllist")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendHallListRecevieFaild;
				handler.sendMessage(msg);
			} else if (result.equals("systemmsg")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendSystemMsgRecevieOk;
				handler.sendMessage(msg);
			} else if (result.startsWith("systemmsg")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendSystemMsgRecevieFaild;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Created during construction on the main thread, so it is bound to that thread's looper.
	 * Every branch below therefore runs on the UI thread, where updating tvprogress and showing
	 * dialogs is allowed.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// ----userInor
			case BaseControl.sendAndRecevieOk:// 返回正确用户信息
				// Each success resets the shared counter, so the next step starts with its own
				// full set of retries.
				conectSum = 0;
				tvprogress.setText("用户信息获取成功，检查游戏版本...");
				mAsyncIMIS = null;
				mAsyncIMIS = new AsyncIMIS();
				mAsyncIMIS.execute("hallinfo");
				break;
			case BaseControl.sendAndRecevieFaild:// 向服务器发送发送IMSI号返回用户信息
				// Up to three retries after the first failure; after that the dialog shows
				// errorMsg and its button closes the activity.
				if (conectSum < 3) {
					mAsyncIMIS = null;
					mAsyncIMIS = new AsyncIMIS();
					mAsyncIMIS.execute("sendimis");
					conectSum++;
				} else {
					netConectError("信息获取失败！" + errorMsg);
				}
				break;
			// --------------------- hall verid
			case BaseControl.sendHallVeridRecevieOk: {
				conectSum = 0;
				// Mode 2 asks for the installed hall's version; an empty result skips the
				// comparison and goes straight to the menu step.
				String lastHallVerid = BaseControl.getVeridByLableAndPackageName(
						BaseControl.HALL_APPNAME,
						BaseControl.HALL_PACKAGENAME, 2);
				Util.printLog(Tag, "lastHallVerid by apk:"
						+ lastHallVerid);
				if (lastHallVerid.equals("")) {
					Util.printLog(Tag, "lastHallVerid=null!");
					tvprogress.setText("检查大厅版本完成，获取大厅菜单信息...");
					mAsyncIMIS = null;
					mAsyncIMIS = new AsyncIMIS();
					mAsyncIMIS.execute("halllist");
				} else {
					// Both versions are parsed as decimals. A non-numeric or null server verid
					// lands in the catch, which shows a dialog and breaks without starting another
					// step.
					try {
						lastHallVerid_double = Double
								.parseDouble(lastHallVerid);
						nowHallVerid_double = Double
								.parseDouble(hallVerInfor
										.getVerid());

					} catch (Exception e2) {
						Common.getSureDialog(ChinaGameHall.this, "提示", "游戏的版本号解析异常！")
								.show();
						e2.printStackTrace();
						break;
					}
					Util.printLog("===hallVerInfor",
							""
									+ String
											.valueOf(hallVerInfor));
					Util
							.printLog(
									"===hallVerInfor.verid",
									""
											+ hallVerInfor
													.getVerid());
					Util.printLog("==hall verid compare==",
							nowHallVerid_double + "/"
									+ lastHallVerid);
					// Only a strictly higher server version prompts: server 1.2 against installed
					// 1.1 prompts, and equal versions do not. As decimals, 1.10 equals 1.1 and
					// counts as lower than 1.9.
					if (nowHallVerid_double > lastHallVerid_double) {
						progressbar.setIndeterminate(true);
						AlertDialog.Builder alert_hall_verid = new AlertDialog.Builder(
								ChinaGameHall.this);
						alert_hall_verid.setTitle("版本提示").setMessage(
								"此游戏有新版本(" + nowHallVerid_double + "/"
										+ lastHallVerid_double + "),请下载最新版本！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												goToDownloadUpdateApk(hallVerInfor
														.getVerid());
												finish();
											}
										}).setNegativeButton("暂不下载",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// isforceupdate must be exactly "true" to force the
												// update; any other text lets the user continue to
												// the menu.
												boolean isforce = hallVerInfor
														.getIsforceupdate()
														.equals("true") ? true
														: false;
												if (isforce) {
													Common
															.DisplayToast(
																	ChinaGameHall.this,
																	"必须更新后才能进入！",
																	2);
													finish();
												} else {
													tvprogress
															.setText("检查游戏版本完成，获取游戏菜单信息...");
													mAsyncIMIS = null;
													mAsyncIMIS = new AsyncIMIS();
													mAsyncIMIS
															.execute("halllist");
												}
											}
										}).show();
					} else {
						tvprogress.setText("检查版本完成，获取系统信息...");
						mAsyncIMIS = null;
						mAsyncIMIS = new AsyncIMIS();
						mAsyncIMIS.execute("halllist");
					}
				}
				break;
			}
			// A timeout inside the hallinfo task also arrives here, sent straight from the worker
			// thread.
			case BaseControl.sendHallVeridRecevieFaild:
				if (conectSum < 3) {
					mAsyncIMIS = null;
					mAsyncIMIS = new AsyncIMIS();
					mAsyncIMIS.execute("hallinfo");
					conectSum++;
				} else {
					netConectError("版本信息获取失败！");
				}
				break;
			// ----------------- hall list------------------
			case BaseControl.sendHallListRecevieOk: {
				conectSum = 0;
				tvprogress.setText("游戏列表下载完成,下载系统信息...");
				mAsyncIMIS = null;
				mAsyncIMIS = new AsyncIMIS();
				mAsyncIMIS.execute("systemmsg");
			}
				break;
			case BaseControl.sendHallListRecevieFaild:
				if (conectSum < 3) {
					mAsyncIMIS = null;
					mAsyncIMIS = new AsyncIMIS();
					mAsyncIMIS.execute("halllist");
					conectSum++;
				} else {
					netConectError("游戏信息获取失败！");
				}
				break;
			// ----------------- all system msg------------------
			case BaseControl.sendSystemMsgRecevieOk: {
				// Installed versions are recorded now, while bigarr from the halllist step is
				// loaded, before MainFace opens.
				recordInstalledAppVerid();
				conectSum = 0;
				tvprogress.setText("下载完成,准备进入...");
				Intent itent = new Intent(ChinaGameHall.this, MainFace.class);
				startActivity(itent);
				ChinaGameHall.this.finish();
				break;
			}
			case BaseControl.sendSystemMsgRecevieFaild:
				if (conectSum < 3) {
					mAsyncIMIS = null;
					mAsyncIMIS = new AsyncIMIS();
					mAsyncIMIS.execute("systemmsg");
					conectSum++;
				} else {
					// System messages are optional: after the last retry the hall still opens
					// MainFace, with whatever message text has been built.
					conectSum = 0;
					recordInstalledAppVerid();
					tvprogress.setText("下载完成，准备进入...");
					Intent itent1 = new Intent(ChinaGameHall.this, MainFace.class);
					startActivity(itent1);
					ChinaGameHall.this.finish();
				}
				break;

			default:
				break;
			}

		}
	};

}
