/*
 * Shows the current user's id, name, age and sex from BaseControl.userInfor and lets the user edit
 * and submit them. The edit button toggles flag: at 0 it unlocks the fields and shows a save
 * image, and at 1 it checks name length and age, re-encodes the name and starts a background task
 * with name, sex code and age. The task calls the edit URL, refreshes the user, coin and account
 * globals, and sets resOfEidtResult and altersuccess before posting a message to handler. The
 * handler closes the wait dialog and shows the result; on success it also locks the fields and
 * resets flag, and pressing OK on a success dialog finishes the activity.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountFace_AccountEdit extends MainActivity {
	private String Tag = "AccountFace_AccountEdit";
	private EditText etname;
	private EditText etage;
	private RadioButton rbsex01;
	private RadioButton rbsex02;
	private TextView tvId;
	private ImageButton btnEdit;
	private ImageButton btnBg;
	private String name;
	private String sex;
	private String age;
	private String resOfEidtResult;
	/**
	 * Set true by a successful edit and false by a timeout; the result dialog's OK button finishes
	 * the activity only when it is true.
	 */
	private boolean altersuccess = false;
	/**
	 * 0 means the fields are locked and 1 means they are being edited; only the edit button and a
	 * successful result change it.
	 */
	private int flag = 0;
	public editAccountAsync editAccountAsync = null;
	public Handler handler = null;
	private BitmapDrawable bd;
	/**
	 * Kept unscaled so onConfigurationChanged can resize it again.
	 */
	private Bitmap bm;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_accountedit);
		inintConten();
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case BaseControl.sendAndRecevieOk:
				// Both codes are handled alike. After a success the fields are locked again, flag
				// goes back to 0, and the user info is fetched again on a background thread.
				case BaseControl.sendAndRecevieFaild: {
					Common.waitDialog.dismiss();
					showEditRes();
					if(resOfEidtResult.contains("成功")){
					    getLock();
					    flag = 0;
					    //重新获取用户信息
					    new Thread() {
						public void run() {
							try {
								new DomParse().getUserInforByIMSI(BaseControl.REGITORLOGINURL,BaseControl.userInfor);
							} catch (TimeoutException e) {
								e.printStackTrace();
							}
						}
					    }.start();
					}
				}
				break;
				}
			}
		};
	}

	@Override
	public void onRestart() {
		super.onRestart();
		shwoInitInfor();
	}

	public void inintConten() {
		btnEdit = (ImageButton) findViewById(R.id.MainFace_AccountEditButton02);
		btnBg = (ImageButton) findViewById(R.id.MainFace_AccountEditButton01);
		bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_title_blue);
		// Width is the screen width, and height is a tenth of the longer screen side, e.g. a
		// 480x800 screen gives 480x80.
		bd = (BitmapDrawable) Util.changeDrawSize(bm, BaseControl.screenWidth,
				(BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight
						: BaseControl.screenWidth) / 10);
		btnBg.setBackgroundDrawable(bd);
		tvId = (TextView) findViewById(R.id.MainFace_AcountAltertTextView02);
		rbsex01 = (RadioButton) findViewById(R.id.MainFace_AcountAltertRadioButton01);
		rbsex02 = (RadioButton) findViewById(R.id.MainFace_AcountAltertRadioButton02);
		etname = (EditText) findViewById(R.id.MainFace_AcountEditText01);
		etage = (EditText) findViewById(R.id.MainFace_AcountEditText02);
		addListener();
		shwoInitInfor();
	}

	/**
	 * Null name or age shows as empty text. A sex of "2" checks the second button, any other
	 * non-null value checks the first, and null leaves both as they were.
	 */
	public void shwoInitInfor() {
		tvId.setText(BaseControl.userInfor.getUserid());
		String name = BaseControl.userInfor.getLoginname();
		if (name == null)
			name = "";
		etname.setText(name);
		String age = BaseControl.userInfor.getAge();
		if (age == null)
			age = "";
		etage.setText(age);
		String sex = BaseControl.userInfor.getSex();
		if (sex != null) {
			if (sex.equals("2")) {
				rbsex02.setChecked(true);
			} else {
				rbsex01.setChecked(true);
			}
		}
	}

	public void showEditRes() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(resOfEidtResult)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						if(altersuccess == true){
							finish();
						}
					}

				}).show();
	}

	/**
	 * etname requests focus and then etage, so etage ends up with focus; the button shows the save
	 * image to mark that the next press submits.
	 */
	public void freeLock() {
		rbsex01.setEnabled(true);
		rbsex01.setFocusable(true);
		rbsex02.setEnabled(true);
		rbsex02.setFocusable(true);
		etname.setEnabled(true);
		etname.setFocusable(true);
		etname.setFocusableInTouchMode(true);
		etname.requestFocus();
		etage.setEnabled(true);
		etage.setFocusable(true);
		etage.setFocusableInTouchMode(true);
		etage.requestFocus();
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_save);
		btnEdit.setImageBitmap(bm);
	}

	/**
	 * Puts the fields back into the read-only state and the button back to the edit image,
	 * matching flag 0.
	 */
	public void getLock() {
		rbsex01.setEnabled(false);
		rbsex01.setFocusable(false);
		rbsex02.setEnabled(false);
		rbsex02.setFocusable(false);
		etname.setEnabled(false);
		etname.setFocusable(false);
		etage.setEnabled(false);
		etage.setFocusable(false);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_edit);
		btnEdit.setImageBitmap(bm);
	}

	public void addListener() {
		btnEdit.setOnClickListener(clickListener);
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.MainFace_AccountEditButton02:
				if (flag == 0) {
					freeLock();
					flag = 1;
				} else if (flag == 1) {
					name = etname.getText().toString().trim();
					age = etage.getText().toString();
					// The limit of 48 is passed as is, while the message shows 32 for letters and
					// digits and 48 / 3 = 16 for Chinese.
					if (BaseControl.isToLong(name, 48)){
						Common.getSureDialog(
								AccountFace_AccountEdit.this,
								"提示",
								"抱歉，用户名过长！(数字、字母长度<" + 32 + ",中文长度<" + 48 / 3
										+ ")").show();
						return;
					}
					if (!isAge(age)) {
						Common.getSureDialog(AccountFace_AccountEdit.this,
								"提示", "用户年龄输入不合法(1-199)！").show();
						return;
					}
					try {
						// Each GB2312 byte becomes one ISO-8859-1 char, e.g. one two-byte Chinese
						// character becomes two chars. If the charset is unsupported, the trimmed
						// name is kept unchanged; the length check above saw the name before this
						// step.
						name = new String(name.getBytes("GB2312"), "8859_1");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String intSex;
					if (rbsex01.isChecked()) {
						intSex = "1";
					} else {
						intSex = "2";
					}
					// Checked after trim and re-encoding, so a name of only spaces is rejected
					// here, while an empty name still passes the length and age checks first.
					if (name.equals("")) {
						Common.getSureDialog(AccountFace_AccountEdit.this,
								"提示", "用户名不能为空！").show();
					} else {
						Common.waitDialog = Common.getWaitDialog(
								AccountFace_AccountEdit.this, "正在修改...");
						Common.waitDialog.show();
						editAccountAsync = new editAccountAsync();
						// The order name, sex code, age must match how doInBackground reads
						// params.
						editAccountAsync.execute(new String[] { name, intSex, age });
					}
				}
				break;
			default:
				break;
			}

		}
	};
	
	/**
	 * Runs on the task's worker thread and replaces userInfor's fields, BaseControl.coinInfor and
	 * BaseControl.allaccount; a timeout on the first fetch is only printed and the other two
	 * fetches still run.
	 */
	public void updateUserInfor() {
		try {
			BaseControl.domParse.getUserInforByIMSI(BaseControl.REGITORLOGINURL,BaseControl.userInfor);
		} catch (TimeoutException e1) {
			e1.printStackTrace();
		}
		String userCoinInforUrl = BaseControl.myUrls.getMyCoinInforURL();
		BaseControl.coinInfor = BaseControl.domParse
				.getCoinInfor(userCoinInforUrl);
		String allcounturl = BaseControl.myUrls.getAllBindAccount();
		BaseControl.allaccount = BaseControl.domParse.parseAccoutListXml(allcounturl);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration cf = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = cf.orientation; // 获取屏幕方向
		// Only a non-portrait change redraws, and it uses the stored BaseControl screen size
		// rather than the new configuration's.
		if (ori != Configuration.ORIENTATION_PORTRAIT) { // 判断横屏
			btnBg.setBackgroundDrawable(null);
			BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm, BaseControl.screenWidth, (BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight : BaseControl.screenWidth)/ 10);
			btnBg.setBackgroundDrawable(bd);
		}
	}
	/**
	 * Rejects any leading zero, then allows one or two digits, or three digits starting with 1:
	 * "25" and "199" pass, "250", "05" and "" fail, so the range is 1 to 199.
	 */
	public boolean isAge(String age){
		boolean res;
		String regex = "^((1|)(\\d|)(\\d))$";
		if (age.equals("0")||age.startsWith("0")) {
			res = false;
		} else {
			Matcher m = Pattern.compile(regex).matcher(age);
			res = m.matches();
			Util.printLog("regex","res"+age+'-'+res);
		}
		return res;
	}
	@Override
	public void onDestroy() {
		Util.printLog(Tag,"onDestroy..");
		super.onDestroy();
		// A task cancelled here does not get onPostExecute, so no message reaches the handler.
		if(editAccountAsync!=null)
			editAccountAsync.cancel(true);
		if(handler!=null)
			handler = null;
		this.finish();
	}
	
	
	private class editAccountAsync extends AsyncTask<String, String, String> {
		String url;

		protected String doInBackground(String... params) {
			String res = "";
			
			String name = params[0];
			String intSex = params[1];
			String inAge = params[2];
			String URL = BaseControl.myUrls.getAccountEditURL(name,intSex, inAge);
			Util.printLog("==edit url==",""+URL);
			String editres;
			editres = BaseControl.domParse.parseReturn(URL);// 修改成功就刷新
			if (editres.equals("true")) {
				updateUserInfor();
				// The edit is saved on the server, so it counts as a success even when a refreshed
				// global came back null.
				resOfEidtResult = "帐号修改成功！";
				// Sex and age from this second request overwrite the refreshed userInfor values; a
				// null reply keeps the values from updateUserInfor.
				String[] userInfo = BaseControl.domParse.getUserSexAndAge(BaseControl.myUrls.getSubmitSwitchURL(BaseControl.userInfor.getUserid()));
				if (userInfo != null) {
					BaseControl.userInfor.setSex(userInfo[0]);
					BaseControl.userInfor.setAge(userInfo[1]);
				}
				altersuccess = true;
				res = "OK";
			} else if(editres.equals("请求超时")){
				resOfEidtResult = "联网失败，请检查网络连接是否正常！";
				altersuccess = false;
				res = "FALSE";
			}else {
				// Other failures still refresh the globals and take their text from parsing the
				// same URL as an error document; altersuccess is left as it was.
				updateUserInfor();
				String error = BaseControl.domParse.parseErrorXml(URL);
				resOfEidtResult = error;
				res = "FALSE";
			}
			return res;
		}

		/**
		 * "OK" and "FALSE" both post sendAndRecevieOk, and doInBackground returns only one of
		 * those two, so the handler always runs and decides by the result text.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("OK")) {
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null)
					handler.sendMessage(msg);
			} else if(result.equals("FALSE")){
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				if (handler != null)
					handler.sendMessage(msg);
			}
		}
	}
	

}
