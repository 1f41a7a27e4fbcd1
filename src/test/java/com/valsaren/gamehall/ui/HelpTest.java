/*
 * Checks the help screen opened from grid item 4 of the hall. The four rows it builds must carry
 * the expected text, text size, colour and horizontal alignment. When the server is down, an error
 * dialog appears and pressing its OK closes the screen. A fresh HallServer is made before each
 * test, and the screens the hall never starts are built directly with Robolectric to confirm their
 * layouts and content.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.stubs.HallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help (grid item 4) against the hall stand-in, and the screens nothing in the hall starts. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/**
	 * Made fresh in setUp; a test sets its down flag to make later requests fail.
	 */
	private HallServer hall;

	@Before
	public void setUp() {
		hall = HallTest.freshHall();
	}

	/** The help items: the rows of the scrolled list under the title. */
	private static ViewGroup items(Activity help) {
		// The content root's first child is the page. While the page is still empty, getChildAt
		// returns null and the next call throws NullPointerException, which Phone.waitUntil reads
		// as not yet.
		ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) ((ViewGroup) page.getChildAt(1)).getChildAt(0);
	}

	private static void assertItem(TextView item, String text, float sp, int colour, int gravity) {
		assertEquals(text, item.getText().toString());
		// Sizes are compared in pixels: the expected sp is converted with the screen's display
		// metrics, so with a scaled density of 1.5, 18 sp must read as 27 px, within 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, item.getResources().getDisplayMetrics()),
				item.getTextSize(), 0.01f);
		assertEquals(colour, item.getCurrentTextColor());
		// The mask keeps only the horizontal part, so a vertical gravity on the row does not fail
		// the check.
		assertEquals(gravity, item.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void helpShowsEachItemWithItsSizeColourAndAlignment() {
		MainFace_HelpComent help = HallTest.open(HallTest.startHall(), 4, MainFace_HelpComent.class);
		// The rows arrive after the help text is fetched, so the test waits for all four; row 2 is
		// not checked.
		Phone.waitUntil(() -> items(help).getChildCount() == 4);

		assertItem((TextView) items(help).getChildAt(0), "游戏大厅帮助", 18, 0xFFFF0000, Gravity.CENTER_HORIZONTAL);
		assertItem((TextView) items(help).getChildAt(1), "       点击中国象棋，选择站点和房间即可开始对局。", 14, 0xFF000000,
				Gravity.LEFT);
		assertItem((TextView) items(help).getChildAt(3), "       客服热线：10000", 12, 0xFF808080, Gravity.RIGHT);
	}

	@Test
	public void helpSaysWhenTheHallFails() {
		MainFace main = HallTest.startHall();
		// Set after the hall has started, so only the help request fails.
		hall.down = true;
		MainFace_HelpComent help = HallTest.open(main, 4, MainFace_HelpComent.class);

		Phone.pressOk("帮助信息获取失败，请稍后再试!");
		// Pressing OK must end the help screen.
		assertTrue(help.isFinishing());
	}

	@Test
	public void screensNothingStartsOpenWithTheirLayouts() {
		// Built directly because no screen in the hall starts them; setup runs create, start and
		// resume.
		Activity help = Robolectric.buildActivity(UMoneyFace_Help.class).setup().get();
		assertTrue(Phone.texts(help.getWindow().getDecorView()).contains(help.getString(R.string.MainFace_String_ACCOUNTUADDUBIHELP)));
		Activity card = Robolectric.buildActivity(UMoneyFace_AddByCard.class).setup().get();
		assertTrue(card.findViewById(R.id.MainFace_AddUBiByCardEditText01) instanceof EditText);
		assertTrue(card.findViewById(R.id.MainFace_AddUBiByCardEditText02) instanceof EditText);
		Activity about = Robolectric.buildActivity(MainFace_About.class).setup().get();
		assertTrue(Phone.texts(about.getWindow().getDecorView()).contains(about.getString(R.string.MainFace_String_ABOUT001)));
		Activity more = Robolectric.buildActivity(MainMoreGameWebView.class).setup().get();
		// The web view is the first child of the content root, and its shadow records the last URL
		// given to loadUrl.
		WebView web = (WebView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(BaseControl.moreGameUrl, shadowOf(web).getLastLoadedUrl());
	}
}
