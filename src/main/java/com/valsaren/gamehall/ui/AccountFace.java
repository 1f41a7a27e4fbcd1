/*
 * Shows the logged-in user's account summary (name, coins, ranking, membership days) above a menu
 * of account actions. Creating the screen shows the shared wait dialog and runs sendUserInforAsync
 * with "getUserConin", which fills the BaseControl statics with bound accounts, coin info and
 * sex/age. onPostExecute turns the result into a message code for handler, which dismisses
 * Common.waitDialog and redraws through showMyCountInfor. Menu positions 0 to 4 open other
 * screens, while position 5 asks for confirmation and runs the same task with "buyMenberClass",
 * whose result is mapped to codes 257 and 258. onRestart redraws from the BaseControl values
 * without fetching again.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.XML_AccoutListData;

import java.util.ArrayList;

/**
 * 我的帐号信息界面
 */
public class AccountFace extends MainActivity {
	private String Tag = "AccountFace";

	/**
	 * Created in onCreate and set to null in onDestroy; the async task checks for null before
	 * posting, so a result that arrives after destruction is dropped.
	 */
	public Handler handler = null;

	private Intent intent;
	/** 统一修改控件 */
	private int buttonParmseWidth;
	private int buttonParmseHeight;
	private ViewGroup.LayoutParams listViewParmse;

	/** 选择项列表 */
	private ListView listView;
	/** 当前状态选中某项 */
	private int currentFcoucedIndext;
	/** 显示用户上次登陆的用户名，金币,排名,会员有效期 */
	private TextView tvUserName, tvCoin, tvRanking, tvExpiredate;
	/** 用户排名角标 */
	private ImageView imgRanking01, imgRanking02;
	/** 适配器 */
	private ArrayAdapter adapter;

	/** 获取用户金币排名信息异步线程类 对象 */
	private sendUserInforAsync sendUserInforAsync = null;

	/**
	 * Set only on the failing purchase paths of the background task, and shown only by handler
	 * case 258.
	 */
	private String buyMenberError = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_accountofmine);
		// initContent already starts the task, but onPostExecute is queued on the main thread and
		// cannot run before onCreate returns, so handler is assigned in time.
		initContent();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 257 and 258 are the purchase success and failure codes that onPostExecute picks
				// when flag is "buyMenberClass".
				case 257:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					Common.getSureDialog(AccountFace.this, "提示", "购买会员成功！")
							.show();
					// The purchase task has just refreshed BaseControl.coinInfor, so the summary
					// is redrawn; if that refresh returned null, showMyCountInfor adds a
					// download-failed dialog after the success dialog.
					showMyCountInfor();
					break;
				case 258:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					Common.getSureDialog(AccountFace.this, "提示",
							"购买会员失败！\n" + buyMenberError).show();
					break;
				case BaseControl.sendAndRecevieOk:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					showMyCountInfor();
					// Must come after showMyCountInfor, whose addListener call sets clickable back
					// to false.
					listView.setClickable(true);
					break;
				case BaseControl.sendAndRecevieFaild:
					if (Common.waitDialog != null) {
						Common.waitDialog.dismiss();
					}
					tvUserName.setText("帐号信息下载失败！");
					Common.getSureDialog(AccountFace.this, "提示",
							"帐号信息下载失败！").show();
					// 下载失败时菜单仍可用，例如添加帐号
					addListener();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Redraws from the values already in BaseControl; no request is made here.
		showMyCountInfor();
	}

	/**
	 * 初始化控件 初始化监听器
	 */
	public void initContent() {
		/** 选择项列表 */
		listView = (ListView) findViewById(R.id.MainFace_MyCountListView01);

		listView.setFocusable(true);
		listView.requestFocus();
		listView.setFocusableInTouchMode(true);
		// Stays unclickable until the sendAndRecevieOk case enables it after a successful load.
		listView.setClickable(false);

		/** 显示用户名字 */
		tvUserName = (TextView) findViewById(R.id.MainFace_MyCountTextView02);
		tvUserName.setText("正在加载数据...");

		/** 用户金币 */
		tvCoin = (TextView) findViewById(R.id.MainFace_MyCountTextView04);
		/** 用户排名 */
		tvRanking = (TextView) findViewById(R.id.MainFace_MyCountTextView06);
		/** 用户账户使用有效期 */
		tvExpiredate = (TextView) findViewById(R.id.MainFace_MyCountTextView08);
		/** 用户名词角标 */
		imgRanking01 = (ImageView) findViewById(R.id.MainFace_MyCountImageView02);
		imgRanking02 = (ImageView) findViewById(R.id.MainFace_MyCountImageView03);

		// The string array gives the menu entries, and list positions 0 to 5 are the cases handled
		// in dealAccount.
		adapter = ArrayAdapter.createFromResource(this,
				R.array.Aarry_ListView_myAcount,
				android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);

		listViewParmse = listView.getLayoutParams();

		// Common.waitDialog is a shared static; every handler case dismisses it when it is not
		// null.
		Common.waitDialog = Common.getWaitDialog(AccountFace.this,
				"正在获取用户帐号信息...");
		Common.waitDialog.show();
		sendUserInforAsync = new sendUserInforAsync();
		sendUserInforAsync.execute(new String[] { "getUserConin" });
	}

	/**
	 * 获取所有绑定的账户信息
	 */
	public ArrayList<XML_AccoutListData> getAllAccount() {
		// Runs the request and the parse on the calling thread, so it is only called from
		// doInBackground; the list is stored in BaseControl.allaccount and that same list is
		// returned.
		String url = BaseControl.myUrls.getAllBindAccount();
		BaseControl.allaccount = BaseControl.domParse.parseAccoutListXml(url);
		return BaseControl.allaccount;
	}

	/**
	 * 显示我的账户信息呢
	 */
	public void showMyCountInfor() {
		addListener();
		listView.setOnTouchListener(this);

		if (BaseControl.coinInfor != null) {
			tvUserName.setText(BaseControl.userInfor.getLoginname());
			tvCoin.setText(BaseControl.coinInfor.getCoin() + "元");
			tvRanking.setText(BaseControl.coinInfor.getRanking());
			tvExpiredate.setText(BaseControl.coinInfor.getExpiredate() + " 天");
			try {
				// Example: ranking "3" sets only the first badge, "7" sets both, and a non-numeric
				// ranking throws and leaves both badges as they were.
				int rank = Integer.parseInt(BaseControl.coinInfor.getRanking());
				if (rank > 0) {
					imgRanking01.setImageResource(R.drawable.small_mobile);
				}
				if (rank > 5) {
					imgRanking01.setImageResource(R.drawable.small_mobile);
					imgRanking02.setImageResource(R.drawable.small_dengjiqueen);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Common.getSureDialog(AccountFace.this, "提示", "信息下载失败！").show();
		}
	}

	/**
	 * 添加监听器 监听器的添加写在此， 在showMyCountInfor()中及帐号信息下载失败时调用
	 */
	public void addListener() {
		listView.setOnItemClickListener(itemListener);
		listView.setOnItemSelectedListener(itemSelectedListener);
		// Resets clickable on every call, so the caller turns it on again afterward when needed.
		listView.setClickable(false);
	}

	/**
	 * 点击事件监听
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			v.getId();
		}
	};

	/**
	 * ListView Item 点击监听器
	 */
	public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> adp, View view, int p, long id) {
			// 可以根据p的值判断点击的是Textview的哪一项
			dealAccount(p);
		}
	};

	/**
	 * ListView Item 选择或者点击监听器
	 */
	public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			currentFcoucedIndext = position;
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

	};

	/**
	 * 处理指定帐户功能项
	 * 
	 * @param index
	 */
	public void dealAccount(int index) {
		// Any index outside 0 to 5 does nothing.
		switch (index) {
		case 0:// 帐户编辑
			intent = new Intent(AccountFace.this, AccountFace_AccountEdit.class);
			startActivity(intent);
			break;
		case 1:// 修改密码
			intent = new Intent(AccountFace.this,
					AccountFace_AccountPasswordAlter.class);
			startActivity(intent);
			break;
		case 2:// 切换帐号
			intent = new Intent(AccountFace.this, AccountFace_AccountSwich.class);
			startActivity(intent);
			break;
		case 3:// 添加帐号
			intent = new Intent(AccountFace.this, AccountFace_AccountAdd.class);
			startActivity(intent);
			break;
		case 4:// 删除帐号
			intent = new Intent(AccountFace.this, AccountFace_AccountDelete.class);
			startActivity(intent);
			break;
		case 5:// 购买会员
			// The purchase only starts after the positive button; the negative button just closes
			// the dialog.
			AlertDialog.Builder buider = new AlertDialog.Builder(AccountFace.this);
			buider.setTitle("购买会员").setMessage("确定现在购买会员吗？");
			buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Common.waitDialog = Common.getWaitDialog(AccountFace.this,
							"正在提交请求...");
					Common.waitDialog.show();
					// An AsyncTask can execute only once, so a new instance is made, and the field
					// is replaced so that onDestroy cancels the latest one.
					sendUserInforAsync = new sendUserInforAsync();
					sendUserInforAsync.execute(new String[] { "buyMenberClass" });
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			buider.create().show();
			break;
		}
	}

	/**
	 * 异步线程 获取帐号及金币信息（getUserConin），或购买会员（buyMenberClass）
	 */
	public class sendUserInforAsync extends AsyncTask<String, String, String> {
		/**
		 * Kept from params[0] so onPostExecute can choose the message code for the operation that
		 * ran.
		 */
		String flag;

		@Override
		protected String doInBackground(String... params) {
			String res = "";
			flag = params[0];

			if (flag.equals("getUserConin")) {
				BaseControl.allaccount = getAllAccount();
				// A null or empty account list fails at once, without fetching coin info.
				if (BaseControl.allaccount == null
						|| BaseControl.allaccount.size() == 0) {
					res = "FALSE";
				} else {
					String url = BaseControl.myUrls.getMyCoinInforURL();

					Util.printLog(Tag, url);

					BaseControl.coinInfor = BaseControl.domParse
							.getCoinInfor(url);

					// A null reply leaves sex and age unchanged and does not affect the result.
					String[] userInfo = BaseControl.domParse
							.getUserSexAndAge(BaseControl.myUrls
									.getSubmitSwitchURL(BaseControl.userInfor
											.getUserid()));
					if (userInfo != null) {
						BaseControl.userInfor.setSex(userInfo[0]);
						BaseControl.userInfor.setAge(userInfo[1]);
					}

					// In practice only coinInfor decides the result here, because allaccount was
					// already checked above.
					if (BaseControl.coinInfor != null
							&& BaseControl.allaccount != null) {
						res = "OK";
					} else {
						res = "FALSE";
					}
				}
			} else if (flag.equals("buyMenberClass")) {
				String url = BaseControl.myUrls
						.getAddMemberClass(BaseControl.userInfor.getUserid());

				Util.printLog(Tag, url);

				String buy_res = BaseControl.domParse.parseReturn(url);
				// "true" means success and "请求超时" means a timeout; any other reply makes a second
				// request to the same URL to read the error text.
				if (buy_res.equals("true")) {
					String getCoinUrl = BaseControl.myUrls.getMyCoinInforURL();

					Util.printLog(Tag, getCoinUrl);

					BaseControl.coinInfor = new DomParse().getCoinInfor(getCoinUrl);
					// 购买已成功，金币信息未取到也不算失败
					res = "OK";
				} else if (buy_res.equals("请求超时")) {
					buyMenberError = "请求超时!";
					res = "FALSE";
				} else {
					buyMenberError = BaseControl.domParse.parseErrorXml(url);
					res = "FALSE";
				}
			}
			// A flag that matches neither operation returns "" and is handled by the failure
			// branch.
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("OK")) {
				if (handler != null) {
					Message msg = Message.obtain();
					if (flag.equals("getUserConin")) {
						msg.what = BaseControl.sendAndRecevieOk;
					} else if (flag.equals("buyMenberClass")) {
						msg.what = 257;
					}
					handler.sendMessage(msg);
				}
			} else {
				if (handler != null) {
					Message msg = Message.obtain();
					if (flag.equals("getUserConin")) {
						msg.what = BaseControl.sendAndRecevieFaild;
					} else if (flag.equals("buyMenberClass")) {
						msg.what = 258;
					}
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = this.getResources().getConfiguration().orientation;
	}

	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		super.onDestroy();
		if (sendUserInforAsync != null) {
			// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so no
			// message is posted.
			sendUserInforAsync.cancel(true);
		}
		if (handler != null) {
			handler = null;
		}
		finish();
	}

}
