/*
 * Lets the user set a new account password. The two entries are checked on the device first. The
 * new password then goes into a URL from BaseControl.myUrls, which an AsyncTask sends while a
 * shared wait dialog is shown. The task's background step maps the server reply to "OK" or "FALSE"
 * and fills the error field on failure. onPostExecute turns that into a message for the handler
 * made in onCreate, which dismisses the wait dialog and shows either a success dialog that closes
 * the activity or the error text. onDestroy cancels the task and clears the handler, so a late
 * result sends no message.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.app.Dialog;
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

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;

import java.util.concurrent.TimeoutException;

public class AccountFace_AccountPasswordAlter extends MainActivity
{
	/**
	 * Log tag used by onDestroy.
	 */
	private String Tag = "AccountFace_AccountPasswordAlter";
	
	private ImageButton btnOK;
	private ImageButton btnBg;
	private EditText password1;
	private EditText password2;
	private String ALTERPWDURL;
	private alterPasswordAsync alterPasswordAsync;
	
	/**
	 * Gets the task result on the main thread; onDestroy sets it to null, and after that
	 * onPostExecute drops the result.
	 */
	public Handler handler;
	/**
	 * Failure text written by doInBackground and read by the handler's failure branch, which runs
	 * only after the task has finished.
	 */
	public String error = "";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//去掉标题栏。
		setContentView(R.layout.mainface_accountpasswordalter);
		inintContent();
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what)
				{
				case BaseControl.sendAndRecevieOk:	//修改成功
					if(Common.waitDialog != null)
					{
						Common.waitDialog.dismiss();
					}
					// Pressing the dialog's button finishes the activity, so the user returns to
					// the previous screen after a successful change.
					new AlertDialog.Builder(AccountFace_AccountPasswordAlter.this).setTitle("修改成功")
							.setMessage("密码修改成功!")
							.setPositiveButton("确定"
									,new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											finish();
										}
							}).show();
					break;
				case BaseControl.sendAndRecevieFaild:	//修改失败
					if(Common.waitDialog != null)
					{
						Common.waitDialog.dismiss();
					}
					// Shows whatever text doInBackground put into error for this attempt.
					Dialog sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", error);
					sureDialog.show();
					break;
				}
			}
		};
	}
	public void inintContent()
	{
		//确定按钮
		btnOK = (ImageButton)this.findViewById(R.id.MainFace_AccountPasswordAlterButton01);
		btnBg = (ImageButton)this.findViewById(R.id.MainFace_AccountPasswordAlterButton02);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_title_blue);
		// Width is the full screen width and height is one tenth of the longer screen side; for
		// 480x800 the background is 480 by 80.
		BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm, BaseControl.screenWidth,
				(BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight : BaseControl.screenWidth)/10);
		btnBg.setBackgroundDrawable(bd);
		
		//密码EditText
		password1 = (EditText)findViewById(R.id.MainFace_AccountPasswordAlterEditText01);
		// Touch-mode focusability lets the click listener move the cursor into this field with
		// requestFocus after a failed check.
		password1.setFocusableInTouchMode(true);	//第一次输入密码
		password2 = (EditText)findViewById(R.id.MainFace_AccountPasswordAlterEditText02);
		password2.setFocusableInTouchMode(true);	//第二次输入密码
		addListener();
	}
	/**
	 * 修改密码，异步向服务器提交数据。
	 */
	public void sendAlterPwd(String pwd){
		String ALTERPWDURL = BaseControl.myUrls.getAlterPwdURL(pwd);
		alterPasswordAsync = new alterPasswordAsync();
		// A fresh task is made for every submission, because an AsyncTask instance can be executed
		// only once.
		alterPasswordAsync.execute(new String[]{ALTERPWDURL});
		Util.printLog("==alter pwd==", "request sent");
		// Stored in Common.waitDialog so that the handler can dismiss it when the result arrives.
		Common.waitDialog = Common.getWaitDialog(this, "正在提交请求...");
		Common.waitDialog.show();
	}
	public void addListener()
	{
		btnOK.setOnClickListener(clickListener);
	}
	//响应事件
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.MainFace_AccountPasswordAlterButton01:
				Dialog sureDialog = null;
				String pwd1 = password1.getText().toString();
				String pwd2 = password2.getText().toString();
				
				//初步验证
			    if(pwd1.equals("") && pwd2.equals(""))
			    {
			    	//两次都未输入密码。
			    	sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", "两次密码都不能为空！");
			    	sureDialog.show();
			    	password1.requestFocus();
			    	break;
			    }
			    if(pwd1.equals(""))
			    {
			    	//请输入新密码。
			    	sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", "请输入新密码！");
			    	sureDialog.show();
			    	password1.requestFocus();
			    	break;
			    }
			    if(pwd2.equals(""))
			    {
			    	//请再次输入密码。
			    	sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", "请再次输入新密码！");
			    	sureDialog.show();
			    	password2.requestFocus();
			    	break;
			    }
			    //输入一致。
			    if(pwd1.equals(pwd2))
			    {
			    	//密码长度超越。
			    	if(BaseControl.isToLong(pwd1, 15))
			    	{
			    		sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", "抱歉，密码过长！(数字、字母长度<15)");
			    		sureDialog.show();
			    		break;
			    	}
			    	// Reached only when both entries are non-empty, equal and not too long.
			    	sendAlterPwd(pwd1);
			    } else
			    {
			    	//两次输入不一致。
			    	sureDialog = Common.getSureDialog(AccountFace_AccountPasswordAlter.this, "提示", "抱歉，两次密码输入不一致！");
			    	sureDialog.show();
			    }
			}
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a switch to a non-portrait orientation, the background is rebuilt with the same
		// size rule, using BaseControl's stored screen sizes.
		if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
		{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.button_title_blue);
			BitmapDrawable bd = (BitmapDrawable)Util.changeDrawSize(bm, BaseControl.screenWidth,
					(BaseControl.screenHeight > BaseControl.screenWidth ? BaseControl.screenHeight : BaseControl.screenWidth)/10);
			btnBg.setBackgroundDrawable(bd);
		}
	}
	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		super.onDestroy();
		if(alterPasswordAsync != null)
		{
			// cancel(true) may interrupt the background thread, and a cancelled AsyncTask does not
			// call onPostExecute.
			alterPasswordAsync.cancel(true);
		}
		if(handler != null)
		{
			handler = null;
		}
		finish();
	}
	
	/**
	 * 异步修改密码
	 */
	private class alterPasswordAsync extends AsyncTask<String, String, String> 
	{
		String url;
		@Override
		protected String doInBackground(String... params) {
			// Kept in a field so the error branch can query the same URL for the error XML.
			url = params[0];
			DomParse domParse = new DomParse();
			String res = domParse.parseReturn(url);
			// "true" is success; the user info is then fetched again, and if that times out the
			// TimeoutException is only logged. "请求超时" marks a timeout and gets a fixed network
			// message. Any other reply fetches the error text with a second request to the same url.
			if(res.equals("true"))
			{
				try
				{
					domParse.getUserInforByIMSI(
							BaseControl.REGITORLOGINURL,
							BaseControl.userInfor);
				} catch (TimeoutException e)
				{
					e.printStackTrace();
				}
				res = "OK";
			}else if(res.equals("请求超时"))
			{
				error = "联网失败!请检查网络连接是否正常！";
				res = "FALSE";
			}else 
			{
				error = BaseControl.domParse.parseErrorXml(url);
				res = "FALSE";
			}
			return res;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// "OK" becomes sendAndRecevieOk and every other result becomes sendAndRecevieFaild.
			if(result.equals("OK"))
			{
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieOk;
				// The null check skips delivery once onDestroy has cleared the handler.
				if(handler != null)
				{
					handler.sendMessage(msg);
				}
			} else
			{
				Message msg = Message.obtain();
				msg.what = BaseControl.sendAndRecevieFaild;
				if(handler != null)
				{
					handler.sendMessage(msg);
				}
			}
		}
	}
}
