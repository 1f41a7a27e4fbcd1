/*
 * Drives the my-account screen and the screens its list opens, under Robolectric, against a
 * HallServer that is rebuilt before each test. The account helper starts the hall and seeds the
 * phone's user with a balance, member class and expiry. It then registers a second IMSI, binds it
 * to this phone if asked, opens grid item 1 and waits for the name to load. Tests pick list rows
 * by index, fill fields, press buttons, then check dialog texts and the server's user records. Any
 * test reading me, other or main must call account first, because only it sets them.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.stubs.HallServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My account (grid item 1) and the screens of its list, against the hall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static final int LIST = R.id.MainFace_MyCountListView01;
	private HallServer hall;
	private MainFace main;
	/** The phone's own account, and an account of another phone. */
	private HallServer.User me, other;

	/**
	 * A fresh hall per test keeps users, bindings and failure flags from leaking between tests.
	 */
	@Before
	public void setUp() {
		hall = HallTest.freshHall();
	}

	/** Signs in, lets another phone sign in too (bound to this one if asked), opens my account. */
	private AccountFace account(boolean bindOther) throws IOException {
		// Kept in a field so a test can reopen the account screen from the same main screen later,
		// as the edit test does.
		main = HallTest.startHall();
		me = hall.user(hall.currentUser(Phone.IMSI));
		// Balance in cents: 1250 is shown as "12.5元", that is 1250 / 100.
		me.cents = 1250;
		me.memberclass = "6";
		me.expiredate = "30";
		get("user.do?method=regedit&imsi=460009999999999");
		// Registering the second IMSI creates a separate user, found through the current user the
		// hall records for that IMSI.
		other = hall.user(hall.currentUser("460009999999999"));
		if (bindOther) {
			get("user.do?method=validate&type=0&imsi=" + Phone.IMSI + "&userid=" + other.id + "&password=" + other.password);
		}
		AccountFace account = HallTest.open(main, 1, AccountFace.class);
		// The account screen loads its data asynchronously, so the test only proceeds once the
		// seeded login name appears.
		Phone.waitUntil(() -> HallTest.text(account, R.id.MainFace_MyCountTextView02).equals(me.loginname));
		return account;
	}

	/**
	 * The response body is read to the end only so the request completes on the server; its
	 * content is discarded and I/O errors fail the test.
	 */
	private static void get(String call) throws IOException {
		try (InputStream in = new URL(HallServer.BASE + call).openStream()) {
			in.readAllBytes();
		}
	}

	/**
	 * Row indexes follow the list order asserted in showsNameBalanceRankAndItems: 0 edit through 5
	 * buy membership.
	 */
	private static <T extends Activity> T item(AccountFace account, int row, Class<T> screen) {
		Phone.pick(account, LIST, row);
		return Phone.next(screen);
	}

	/**
	 * Returns the resource id the ImageView's drawable was inflated from, via its Robolectric
	 * shadow.
	 */
	private static int badge(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Enters the two texts and presses the screen's button. */
	private static void submit(Activity screen, int button, TextView first, String one, TextView second, String two) {
		first.setText(one);
		second.setText(two);
		screen.findViewById(button).performClick();
	}

	@Test
	public void showsNameBalanceRankAndItems() throws IOException {
		AccountFace account = account(false);

		assertEquals("12.5元", HallTest.text(account, R.id.MainFace_MyCountTextView04));
		assertEquals("6", HallTest.text(account, R.id.MainFace_MyCountTextView06));
		assertEquals("30 天", HallTest.text(account, R.id.MainFace_MyCountTextView08));
		assertEquals(R.drawable.small_mobile, badge(account, R.id.MainFace_MyCountImageView02));
		assertEquals(R.drawable.small_dengjiqueen, badge(account, R.id.MainFace_MyCountImageView03));
		assertEquals(List.of("帐户编辑", "修改密码", "切换帐号", "添加帐号", "删除帐号", "购买会员"), Phone.rows(account, LIST));
		ListView list = (ListView) account.findViewById(LIST);
		// Builds row 0's view from the adapter directly, so the check uses the colour the adapter
		// actually sets.
		float text = Color.luminance(((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
		// Contrast ratio in the usual (lighter + 0.05) / (darker + 0.05) form, requiring at least
		// 3 against the background.
		assertTrue((text + 0.05f) / (Color.luminance(0xFF1E3A5F) + 0.05f) >= 3); // readable on the dark blue
	}

	@Test
	public void theListOpensItsScreensAfterTheAccountInfoFailsToLoad() {
		MainFace main = HallTest.startHall();
		// With the hall down, the account info request fails, so the error dialog must appear and
		// be dismissed before the list is touched.
		hall.down = true;
		AccountFace account = HallTest.open(main, 1, AccountFace.class);
		Phone.dialog("帐号信息下载失败！").dismiss();
		// Restored so the add screen opened next does not meet the failure.
		hall.down = false;

		item(account, 3, AccountFace_AccountAdd.class);
	}

	@Test
	public void editUnlocksRefusesBadInputAndSaves() throws IOException {
		AccountFace account = account(false);
		// Taken before the edit screen opens, so any request made on the main thread during the
		// edit lands in this list, which must stay empty.
		List<String> onMainThread = Phone.mainThreadRequests();
		AccountFace_AccountEdit edit = item(account, 0, AccountFace_AccountEdit.class);
		EditText name = (EditText) edit.findViewById(R.id.MainFace_AcountEditText01);
		EditText age = (EditText) edit.findViewById(R.id.MainFace_AcountEditText02);
		// Both fields start locked; the first press of the same button unlocks them instead of
		// saving.
		assertFalse(name.isEnabled() || age.isEnabled());
		edit.findViewById(R.id.MainFace_AccountEditButton02).performClick();
		assertTrue(name.isEnabled() && age.isEnabled());

		// Each row is name, age, expected dialog: an empty name, a 49-character name, and ages 0
		// and 200 just outside 1 to 199.
		String[][] refused = { { "", "30", "用户名不能为空！" }, { "a".repeat(49), "30", "用户名过长" },
				{ "棋手", "0", "用户年龄输入不合法(1-199)！" }, { "棋手", "200", "用户年龄输入不合法(1-199)！" } };
		for (String[] input : refused) {
			submit(edit, R.id.MainFace_AccountEditButton02, name, input[0], age, input[1]);
			Phone.dialog(input[2]).dismiss();
		}
		((RadioButton) edit.findViewById(R.id.MainFace_AcountAltertRadioButton02)).setChecked(true);
		submit(edit, R.id.MainFace_AccountEditButton02, name, "象棋新手", age, "30");
		Phone.pressOk("帐号修改成功！");

		assertEquals(List.of(), onMainThread);
		assertTrue(edit.isFinishing());
		assertEquals(List.of("象棋新手", "2", "30"), List.of(me.loginname, me.sex, me.age));
		// Reopening shows the new name only if the server copy was updated, not just the local
		// screen.
		AccountFace again = HallTest.open(main, 1, AccountFace.class);
		Phone.waitUntil(() -> HallTest.text(again, R.id.MainFace_MyCountTextView02).equals("象棋新手"));
	}

	@Test
	public void passwordChangeRefusesBadInputAndSaves() throws IOException {
		// Requests are recorded only from here on, after the account screen has loaded.
		AccountFace_AccountPasswordAlter alter = item(account(false), 1, AccountFace_AccountPasswordAlter.class);
		List<String> onMainThread = Phone.mainThreadRequests();
		EditText first = (EditText) alter.findViewById(R.id.MainFace_AccountPasswordAlterEditText01);
		EditText second = (EditText) alter.findViewById(R.id.MainFace_AccountPasswordAlterEditText02);

		String[][] refused = { { "", "", "两次密码都不能为空！" }, { "abc123", "abc124", "抱歉，两次密码输入不一致！" },
				{ "1234567890123456", "1234567890123456", "抱歉，密码过长！" } };
		for (String[] input : refused) {
			submit(alter, R.id.MainFace_AccountPasswordAlterButton01, first, input[0], second, input[1]);
			Phone.dialog(input[2]).dismiss();
		}
		submit(alter, R.id.MainFace_AccountPasswordAlterButton01, first, "654321", second, "654321");
		Phone.pressOk("密码修改成功!");

		assertEquals(List.of(), onMainThread);
		assertTrue(alter.isFinishing());
		assertEquals("654321", me.password);
		// The password is checked in the shared BaseControl user too, not only on the server.
		assertEquals("654321", BaseControl.userInfor.getPassword());
	}

	@Test
	public void switchRefusesTheCurrentAccountAndSwitchesToAnother() throws IOException {
		AccountFace_AccountSwich swich = item(account(true), 2, AccountFace_AccountSwich.class);
		// The list shows the current account first, then the bound one.
		assertEquals(List.of(me.loginname, other.loginname), Phone.rows(swich, R.id.MainFace_ChangeAcountListView01));

		Phone.pick(swich, R.id.MainFace_ChangeAcountListView01, 0);
		// Choosing the account already in use passes the confirmation and is refused only
		// afterwards.
		Phone.pressOk("确认切换到" + me.loginname + "？");
		Phone.dialog("该用户为当前用户！").dismiss();
		Phone.pick(swich, R.id.MainFace_ChangeAcountListView01, 1);
		Phone.pressOk("确认切换到" + other.loginname + "？");
		Phone.dialog("帐号切换成功！");

		assertEquals(other.loginname, HallTest.text(swich, R.id.MainFace_ChangeAcountTextView01));
		// The switch must change the hall's current user for this IMSI, not only the label.
		assertEquals(other.id, hall.currentUser(Phone.IMSI));
	}

	@Test
	public void switchIsNotReportedWhenTheNewAccountFailsToLoad() throws IOException {
		AccountFace_AccountSwich swich = item(account(true), 2, AccountFace_AccountSwich.class);
		// Only the reload call fails, so the switch request itself goes through but its success
		// must not be reported.
		hall.failing = "user.regedit";
		Phone.pick(swich, R.id.MainFace_ChangeAcountListView01, 1);
		Phone.pressOk("确认切换到" + other.loginname + "？");

		Phone.dialog("联网失败，请检查网络连接是否正常！");
		assertEquals(me.loginname, HallTest.text(swich, R.id.MainFace_ChangeAcountTextView01));
	}

	@Test
	public void addChecksTheIdAndPasswordThenListsTheAccount() throws IOException {
		AccountFace account = account(false);
		AccountFace_AccountAdd add = item(account, 3, AccountFace_AccountAdd.class);
		EditText name = (EditText) add.findViewById(R.id.MainFace_AccountAddEditText01);
		EditText password = (EditText) add.findViewById(R.id.MainFace_AccountAddEditText02);
		((CheckBox) add.findViewById(R.id.MainFace_AccountAddCheckBox01)).performClick();
		// The checkbox switches the first field's label to the id prompt.
		assertEquals(add.getString(R.string.MainFace_String_ACCOUNTENTERIDNUMBER), HallTest.text(add, R.id.MainFace_AccountAddTextView01));

		submit(add, R.id.MainFace_AccountAddButton01, name, other.loginname, password, other.password);
		// In id mode a login name is refused as not numeric; the id with a "0" appended to the
		// password then reaches the password check.
		Phone.dialog("用户id必须为数字！").dismiss();
		submit(add, R.id.MainFace_AccountAddButton01, name, other.id, password, other.password + "0");
		Phone.dialog("密码错误").dismiss();
		((CheckBox) add.findViewById(R.id.MainFace_AccountAddCheckBox01)).performClick();
		// Clicking again restores login-name mode, where the same name and password are accepted.
		submit(add, R.id.MainFace_AccountAddButton01, name, other.loginname, password, other.password);
		Phone.dialog("帐号添加成功!");

		assertEquals(List.of(me.id, other.id), hall.boundUsers(Phone.IMSI));
		AccountFace_AccountSwich swich = item(account, 2, AccountFace_AccountSwich.class);
		// The new binding also appears in the switch list, reached from the same account screen.
		assertEquals(List.of(me.loginname, other.loginname), Phone.rows(swich, R.id.MainFace_ChangeAcountListView01));
	}

	@Test
	public void deleteRemovesTheChosenAccount() throws IOException {
		AccountFace_AccountDelete delete = item(account(true), 4, AccountFace_AccountDelete.class);

		// Row 1 is the bound account; row 0 stays as the current one.
		Phone.pick(delete, R.id.MainFace_AccountDeleteListView01, 1);
		Phone.pressOk("确认删除" + other.loginname + "？");
		Phone.pressOk("删除帐号成功！");

		assertEquals(List.of(me.loginname), Phone.rows(delete, R.id.MainFace_AccountDeleteListView01));
		assertEquals(List.of(me.id), hall.boundUsers(Phone.IMSI));
	}

	@Test
	public void buyingMembershipShowsTheRefusal() throws IOException {
		AccountFace account = account(false);
		// Row 5 is buy membership; with 1250 cents the server refuses it.
		Phone.pick(account, LIST, 5);
		Phone.pressOk("确定现在购买会员吗？");

		assertEquals("购买会员失败！\n余额不足", Phone.message(Phone.dialog("购买会员失败！")));
		// The member class seeded in account stays "6", so the refused purchase changed nothing on
		// the server.
		assertEquals("6", me.memberclass);
	}
}
