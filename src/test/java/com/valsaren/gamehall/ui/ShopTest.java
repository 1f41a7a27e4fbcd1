/*
 * Drives the shop screen opened from grid item 2 against a fresh HallServer. It covers the priced
 * item list, the bag list shown after tapping the bag button, a purchase refused for lack of
 * balance, a purchase while the server is down, and using an item until none is left. Expected
 * rows are compared through Phone.rows, which joins each row's non-empty texts with spaces.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.valsaren.stubs.HallServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop (grid item 2): its list, my bag, buying and using items, against the hall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * One list view shows both the shop and the bag; the title text view tells which is showing.
	 */
	private static final int LIST = R.id.MainFace_TabGameLoadListView01;
	private HallServer hall;
	/**
	 * Set in shop() to the server's user for the phone's IMSI, so tests can read and change its
	 * bag.
	 */
	private HallServer.User me;

	@Before
	public void setUp() {
		hall = HallTest.freshHall();
	}

	private ShopFace shop() {
		ShopFace shop = HallTest.open(HallTest.startHall(), 2, ShopFace.class);
		me = hall.user(hall.currentUser(Phone.IMSI));
		// An adapter not yet set throws NullPointerException here, which waitUntil reads as not
		// yet.
		Phone.waitUntil(() -> ((ListView) shop.findViewById(LIST)).getAdapter().getCount() > 0);
		return shop;
	}

	private static ShopFace myBag(ShopFace shop) {
		// The click switches the same activity to the bag; no new screen is started.
		shop.findViewById(R.id.shopface_mypropimagebutton01).performClick();
		return shop;
	}

	@Test
	public void listsTheShopWithPricesAndMyBagWithCounts() {
		ShopFace shop = shop();

		assertEquals(shop.getString(R.string.MainFace_String_TOOLSHOP0), HallTest.text(shop, R.id.MainFace_TabGameLoadTextView01));
		List<String> items = Phone.rows(shop, LIST);
		// Three items in the shop; only the first row's full text is checked.
		assertEquals(3, items.size());
		assertEquals("悔棋卡 对局中悔棋一次 非会员价：1元/会员价：0.8元", items.get(0));
		myBag(shop);
		assertEquals("我的道具列表：", HallTest.text(shop, R.id.MainFace_TabGameLoadTextView01));
		assertEquals(List.of("悔棋卡(存量:2) 对局中悔棋一次 道具价格:1/会员价0.8元", "求和卡(存量:1) 对局中向对手求和一次 道具价格:1/会员价0.8元"),
				Phone.rows(shop, LIST));
	}

	@Test
	public void indentedListsShowTheSameItems() {
		// With the server's indent flag on, the lists must still parse to 3 shop rows and 2 bag
		// rows.
		hall.indent = true;
		ShopFace shop = shop();

		assertEquals(3, Phone.rows(shop, LIST).size());
		assertEquals(2, Phone.rows(myBag(shop), LIST).size());
	}

	@Test
	public void buyingIsRefusedAndOffersTheSmsTopUp() {
		ShopFace shop = shop();
		// Installed before buying, so any request that consults the cookie handler on the main
		// looper thread is recorded; the list must stay empty.
		List<String> onMainThread = Phone.mainThreadRequests();
		// Row 2 is the third item, the one the confirmation dialog names.
		Phone.pick(shop, LIST, 2);
		Phone.pressOk("道具名称: 双倍积分卡");

		AlertDialog failed = Phone.dialog("是否去给手机币充值？");
		assertEquals("购买失败！", shadowOf(failed).getTitle());
		assertEquals("余额不足\n是否去给手机币充值？", Phone.message(failed));
		assertEquals(List.of(), onMainThread);
		Phone.press(failed, DialogInterface.BUTTON_POSITIVE);
		// Accepting the offer must start the SMS top-up screen, and item 103 must not be in the
		// bag.
		Phone.next(UMoneyFace_AddByMessage.class);
		assertEquals(null, me.bag.get("103"));
	}

	@Test
	public void buyingWithTheServerDownSaysSo() {
		ShopFace shop = shop();
		// Down only after the list has loaded, so just the purchase fails.
		hall.down = true;
		Phone.pick(shop, LIST, 2);
		Phone.pressOk("道具名称: 双倍积分卡");

		Phone.dialog("连接服务器失败！");
	}

	@Test
	public void usingAnItemTakesOneFromTheBagUntilNoneIsLeft() {
		ShopFace shop = myBag(shop());
		Phone.pick(shop, LIST, 0);
		Phone.pressOk("确认对游戏中国象棋使用道具 悔棋卡吗？");
		Phone.pressOk("使用道具成功！");

		// The bag starts with 2 of item 101, so one use leaves 1, and the refreshed first row
		// shows it.
		assertEquals(1, (int) me.bag.get("101"));
		assertEquals("悔棋卡(存量:1)", Phone.rows(shop, LIST).get(0).split(" ")[0]);
		// Setting the count to 0 on the server makes the next use fail with the not-enough dialog.
		me.bag.put("101", 0);
		Phone.pick(shop, LIST, 0);
		Phone.pressOk("使用道具 悔棋卡吗？");
		Phone.dialog("使用道具失败！道具数量不足");
	}
}
