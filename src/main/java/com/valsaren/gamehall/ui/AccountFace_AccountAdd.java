/*
 * Adds a bound account by user id or by login name. The checkbox picks the mode (checked means id,
 * type "0"; unchecked means name, type "1"), and the OK button validates the fields, builds
 * addAccountURL, shows the shared wait dialog and starts addAccountAsync. The background task
 * requests that URL, refreshes BaseControl.allaccount on success and leaves a user-facing message
 * in addResutl, then onPostExecute posts sendAndRecevieOk. The handler shows addResutl and clears
 * the form only when the text contains "成功". The header button background is a scaled bitmap that
 * is rebuilt when the configuration changes to a non-portrait orientation.
 */
package com.valsaren.gamehall.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.XML_AccoutListData;

import java.util.ArrayList;

/**
 * 添加帐号
 */
public class AccountFace_AccountAdd extends MainActivity {
	/** 日志打印 */
	private String Tag = "AccountFace_AccountAdd";
	/** 控件对象 */
	private ImageButton btnOK, btnBg;
	private EditText etname, etpwd;
	private CheckBox chbox;
	/** 提示 */
	private TextView tvUserNameOrId;
	/** 配置背景图片 */
	private BitmapDrawable bd;
	/**
	 * Kept after decoding so onConfigurationChanged can scale it again without reading the
	 * resource.
	 */
	private Bitmap bm;

	/** 添加账户的方式 0按userid, 1按用户名 */
	private String type = "";

	/** 添加账户的url */
	private String addAccountURL;
	/** 提示绑定结果 */
	private String addResutl;

	/** 异步线程，请求网络 */
	public addAccountAsync addAccountAsync = null;

	/** 定义Handler 通知主线程更新 */
	public Handler handler = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_accountadd);

		// 初始化控件
		inintContent();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case BaseControl.sendAndRecevieOk:
					Common.waitDialog.dismiss();
					Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
							addResutl).show();
					// Among the fixed messages set in doInBackground, only the success text
					// contains "成功", so the fields are cleared and refocused only after a
					// successful add.
					if (addResutl.contains("成功")) {
						etname.setText("");
						etpwd.setText("");
						etname.setFocusableInTouchMode(true);
						etname.requestFocus();
					}
					break;

				default:
					break;
				}
			}
		};

	}

	public void inintContent() {
		btnOK = (ImageButton) findViewById(R.id.MainFace_AccountAddButton01);
		btnBg = (ImageButton) findViewById(R.id.MainFace_AccountAddButton02);
		bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.button_title_blue);
		// Width is the screen width and height is a tenth of the larger dimension; for example,
		// 480x800 gives 480x80 in either orientation.
		bd = (BitmapDrawable) Util.changeDrawSize(bm, BaseControl.screenWidth,
				BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight
						/ 10 : BaseControl.screenWidth / 10);
		btnBg.setBackgroundDrawable(bd);

		tvUserNameOrId = (TextView) findViewById(R.id.MainFace_AccountAddTextView01);
		etname = (EditText) findViewById(R.id.MainFace_AccountAddEditText01);
		etname.setFocusableInTouchMode(true);
		etpwd = (EditText) findViewById(R.id.MainFace_AccountAddEditText02);
		etpwd.setFocusableInTouchMode(true);
		chbox = (CheckBox) findViewById(R.id.MainFace_AccountAddCheckBox01);

		addListener();
	}

	public void addListener() {
		btnOK.setOnClickListener(clickListener);
		chbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Switching to id mode clears both fields, while switching back to name mode keeps
				// what was typed.
				if (chbox.isChecked()) {
					tvUserNameOrId.setText(getResources().getString(
							R.string.MainFace_String_ACCOUNTENTERIDNUMBER));

					etname.setText("");
					etpwd.setText("");
				} else {
					tvUserNameOrId.setText(getResources().getString(
							R.string.MainFace_String_ACCOUNTENTERUSERNAME));
				}
			}
		});
	}

	/**
	 * 按钮事件监听
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.MainFace_AccountAddButton01:
				String loginName = etname.getText().toString().trim();
				String pwd = etpwd.getText().toString().trim();
				String str = "用户名";

				// Id mode rejects an empty or non-numeric value with its own message before the
				// shared checks; matches needs the whole string to be digits, so "12a" fails.
				if (chbox.isChecked()) {
					type = "0";
					str = "用户id";

					if (loginName.equals("")) {
						Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
								"用户id不能为空！").show();
						break;
					}

					boolean ret = loginName.matches("[0-9]+");
					if (!ret) {
						Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
								"用户id必须为数字！").show();
						break;
					}
					etname.requestFocus();
				} else {
					type = "1";
				}

				// Both empty gives one combined message; otherwise each field is checked on its
				// own, and in id mode the name is already known to be non-empty.
				if (loginName.equals("") && pwd.equals("")) {
					Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
							"用户名和密码都不能为空！").show();
					etname.requestFocus();
					break;
				}

				if (loginName.equals("")) {
					Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
							str + "不能为空！").show();
					etname.requestFocus();
					break;
				}

				if (pwd.equals("")) {
					Common.getSureDialog(AccountFace_AccountAdd.this, "提示",
							"密码不能为空！").show();
					etpwd.requestFocus();
					break;
				}

				// type "0" or "1" tells the URL builder whether loginName is an id or a name.
				addAccountURL = BaseControl.myUrls.getAddAccountURL(loginName,
						pwd, type);
				// 该URL含有密码，不写入日志
				Util.printLog("", "==addAccount type:  " + type);

				Common.waitDialog = Common.getWaitDialog(
						AccountFace_AccountAdd.this, "正在验证帐号...");
				Common.waitDialog.show();
				addAccountAsync = new addAccountAsync();
				// The parameter is not read; the task uses the addAccountURL field set just above.
				addAccountAsync.execute(new String[] { "" });

				break;
			}
		}
	};

	/**
	 * 添加帐户异步线程
	 */
	private class addAccountAsync extends AsyncTask<String, String, String> {
		String url;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			String addaccountres = BaseControl.domParse
					.parseReturn(addAccountURL);
			// "true" means added, "请求超时" means timeout, and anything else requests the URL again
			// for error text, with a null or empty error replaced by a generic wrong-credentials
			// message.
			if (addaccountres.equals("true")) {
				String allcounturl = BaseControl.myUrls.getAllBindAccount();
				ArrayList<XML_AccoutListData> allaccount = BaseControl.domParse
						.parseAccoutListXml(allcounturl);
				// 帐号已添加；列表未取到时保留原列表
				if (allaccount != null) {
					BaseControl.allaccount = allaccount;
				}
				addResutl = "帐号添加成功!";
				res = "OK";
			} else if (addaccountres.equals("请求超时")) {
				addResutl = "联网失败，请检查网络连接是否正常!";
				res = "False";
			} else {
				String error = BaseControl.domParse.parseErrorXml(addAccountURL);
				if (error == null || error.equals("")) {
					addResutl = "帐号或者密码不正确！请重新输入。";
				} else {
					addResutl = error;
				}
				res = "False";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both branches post sendAndRecevieOk, so the handler shows addResutl for success and
			// failure alike; only the text differs.
			if (result.equals("OK")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			} else {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		super.onDestroy();
		// cancel(true) keeps onPostExecute from running, so no message reaches the handler.
		if (addAccountAsync != null) {
			addAccountAsync.cancel(true);
		}
		if (handler != null) {
			handler = null;
		}
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int orientation = this.getResources().getConfiguration().orientation;
		// Only a non-portrait change rebuilds the drawable, so a return to portrait keeps the last
		// one.
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			btnBg.setBackgroundDrawable(null);
			bd = (BitmapDrawable) Util.changeDrawSize(bm,
					BaseControl.screenWidth,
					BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight
							/ 10 : BaseControl.screenWidth / 10);
			btnBg.setBackgroundDrawable(bd);
		}
	}
}
