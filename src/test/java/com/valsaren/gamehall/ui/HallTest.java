/*
 * Covers the app from launch to the main screen and what that screen opens: the network check,
 * loading and sign-in, update offers, game details and download, the options menu, friend
 * invitations and leaving, against a HallServer started for each test. launch and startHall are
 * also used by GameTest to reach the loading screen and the hall, each following the next started
 * screen with Phone.next. The system properties hall.version and hall.forceupdate change what
 * start-up receives and are cleared in tearDown. The imported BaseControl is the gamehall one,
 * whose static fields the tests read after the screens have filled them.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.data.MainFace_GridViewData;
import com.valsaren.gamehall.data.XML_GameListData;
import com.valsaren.gamehall.data.XML_GridViewGameData;
import com.valsaren.stubs.HallServer;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Start-up and the main screen's jobs, from the launcher, against the hall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

	private HallServer hall;

	@Before
	public void setUp() {
		hall = freshHall();
	}

	/** The hall stand-in with no users yet, and a phone online. */
	static HallServer freshHall() {
		// reset removes users from earlier tests so sign-in creates a fresh one.
		HallServer hall = HallServer.start();
		hall.reset();
		Phone.setUp(true);
		return hall;
	}

	@After
	public void tearDown() {
		// Cleared here because a test that sets them may fail before reaching its end.
		System.clearProperty("hall.version");
		System.clearProperty("hall.forceupdate");
	}

	/** Launches the app and follows it to the loading screen. */
	static ChinaGameHall launch() {
		// The first screen checks the network and, when it is up, starts the loading screen.
		Robolectric.buildActivity(MianFace_APNChoice.class).setup();
		return Phone.next(ChinaGameHall.class);
	}

	static MainFace startHall() {
		launch();
		return Phone.next(MainFace.class);
	}

	/** Opens the screen of a grid item, as a tap on it would. */
	static <T extends Activity> T open(MainFace hall, int position, Class<T> screen) {
		((GridView) hall.findViewById(R.id.MainFace_GridView01)).performItemClick(null, position, position);
		return Phone.next(screen);
	}

	@Test
	public void startSignsInAndShowsTheHall() {
		ChinaGameHall loader = launch();
		// Back on the loading screen asks for confirmation; the negative button lets loading
		// continue to the hall.
		loader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Phone.press(Phone.dialog("您确认要取消进入游戏吗？"), DialogInterface.BUTTON_NEGATIVE);
		MainFace hall = Phone.next(MainFace.class); // 取消: the loading goes on to the hall

		// Sign-in stores the user id that the server gave this phone's IMSI.
		assertEquals(this.hall.currentUser(Phone.IMSI), BaseControl.userInfor.getUserid());
		GridView grid = (GridView) hall.findViewById(R.id.MainFace_GridView01);
		String[] names = hall.getResources().getStringArray(R.array.Aarry_GridName);
		// The main grid has six cells, each named from R.array.Aarry_GridName in order and each
		// with an image.
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			MainFace_GridViewData cell = (MainFace_GridViewData) grid.getAdapter().getItem(i);
			assertEquals(names[i], cell.getName());
			assertNotNull(cell.getImg());
		}
		assertTrue(BaseControl.CURRENT_MESSAGE.length() > 0);
		String notice = ((TextView) hall.findViewById(R.id.MainFace_TextView01)).getText().toString();
		// The notice line starts with the current message, which is one of all the system
		// messages.
		assertTrue(notice.startsWith(BaseControl.CURRENT_MESSAGE));
		assertTrue(BaseControl.ALLSYSTEM_MESSAGE.contains(BaseControl.CURRENT_MESSAGE));
		assertNotNull(BaseControl.recommandGameImg);
		// The recommendation never picks id 3, the entry
		// aFirstMenuRowOfOnlyTheHallRecommendsNoGame treats as the hall itself.
		assertTrue(!BaseControl.randomGameId.equals("3"));
	}

	@Test
	public void anIndentedGameListStillRecommendsAGame() {
		// The same game list indented must still parse into a recommendation.
		hall.indent = true;
		startHall();
		assertNotNull(BaseControl.recommandGameImg);
	}

	@Test
	public void aRotationDuringStartUpStillReachesTheHall() {
		Robolectric.buildActivity(MianFace_APNChoice.class).setup();
		// Built from the intent the first screen started, then rotated mid-load; the hall must
		// still open.
		ActivityController<ChinaGameHall> loading = Robolectric.buildActivity(ChinaGameHall.class, Phone.started()).setup();
		Configuration turned = new Configuration(loading.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		loading.configurationChange(turned);

		Phone.next(MainFace.class);
	}

	@Test
	public void aVersionTimeoutIsRetriedAndASecondStartReachesTheHallToo() {
		// The first version request times out; the retry gets through, and a second launch in the
		// same process must also reach the hall.
		hall.versionTimeouts = 1;
		startHall();
		launch();
		Phone.next(MainFace.class);
	}

	@Test
	public void aFirstMenuRowOfOnlyTheHallRecommendsNoGame() throws InterruptedException {
		XML_GameListData entry = new XML_GameListData();
		entry.setId("3");
		BaseControl.bigarr = new ArrayList<>(List.of(new ArrayList<>(List.of(entry))));
		// Runs on a daemon thread with a 5 s join, so a draw that never finishes fails the
		// assertion instead of hanging the run.
		Thread draw = new Thread(Robolectric.buildActivity(ChinaGameHall.class).get()::getRandomGameId);
		draw.setDaemon(true);
		draw.start();
		draw.join(5000);
		assertFalse(draw.isAlive());
		// With only the id-3 entry available no game is recommended, and the id stays null.
		assertNull(BaseControl.randomGameId);
	}

	@Test
	public void withoutNetworkItOffersToReconnect() {
		Phone.setUp(false);
		Robolectric.buildActivity(MianFace_APNChoice.class).setup();

		// Confirming the no-network dialog opens the system APN settings, and the
		// reconnect-or-exit question follows.
		Phone.pressOk("请检查网络连接是否正常！");
		assertEquals("android.settings.APN_SETTINGS",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		Phone.dialog("您需要重新连接游戏还是退出程序？");
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Test
	public void aTabletWithNoMobileRadioAndNoWifiOffersToReconnect() {
		Phone.setUp(false);
		// a Wi-Fi-only tablet: no mobile network at all
		Map<Integer, NetworkInfo> byType = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo");
		byType.remove(ConnectivityManager.TYPE_MOBILE);
		Robolectric.buildActivity(MianFace_APNChoice.class).setup();

		Phone.dialog("请检查网络连接是否正常！");
	}

	@Test
	public void wifiConnectedButNotFoundActiveStillStarts() {
		// The Wi-Fi check then finds no active network, yet start-up must still launch the loading
		// screen.
		shadowOf(connectivity()).setDefaultNetworkActive(false); // no network list for the Wi-Fi check
		Robolectric.buildActivity(MianFace_APNChoice.class).setup();

		assertEquals(ChinaGameHall.class.getName(), Phone.started().getComponent().getClassName());
	}

	@Test
	public void backWhileTheNetworkIsCheckedOpensNothing() {
		MianFace_APNChoice start = Robolectric.buildActivity(MianFace_APNChoice.class).setup().get();
		start.onBackPressed();
		assertTrue(start.isFinishing());

		// Waits well past the check's answer, so a late answer has had its chance to start a
		// screen.
		long polled = System.currentTimeMillis() + 3000; // the check answers after about 1 s
		Phone.waitUntil(() -> System.currentTimeMillis() > polled);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownSignInFailsAfterRetries() {
		// Every sign-in attempt fails, so after the retries the failure dialog shows.
		hall.down = true;
		launch();
		Phone.dialog("信息获取失败！");
	}

	@Test
	public void aNewerHallOffersTheUpdateAndShowsIt() {
		System.setProperty("hall.version", "2");
		launch();
		// Version 2 against the installed 1.0 offers the update; accepting it opens the details
		// screen.
		Phone.pressOk("此游戏有新版本(2.0/1.0)");

		GameDownloadFace_GameAbout about = Phone.next(GameDownloadFace_GameAbout.class);
		Phone.waitUntil(() -> ((ImageView) about.findViewById(R.id.MainFace_GameSuggestImageView02)).getDrawable() != null);
		assertEquals("中国象棋", text(about, R.id.MainFace_GameSuggestTextView02));
		assertEquals("2", text(about, R.id.MainFace_GameSuggestTextView04));
		// Size shows whole kilobytes by integer division, e.g. 2048 bytes shows 2K and 2047 bytes
		// 1K.
		assertEquals(HallServer.APK_SIZE / 1024 + "K", text(about, R.id.MainFace_GameSuggestTextView06));
		assertTrue(text(about, R.id.tv_flie_title1).length() > 0);
	}

	private static Intent gameAbout(String gameid) {
		return new Intent(RuntimeEnvironment.getApplication(), GameDownloadFace_GameAbout.class).putExtra("gameid", gameid);
	}

	@Test
	public void theDownloadIsOfferedOnceTheDetailsLoadOffTheMainThread() {
		// Collects any HTTP request made on the main thread; it must stay empty at the end.
		List<String> onMain = Phone.mainThreadRequests();
		CountDownLatch looked = new CountDownLatch(1);
		ProxySelector plain = ProxySelector.getDefault();
		// Each URL connection asks the default ProxySelector first, so every request blocks until
		// the latch opens; setup can only return if loading runs off the main thread.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				try {
					looked.await(); // the details wait until the screen is looked at
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			GameDownloadFace_GameAbout about = Robolectric.buildActivity(GameDownloadFace_GameAbout.class,
					gameAbout(HallServer.HALL_GAME_ID)).setup().get();
			View download = about.findViewById(R.id.MainFace_GameSuggestButton02);
			// Before the details arrive the download button is hidden.
			assertEquals(View.INVISIBLE, download.getVisibility());
			looked.countDown();
			Phone.waitUntil(() -> ((ImageView) about.findViewById(R.id.MainFace_GameSuggestImageView02)).getDrawable() != null);
			assertEquals(View.VISIBLE, download.getVisibility());
			download.performClick();

			Intent install = Phone.started();
			assertEquals(GameDownloadAndInstall.class.getName(), install.getComponent().getClassName());
			// The download targets the hall game's APK, and the server counts one download request
			// for it.
			assertEquals(HallServer.BASE + "apk/3.apk", install.getStringExtra("URL"));
			assertEquals(1, hall.downloads(HallServer.HALL_GAME_ID));
			assertEquals(List.of(), onMain);
		} finally {
			// Opened again and the selector restored even on failure, so no blocked thread or
			// custom selector reaches later tests.
			looked.countDown();
			ProxySelector.setDefault(plain);
		}
	}

	@Test
	public void aRotationAfterTheIconFailedKeepsTheScreen() {
		BaseControl.gamedata = new XML_GridViewGameData();
		// An icon URL the server cannot serve makes the icon load fail and show the network
		// dialog; rotating afterwards must not break the screen.
		BaseControl.gamedata.setSmallico(HallServer.BASE + "img/none.png");
		ActivityController<GameDownloadFace_GameAbout> about = Robolectric.buildActivity(GameDownloadFace_GameAbout.class,
				gameAbout("7")).setup();
		Phone.dialog("网络连接异常，请稍后再试!");

		Configuration turned = new Configuration(about.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		about.configurationChange(turned);
	}

	@Test
	public void notNowGoesOnUnlessTheUpdateIsForced() {
		System.setProperty("hall.version", "2");
		launch();
		// Declining an optional update continues to the hall.
		Phone.press(Phone.dialog("请下载最新版本"), DialogInterface.BUTTON_NEGATIVE);
		Phone.next(MainFace.class);

		System.setProperty("hall.forceupdate", "true");
		// Puts the phone back online for the second launch in the same process.
		Phone.setUp(true);
		ChinaGameHall loader = launch();
		Phone.press(Phone.dialog("请下载最新版本"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("必须更新后才能进入！", ShadowToast.getTextOfLatestToast());
		// A forced update declined shows the toast and closes the loading screen.
		assertTrue(loader.isFinishing());
	}

	@Test
	public void downloadSavesTheApkRecordsItsVersionAndInstallsIt() throws Exception {
		File dir = Files.createTempDirectory("apk").toFile();
		// A temporary directory keeps the APK out of any shared location; the screen appends 7.apk
		// to this path.
		BaseControl.HALL_APK_PATH = dir.getPath() + "/chinagames/";
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GameDownloadAndInstall.class)
				.putExtra("gameid", "7").putExtra("gamename", "斗地主").putExtra("gameverid", "3")
				.putExtra("URL", HallServer.BASE + "apk/7.apk");
		GameDownloadAndInstall download = Robolectric.buildActivity(GameDownloadAndInstall.class, start).setup().get();

		Intent install = Phone.started();
		File apk = new File(BaseControl.HALL_APK_PATH, "7.apk");
		assertEquals(HallServer.APK_SIZE, apk.length());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.MainFace_DownLoadingProgressBar01)).getProgress());
		// After the download the game's version 3 is stored under its id 7 in the GAMEID_VERID
		// preferences.
		assertEquals("3", download.getSharedPreferences(BaseControl.GAMEID_VERID, Context.MODE_PRIVATE).getString("7", null));
	}

	@Test
	public void optionsMenuShowsMessagesAndExits() {
		MainFace hall = startHall();

		// Menu id 3 shows a dialog titled with the current message and holding all messages; id 1
		// asks to confirm leaving.
		shadowOf(hall).clickMenuItem(3);
		assertEquals(BaseControl.ALLSYSTEM_MESSAGE, Phone.message(Phone.dialog(BaseControl.CURRENT_MESSAGE)));
		shadowOf(hall).clickMenuItem(1);
		Phone.dialog("您确认要退出游戏吗？");
	}

	@Test
	public void inviteAFriendChecksSendsAndRecords() {
		shadowOf(startHall()).clickMenuItem(2);
		FriendFace friend = Phone.next(FriendFace.class);
		EditText number = (EditText) friend.findViewById(R.id.MainFace_AskForFriendsEditText01);
		EditText text = (EditText) friend.findViewById(R.id.MainFace_AskForFriendsEditText02);
		// The invitation text is filled in after the screen opens.
		Phone.waitUntil(() -> text.getText().length() > 0);
		String invitation = text.getText().toString();

		// A five-digit number is rejected as a phone number before the text length is checked.
		number.setText("12345");
		friend.findViewById(R.id.MainFace_AskForFriendsButton01).performClick();
		Phone.dialog("请输入正确的手机号码！").dismiss();
		number.setText("13912345678");
		// The invitation plus 70 digits is longer than 70 characters, so the length check rejects
		// it.
		text.setText(invitation + "0123456789012345678901234567890123456789012345678901234567890123456789");
		friend.findViewById(R.id.MainFace_AskForFriendsButton01).performClick();
		Phone.dialog("邀请内容不能超过70个字！").dismiss();

		text.setText(invitation);
		friend.findViewById(R.id.MainFace_AskForFriendsButton01).performClick();
		Phone.dialog("邀请短信发送成功！");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13912345678", sms.getDestinationAddress());
		assertEquals(invitation, sms.getText());
		// The server records each sent invitation; the newest one must carry this number and text.
		HallServer.Invitation recorded = hall.invitations.get(hall.invitations.size() - 1);
		assertEquals("13912345678", recorded.friendno());
		assertEquals(invitation, recorded.info());

		// a later send that the phone refuses (an empty message) fails, though the one before went out
		Phone.dialog("邀请短信发送成功！").dismiss();
		// The empty text is refused by the phone's SMS sending, which shows the failure dialog.
		text.setText("");
		friend.findViewById(R.id.MainFace_AskForFriendsButton01).performClick();
		Phone.dialog("发送失败！");
	}

	@Test
	public void leavingOffersTheRecommendedGame() {
		MainFace hall = startHall();
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirming exit shows a popup offering the recommended game; its button opens that
		// game's details screen.
		Phone.pressOk("您确认要退出游戏吗？");

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(BaseControl.gamedata.getName(), ((TextView) popup.getContentView().findViewById(R.id.exit_TextView01)).getText());
		assertNotNull(((ImageView) popup.getContentView().findViewById(R.id.exit_ImageView01)).getDrawable());
		popup.getContentView().findViewById(R.id.exit_ImageButton02).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent about = Phone.started();
		assertEquals(GameDownloadFace_GameAbout.class.getName(), about.getComponent().getClassName());
		assertEquals(BaseControl.randomGameId, about.getStringExtra("gameid"));
	}

	@Test
	public void aTapIsNoSwipeBack() {
		MainFace hall = startHall();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Down and up at the same point leave the latest dialog unchanged; a 50-pixel move left
		// (200 to 150) then asks to confirm leaving.
		hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 100, 0));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 100, 0));
		hall.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 100, 0));
		Phone.dialog("您确认要退出游戏吗？");
	}

	@Test
	public void moreGamesOpensTheBrowser() {
		MainFace hall = startHall();
		GridView grid = (GridView) hall.findViewById(R.id.MainFace_GridView01);
		// Position 5, the last grid cell, opens the browser at moreGameUrl.
		grid.performItemClick(null, 5, 5);

		Intent browse = Phone.started();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(BaseControl.moreGameUrl, browse.getDataString());
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
