/*
 * Runs a prop shop screen that shows either the shop's props or the user's own props in one
 * ListView, by swapping between two adapters. On creation a background task downloads the shop
 * list, and, only if it is non-empty, the user's prop list. Tapping a shop item records its fields
 * and offers a purchase. Tapping an owned item offers to use it. The three background tasks report
 * to a Handler with paired message codes (280/281, 288/289, 290/291); the Handler closes the
 * shared Common.waitDialog and shows the result. The lists, the selected-item fields and the error
 * strings are shared between the UI thread and the task threads.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.DomParse;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.Adapter_MyShop;
import com.valsaren.gamehall.data.Adapter_ShopFace;
import com.valsaren.gamehall.data.XML_GameBagData;
import com.valsaren.gamehall.data.XML_MyBagData;

import java.util.ArrayList;

/**
 * The screen keeps a single ListView; showShopBagData and showMyBagData each fill their adapter,
 * attach it, and rebind the click listener, so the active list decides which dialog a tap opens.
 */
public class ShopFace extends MainActivity {

	private String Tag = "ShopFace";

	// 本界面零时使用的变量
	private int currentListViewIndex;
	public AlertDialog.Builder alert1; // 定义提示框

	// 当前选中的商城道具信息
	public String bagid;
	public String bagname;
	public String bagremark;
	public String bagtype;
	public String baguprice;
	public String bagupricevip;

	// 定义控件
	private ListView listView; // 道具列表
	private TextView strTitle; // 标题
	/**
	 * Assigned on a background thread by downLoadBagListAsync and read on the UI thread by
	 * showShopBagData once message 280 arrives; stays null until then, which shows an empty list.
	 */
	private ArrayList<XML_GameBagData> allbagarr; // 商城中道具列表
	private ImageButton btnMyProp, btnShopProp;

	// 界面各种适配器的处理
	private Adapter_ShopFace adapter; // 商城道具列表数据适配器
	private Adapter_MyShop adapter_myprop; // 我的道具列表适配器
	/**
	 * Replaced wholesale by each of the three tasks after a successful request; dealUseProp
	 * indexes it with currentListViewIndex, so the index must refer to the list currently shown.
	 */
	private ArrayList<XML_MyBagData> mybagarr;

	private final String LOADFLAG_MY_PROP = "my_prop";
	private final String LOADFLAG_SHOP_PROP = "shop_prop";

	// 与网络相关的变量
	private boolean isNetCut = false; // 网络是否断开的标志
	/**
	 * Set only when the shop list download returns at least one item; sendPurchaseAsync reuses it
	 * to reload the owned list after a purchase.
	 */
	public String myPorpURL; // 我的道具的URL

	// 屏幕尺寸
	private int screenWidth;
	private int screenHeight;

	// =======================开始处理道具使用相关的变量==============================
	public AlertDialog choiceGameDialog; // you can choice the game you want use
											// your proper.
	private String selectedGameId; // 道具使用的游戏标识
	private String selectedPropId; // 使用的道具的标识
	private int currentChoiceGameIndex = 0; // 选中的游戏
	/**
	 * Built inside sendPurchaseAsync.doInBackground from the selected item fields and the member
	 * class, then reused for the error lookup when the purchase is refused.
	 */
	private String getBagURL; // 请求获取道具的URL

	// =======================URL定义开始==========================
	private String SHOPBAG_LISTPATH = BaseControl.myUrls.getBagListURL();

	// ========================URL定义结束==============================

	// 事先定义好的字符串或者数字
	private Handler handler = null;

	// 语言资源的存放变量
	private String resTexts[] = {
			"请选择游戏：(上下键选择游戏)",// 0,choicegame
			"是否使用该道具",// 1
			"正在发生请求...",// 2,waitsend
			"使用成功！",// 3,usePropSuc!
			"使用失败！",// 4,usePropFail!
			"没有道具",// 5,nopropitem
			"没有安装游戏，无法使用道具" // 6,have no install game,can not use prop
	};

	// =====================AsyncTask处理定义===========================
	private sendPurchaseAsync sendPurchaseAsync = null; // 处理过程中的异步任务
	private downLoadBagListAsync downLoadBagListAsync = null;
	private sendUserPropAsync sendUserPropAsync = null; // 处理用户道具使用的异步任务
	public String usePropError = ""; // 使用道具的错误信息
	public String purchaseError = ""; // 购买道具的错误信息

	// ****************************各种监听器**************************************
	public AdapterView.OnItemSelectedListener onItemSelectListener1 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			currentChoiceGameIndex = arg2;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	public AdapterView.OnItemSelectedListener onItemSelectListener2 = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// Tracks keyboard selection in the owned-prop list; item clicks also overwrite it, so
			// dealUseProp works with either input.
			currentListViewIndex = arg2;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The title is set first, then the matching list is rebuilt and attached, so each
			// button switches both the text and the list contents.
			switch (arg0.getId()) {
			case R.id.shopface_shoppropimagebutton02:
				strTitle.setText(getResources().getString(
						R.string.MainFace_String_TOOLSHOP0));
				showShopBagData();
				break;
			case R.id.shopface_mypropimagebutton01:
				strTitle.setText("我的道具列表：");
				showMyBagData();
				break;
			}
		}
	};

	// 商城道具列表点击事件监听
	public AdapterView.OnItemClickListener itemsListener = new AdapterView.OnItemClickListener() {
		/**
		 * 单击某个元素时
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			currentListViewIndex = position;
			// 取得该条数据
			dealClickShopItem(position);
		}
	};

	// 我的道具列表点击事件监听
	public AdapterView.OnItemClickListener itemsListener2 = new AdapterView.OnItemClickListener() {
		/**
		 * 单击某个元素时
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The index must be stored before dealClickMyItem runs, because dealUseProp reads the
			// item from mybagarr by this index rather than by the position argument.
			currentListViewIndex = position;
			// 取得该条数据
			dealClickMyItem(position);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_tablistview);
		initContent();
		listView.setAdapter(adapter);
		addListener();
		// 事件处理
		handler = new Handler() {
			// Each case dismisses the shared wait dialog and clears its task reference, so
			// onDestroy does not cancel a task that has already finished.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 280:// 获取道具列表的数据
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					downLoadBagListAsync = null;
					// The download has filled allbagarr by now, so this call repopulates the shop
					// list that initContent first showed empty.
					showShopBagData();
					break;
				case 281:// 获取道具列表的数据数据出错
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					downLoadBagListAsync = null;
					// A failed download leaves nothing to show, so confirming the dialog closes
					// the screen.
					alert1 = new AlertDialog.Builder(ShopFace.this);
					alert1.setTitle("提示")
							.setMessage("列表信息下载失败！请检查网络连接是否异常！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											ShopFace.this.finish();
										}
									}).show();
					break;
				case 288:
					// 购买成功
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					sendPurchaseAsync = null;
					Common.getSureDialog(ShopFace.this, "购买成功", "购买道具成功！")
							.show();
					break;
				case 289:
					// 购买失败，检查网络
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					sendPurchaseAsync = null;
					// isNetCut is true when the server gave no usable reply; otherwise the server
					// refused the purchase, purchaseError holds its reason, and the user is
					// offered a top-up that opens UMoneyFace_AddByMessage and closes this screen.
					if (isNetCut) {
						Common.getSureDialog(ShopFace.this, "提示",
								"连接服务器失败！\n请稍后再试！").show();
					} else {
						alert1 = new AlertDialog.Builder(ShopFace.this);
						alert1.setTitle("购买失败！")
								.setMessage(purchaseError + "\n" + "是否去给手机币充值？")
								.setPositiveButton("现在充值",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														ShopFace.this,
														UMoneyFace_AddByMessage.class);
												ShopFace.this
														.startActivity(intent);
												ShopFace.this.finish();
											}
										})
								.setNegativeButton("暂不充值",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create().show();
					}
					break;
				case 290:
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					sendUserPropAsync = null;
					Common.getSureDialog(ShopFace.this, "使用成功", "使用道具成功！")
							.show();
					// mybagarr was reloaded in the background after the use succeeded, so
					// redrawing shows the updated owned list.
					showMyBagData();
					break;
				case 291:
					if (Common.waitDialog != null)
						Common.waitDialog.dismiss();
					sendUserPropAsync = null;
					Common.getSureDialog(ShopFace.this, "使用失败",
							"使用道具失败！" + usePropError).show();
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * The order matters: the adapters are created and cleared before the download starts, and the
	 * shop list is attached straight away; the Handler refills it when message 280 arrives.
	 */
	public void initContent() {
		listView = (ListView) findViewById(R.id.MainFace_TabGameLoadListView01);
		btnMyProp = (ImageButton) findViewById(R.id.shopface_mypropimagebutton01);
		btnShopProp = (ImageButton) findViewById(R.id.shopface_shoppropimagebutton02);
		btnShopProp.setBackgroundResource(R.drawable.button_prop_shop2);
		btnMyProp.setBackgroundResource(R.drawable.button_prop_mine);
		strTitle = (TextView) findViewById(R.id.MainFace_TabGameLoadTextView01);
		strTitle.setText(getResources().getString(R.string.MainFace_String_TOOLSHOP0));
		adapter = new Adapter_ShopFace(this);
		adapter_myprop = new Adapter_MyShop(this);
		adapter.clearItems();
		adapter_myprop.clearItems();
		adapter.notifyDataSetChanged();
		adapter_myprop.notifyDataSetChanged();
		downLoadBagListAsync = new downLoadBagListAsync();
		// execute must be called on the UI thread; its onPreExecute shows the wait dialog before
		// the background download begins.
		downLoadBagListAsync.execute(SHOPBAG_LISTPATH);
		adapter.notifyDataSetChanged();
        listView.invalidate();
		showShopBagData();
		setSize();
	}

	// 处理显示商城页面
	private void showShopBagData() {
		btnShopProp.setBackgroundResource(R.drawable.button_prop_shop2);
		btnMyProp.setBackgroundResource(R.drawable.button_prop_mine);
		// Clearing first lets this method be called repeatedly, from the Handler or the buttons,
		// without duplicating rows.
		adapter.clearItems();
		if (allbagarr != null) {
			for (int i = 0; i < allbagarr.size(); i++) {
				XML_GameBagData onebag = allbagarr.get(i);
				onebag.setBagimg(BitmapFactory.decodeResource(getResources(),
						R.drawable.prop_1));
				// For example, a price of 5 and a member price of 4 give the text 非会员价：5元/会员价：4元.
				onebag.setPriceshow("非会员价："
						+ onebag.getBaguprice()
						+ "元/会员价："
						+ onebag.getBagupricevip()+"元");
				adapter.addItems(onebag);
			}
		}
		adapter.notifyDataSetChanged();
		// Re-attaching the shop adapter and click listener undoes the switch made by
		// showShopBagData's counterpart showMyBagData.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemsListener);
	}

	// 显示我的道具列表界面
	private void showMyBagData() {
		// Button backgrounds are the reverse of showShopBagData, marking the owned-prop tab as
		// active.
		btnShopProp.setBackgroundResource(R.drawable.button_prop_shop);
		btnMyProp.setBackgroundResource(R.drawable.button_prop_mine2);
		adapter_myprop.clearItems();
		if (mybagarr != null) {
			for (int i = 0; i < mybagarr.size(); i++) {
				XML_MyBagData onebag = mybagarr.get(i);
				onebag.setBagimg(BitmapFactory.decodeResource(getResources(),
						R.drawable.prop_1));
				onebag.setPriceshow("道具价格:" + onebag.getBaguprice() + "/会员价"
						+ onebag.getBagupricevip()+"元");
				adapter_myprop.addItems(onebag);
			}
		}
		adapter_myprop.notifyDataSetChanged();
		listView.setAdapter(adapter_myprop);
		listView.setOnItemClickListener(itemsListener2);
		// Only this list registers a selection listener, because only dealUseProp reads
		// currentListViewIndex.
		listView.setOnItemSelectedListener(onItemSelectListener2);
	}

	// ****************正式定义道具使用代码********************************
	public void dealUseProp() {
		// Closes a game-choice dialog only when one exists; the confirmation then names the item
		// at currentListViewIndex.
		if (choiceGameDialog != null)
			choiceGameDialog.dismiss();
		alert1 = new AlertDialog.Builder(this);
		alert1.setIcon(getResources().getDrawable(R.drawable.prop_1));
		alert1.setTitle("确认使用")
				.setMessage(
						"确认对游戏中国象棋使用道具 "
								+ mybagarr.get(currentListViewIndex)
										.getBagname() + "吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Common.waitDialog = Common.getWaitDialog(ShopFace.this,
								"正在发送使用请求...");
						Common.waitDialog.show();
						// The game id is a fixed value rather than a user choice; together with
						// the prop id it builds the use URL.
						selectedGameId = "3"; // 游戏的id
						selectedPropId = mybagarr
								.get(currentListViewIndex).getBagid();
						String usePorpUrl = BaseControl.myUrls
								.getUserUseBagUrl(selectedGameId, selectedPropId);
						Util.printLog("==use prop==", "" + usePorpUrl);
						// A new task object is created for every request because an AsyncTask
						// instance can be executed only once.
						sendUserPropAsync = new sendUserPropAsync();
						sendUserPropAsync.execute(usePorpUrl);
					}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	// 获得窗口尺寸
	private void getWindowsSize() {
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	// 添加监听器
	public void addListener() {
		// The list starts on the shop view, so the shop click listener is attached first.
		btnMyProp.setOnClickListener(clickListener);
		btnShopProp.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemsListener);
	}

	// 设置尺寸
	public void setSize() {
	}

	/**
	 * 处理道具列表项单击操作
	 * 
	 * @param position
	 */
	public void dealClickShopItem(int position) {
		// get the bag data use the position
		XML_GameBagData bagItem = adapter.getItem(position);
		// set the bag data

		bagid = bagItem.getBagid();
		// These are kept in fields because sendPurchaseAsync reads bagid, baguprice and
		// bagupricevip when building the purchase URL after the user confirms.
		bagname = bagItem.getBagname();
		baguprice = bagItem.getBaguprice();
		bagupricevip = bagItem.getBagupricevip();
		bagremark = bagItem.getRemark();
		bagtype = bagItem.getBagtype();

		// For example, an item named A priced 5 with member price 4 gives lines 道具名称: A, 道具价格: 5 元
		// and 会员价格: 4 元, followed by the remark and the question.
		String showMsg = "";
		showMsg += "道具名称: " + bagname + "\n";
		showMsg += "道具价格: " + baguprice + " 元\n";
		showMsg += "会员价格: " + bagupricevip + " 元\n\n";
		showMsg += "道具介绍: " + bagremark + "\n";
		showMsg += "您要购买吗？";

		// show the bag data.
		alert1 = new AlertDialog.Builder(this);
		alert1.setIcon(R.drawable.prop_1);
		alert1.setTitle("道具购买").setMessage(showMsg)
				.setPositiveButton("确定购买", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// show the wait screen

						Common.waitDialog = Common.getWaitDialog(ShopFace.this,
								"正在提交请求...");
						Common.waitDialog.show();

						// The task builds getBagURL itself in doInBackground and does not read its
						// argument.
						sendPurchaseAsync = new sendPurchaseAsync();
						sendPurchaseAsync.execute(getBagURL);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	public void dealClickMyItem(int position) {
		// The item is fetched by position, but dealUseProp reads its own copy from mybagarr by
		// currentListViewIndex, which itemsListener2 has already set to the same position.
		XML_MyBagData bagItem = adapter_myprop.getItem(position);
		bagItem.getBagname();
		dealUseProp();
	}

	@Override
	public void onDestroy() {
		Util.printLog(Tag, "onDestroy..");
		// Tasks still referenced are running; cancel(true) interrupts them, and a cancelled
		// AsyncTask skips onPostExecute. Clearing handler also stops a task that finishes later
		// from posting a message.
		super.onDestroy();
		// cancal the task
		if (downLoadBagListAsync != null)
			downLoadBagListAsync.cancel(true);
		if (sendPurchaseAsync != null)
			sendPurchaseAsync.cancel(true);
		if (sendUserPropAsync != null)
			sendUserPropAsync.cancel(true);
		if (handler != null)
			handler = null;
		ShopFace.this.finish();
	}

	/**
	 * onPreExecute shows the wait dialog, doInBackground loads both lists, and onPostExecute maps
	 * OK/FALSE to message 280 or 281.
	 */
	private class downLoadBagListAsync extends AsyncTask<String, String, String> {

		String url;

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			allbagarr = BaseControl.domParse.getBagArraylistFromXmlUrl(url);
			String res;
			// An empty shop list counts as failure: the owned list is then not fetched and
			// myPorpURL stays unset.
			if (allbagarr.size() > 0) {
				myPorpURL = BaseControl.myUrls.getMyALLBag();
				Util.printLog("==your prop url==", "" + myPorpURL);
				// 获取我的道具列表
				mybagarr = BaseControl.domParse.getMyBagArraylist(myPorpURL);
				res = "OK";
			}else {
				res = "FALSE";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread; it forwards the outcome to the Handler so all
			// dialog handling stays in one place.
			if (result.equals("OK")) {
				Message msg = Message.obtain();
				msg.what = 280;
				if (handler != null)
					handler.sendMessage(msg);
			}else {
				Message msg = Message.obtain();
				msg.what = 281;
				if (handler != null)
					handler.sendMessage(msg);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Common.waitDialog = Common.getWaitDialog(ShopFace.this, "正在下载道具....");
			Common.waitDialog.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

	}

	/**
	 * 将购买道具的信息发送到平台 步骤如下: 1.得到会员等级，并提交购买道具的请求 2.得到返回结果，判断结果再往下进行
	 * ----如果正常，则继续下面动作 3.更新个人币数量和我的道具列表
	 */
	private class sendPurchaseAsync extends AsyncTask<String, String, String> {

		String url;

		/**
		 * The purchase needs the member class first, so two requests run in sequence: one for the
		 * class, then the purchase URL built from it.
		 */
		@Override
		protected String doInBackground(String... params) {
			// first get the member class
			String res = "";
			// get the membercalss url
			String getMembercalssUrl = BaseControl.myUrls
					.getSubmitSwitchURL(BaseControl.userInfor.getUserid());
			Util.printLog(Tag, "get MemberClassurl:" + getMembercalssUrl);
			// parse next
			String memberclass = BaseControl.domParse
					.getMemberClass(getMembercalssUrl);
			// get memberclass success!

			getBagURL = BaseControl.myUrls.getAddBagURL(bagid, "1", baguprice,
					bagupricevip, memberclass);
			// getBagURL is written from this background thread, and the UI thread later reads it
			// when the Handler shows purchaseError.
			Util.printLog("==purcharse_url==", "" + getBagURL);

			// 1.将请求发送到平台
			String purcharse_res = BaseControl.domParse
					.parseReturn(getBagURL);
			// 2.判断网络情况并解析返回数据
			if (purcharse_res.equals("true")) {
				// 更新以下数据，金币、道具信息
				String url = BaseControl.myUrls.getMyCoinInforURL();
				Util.printLog("==your coin url==", "" + url);
				// After a purchase, the coin balance and the owned list are both reloaded; a
				// failure to read the coin info still counts as success.
				BaseControl.coinInfor = (new DomParse()).getCoinInfor(url);
				// 将现在购买的道具加入到我的道具列表中
				mybagarr = BaseControl.domParse.getMyBagArraylist(myPorpURL);
				// 购买已成功，金币信息未取到也不算失败
				res = "OK";
			} else if (purcharse_res.equals("连接失败！")
					|| purcharse_res.equals("请求超时") || purcharse_res.equals("")) {
				// 没有收到服务器的应答
				isNetCut = true;
				// An empty reply, a connection failure or a timeout all set isNetCut, which makes
				// the Handler show a plain retry message.
				res = "FALSE";
			} else {
				// Any other reply is a server refusal; its reason comes from parseErrorXml on the
				// same URL and is shown with a top-up offer.
				isNetCut = false;
				purchaseError = BaseControl.domParse.parseErrorXml(getBagURL);
				res = "FALSE";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("OK")) {
				Message msg = Message.obtain();
				msg.what = 288;
				if (handler != null)
					handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 289;
				if (handler != null)
					handler.sendMessage(msg);
			}
		}
	}

	// 使用用户道具
	private class sendUserPropAsync extends AsyncTask<String, String, String> {

		String url;

		@Override
		protected String doInBackground(String... params) {
			// The use URL is passed in from dealUseProp, unlike the purchase task, which builds
			// its own.
			url = params[0];
			Util.printLog(Tag, url);
			String res;
			String user_res = BaseControl.domParse
					.parseReturn(url);
			// Only the reply "true" counts as success and reloads the owned list; a timeout sets a
			// fixed message, and any other reply takes its message from parseErrorXml.
			if (user_res.equals("true")) {
				myPorpURL = BaseControl.myUrls.getMyALLBag();
				Util.printLog("==your prop url==", "" + myPorpURL);
				// 刷新我的道具列表
				mybagarr = BaseControl.domParse.getMyBagArraylist(myPorpURL);
				res = "OK";
			} else if (user_res.equals("请求超时")) {
				usePropError = "请求超时!";
				res = "FALSE";
			} else {
				usePropError = BaseControl.domParse.parseErrorXml(url);
				res = "FALSE";
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result.equals("OK")) {
				// The message is obtained only when the handler still exists, so nothing is posted
				// after onDestroy.
				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 290;
					handler.sendMessage(msg);
				}
			} else {
				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 291;
					handler.sendMessage(msg);
				}
			}
		}
	}

}
