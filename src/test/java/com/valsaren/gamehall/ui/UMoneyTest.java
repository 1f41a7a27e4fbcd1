/*
 * Tests the top-up centre opened from grid item 3. It checks the login name and balance, and that
 * the two list rows open the SMS top-up and help screens. It also checks that an SMS top-up sends
 * a message to the server's SMS gate and reports success. The balance is set on the server's user
 * before the centre opens, and each test waits for it to show.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.stubs.HallServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** The top-up centre (grid item 3) and its SMS top-up, against the hall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UMoneyTest {

	private static final int LIST = R.id.MainFace_AddUBiListView01;
	private HallServer hall;
	private HallServer.User me;

	@Before
	public void setUp() {
		hall = HallTest.freshHall();
	}

	private UMoneyFace centre() {
		MainFace main = HallTest.startHall();
		me = hall.user(hall.currentUser(Phone.IMSI));
		// 1250 cents must display as 12.5元, the text the wait below expects.
		me.cents = 1250;
		UMoneyFace centre = HallTest.open(main, 3, UMoneyFace.class);
		Phone.waitUntil(() -> HallTest.text(centre, R.id.MainFace_AddUBiTextView03).equals("12.5元"));
		return centre;
	}

	@Test
	public void showsNameAndBalanceAndOpensTopUpAndHelp() {
		UMoneyFace centre = centre();

		assertEquals(me.loginname, HallTest.text(centre, R.id.MainFace_AddUBiTextView01));
		assertEquals(List.of("短信充值", "充值帮助"), Phone.rows(centre, LIST));
		// Each pick must start the named screen; Phone.next fails if another activity is started.
		Phone.pick(centre, LIST, 0);
		Phone.next(UMoneyFace_AddByMessage.class);
		Phone.pick(centre, LIST, 1);
		Phone.next(UMoneyFace_Help.class);
	}

	@Test
	public void smsTopUpSendsTheCodeAndReportsIt() throws PendingIntent.CanceledException {
		Phone.pick(centre(), LIST, 0);
		UMoneyFace_AddByMessage sms = Phone.next(UMoneyFace_AddByMessage.class);
		Phone.waitUntil(() -> Phone.rows(sms, R.id.MainFace_AddUBiByMessagListView01).equals(List.of("2元手机币充值")));
		Phone.pick(sms, R.id.MainFace_AddUBiByMessagListView01, 0);
		Phone.pressOk("您确认要2元手机币充值吗？");

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(HallServer.SMS_GATE, sent.getDestinationAddress());
		// The body is the fixed prefix followed by the user's id.
		assertEquals("CZ2" + me.id, sent.getText());
		// Firing the sent PendingIntent with RESULT_OK acts as the system reporting the SMS as
		// sent, which must lead to the success dialog.
		sent.getSentIntent().send(sms, Activity.RESULT_OK, null);
		Phone.dialog("2元手机币充值发送成功！");

		// The server receives exactly one top-up report, yet the balance stays 12.5 in the app and
		// 1250 cents on the server.
		assertEquals(List.of(new HallServer.TopupReport(me.id, Phone.IMSI, "2U OK")), hall.topups);
		assertEquals("12.5", BaseControl.coinInfor.getCoin());
		assertEquals(1250, me.cents);
	}
}
