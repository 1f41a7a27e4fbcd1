package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Common_SendMessage;
import com.valsaren.gamehall.common.Util;

/**
 * Invite-a-friend screen, opened from the MainFace menu "邀请好友". It loads the invitation text
 * from the server, sends it by SMS to the number entered and records the invitation on the server.
 */
public class FriendFace extends MainActivity {
	/** 日志打印 */
	private String Tag = "FriendFace";
	/**
	 * The friend's number and the text of the last invitation sent. URLS.getAskFriendRecordURL
	 * reads both, so they are set before the record request is built.
	 */
	public static String friendno = "";
	public static String msg = "";

	/** 控件对象 */
	private ImageButton btnSend, btnBack;
	private EditText etnum, etmsg;

	/** 服务器返回的邀请短信内容 */
	private String addFriendMsg = "";

	/** 异步线程，请求网络 */
	private askFriendAsync askFriendAsync = null;

	/** 定义Handler 通知主线程更新 */
	public Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_askforfriends);

		// 初始化控件
		inintContent();

		// 261: invitation text loaded; 262: loading it failed; 263: the invitation was sent and
		// recorded.
		handler = new Handler() {
			public void handleMessage(Message message) {
				super.handleMessage(message);
				switch (message.what) {
				case BaseControl.sendAndRecevieOk:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					etmsg.setText(addFriendMsg);
					break;
				case BaseControl.sendAndRecevieFaild:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					// The text field stays editable, so the user can still write the invitation.
					Common.getSureDialog(FriendFace.this, "提示", "邀请信息获取失败！")
							.show();
					break;
				case 263:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					AlertDialog.Builder buider = new AlertDialog.Builder(FriendFace.this);
					buider.setTitle("发送成功").setMessage("邀请短信发送成功！");
					buider.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									FriendFace.this.finish();
								}
							});
					buider.create().show();
					break;
				default:
					break;
				}
			}
		};
	}

	public void inintContent() {
		etnum = (EditText) findViewById(R.id.MainFace_AskForFriendsEditText01);
		etmsg = (EditText) findViewById(R.id.MainFace_AskForFriendsEditText02);
		btnSend = (ImageButton) findViewById(R.id.MainFace_AskForFriendsButton01);
		btnBack = (ImageButton) findViewById(R.id.MainFace_AskForFriendsButton02);

		addListener();

		// The task starts before handler is assigned in onCreate. Its result arrives on the main
		// thread only after onCreate returns, so the handler is in place by then.
		Common.waitDialog = Common.getWaitDialog(FriendFace.this, "正在获取邀请信息...");
		Common.waitDialog.show();
		askFriendAsync = new askFriendAsync();
		askFriendAsync.execute("getMsg");
	}

	public void addListener() {
		btnSend.setOnClickListener(clickListener);
		btnBack.setOnClickListener(clickListener);
	}

	/**
	 * 按钮事件监听
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 发送邀请
			case R.id.MainFace_AskForFriendsButton01:
				String num = etnum.getText().toString().trim();
				String text = etmsg.getText().toString();

				// Accepts 11-digit mobile numbers only, see Common_SendMessage.isPhoneNumber.
				if (!Common_SendMessage.isPhoneNumber(num)) {
					Common.getSureDialog(FriendFace.this, "提示", "请输入正确的手机号码！")
							.show();
					etnum.requestFocus();
					break;
				}

				if (!Common_SendMessage.siwithin70(text)) {
					Common.getSureDialog(FriendFace.this, "提示", "邀请内容不能超过70个字！")
							.show();
					etmsg.requestFocus();
					break;
				}

				friendno = num;
				msg = text;
				Util.printLog(Tag, "send invite to:" + friendno);

				if (Common_SendMessage.sendMessage(FriendFace.this, friendno, msg)) {
					// The SMS is queued; the invitation is then recorded on the server.
					Common.waitDialog = Common.getWaitDialog(FriendFace.this, "正在发送邀请...");
					Common.waitDialog.show();
					askFriendAsync = new askFriendAsync();
					askFriendAsync.execute("record");
				} else {
					Common.getSureDialog(FriendFace.this, "提示", "发送失败！").show();
				}
				break;
			// 返回
			case R.id.MainFace_AskForFriendsButton02:
				finish();
				break;
			}
		}
	};

	/**
	 * "getMsg" loads the invitation text and "record" records the sent invitation. Each instance
	 * is executed once.
	 */
	private class askFriendAsync extends AsyncTask<String, String, String> {
		String flag;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			flag = params[0];
			if (flag.equals("getMsg")) {
				String url = BaseControl.myUrls.getAddFriendMsgURL();
				Util.printLog("==add friend msg url==", "" + url);
				addFriendMsg = BaseControl.domParse.parseAddFriendXml(url);
				// parseAddFriendXml gives "" or null when no message was read.
				if (addFriendMsg != null && !addFriendMsg.equals("")) {
					res = "OK";
				} else {
					res = "FALSE";
				}
			} else if (flag.equals("record")) {
				String url = BaseControl.myUrls.getAskFriendRecordURL();
				Util.printLog("==ask friend record url==", "" + url);
				// The reply is not read, so the result does not depend on it.
				BaseControl.domParse.sendAddUbiRecord(url);
				res = "OK2";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Message message = Message.obtain();
			if (result.equals("OK")) {
				message.what = BaseControl.sendAndRecevieOk;
			} else if (result.equals("OK2")) {
				message.what = 263;
			} else {
				message.what = BaseControl.sendAndRecevieFaild;
			}
			// handler is null once onDestroy has run; the result is then dropped.
			if (handler != null) {
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		super.onDestroy();
		if (askFriendAsync != null) {
			askFriendAsync.cancel(true);
		}
		if (handler != null) {
			handler = null;
		}
	}
}
