/*
 * Drives the game path of the app under Robolectric, from the main grid's first item through the
 * station list, the room list and login into a room's desk grid, against a HallServer and a
 * GameServer started for each test. The static helpers stations, rooms and enterRoom each build on
 * the one before, so a test starts at the depth it needs, and each follows the screen the previous
 * tap launches with Phone.next. The client's BaseControl keeps game state in static fields across
 * tests in one JVM. setUp therefore resets that state, and tearDown stops the game server and the
 * client's network threads so nothing carries into the next test.
 */
package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.valsaren.android.chess.ChessSurfaceView;
import com.valsaren.android.chess.ChinaGameChess;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.frame.LoginActivity;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.stubs.GameServer;
import com.valsaren.stubs.HallServer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Into the game from MainFace's grid item 0: stations, rooms, login and the room's desks, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Flags on this server (down, indent) change what the client receives for station and room
	 * requests.
	 */
	private HallServer hall;
	/**
	 * Reassigned by restartGameServer, so tearDown always stops the instance that is running.
	 */
	private GameServer game;

	@Before
	public void setUp() {
		hall = HallServer.start();
		// Clears users from earlier tests, so currentUser(Phone.IMSI) sees only this test's
		// sign-in.
		hall.reset();
		game = GameServer.start();
		// Puts the phone online before any screen starts.
		Phone.setUp(true);
		// a new process: no chess screen, game or moves left from an earlier test
		BaseControl.mGameSurfaceView = null;
		BaseControl.gameState = Const.GAME_STATE_NO_STATE;
		BaseControl.bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_SHOWING;
		BaseControl.isReady = false;
		BaseControl.lookOn = false;
		BaseControl.roomflg = false;
		ChessSurfaceView.tracks.clear();
	}

	@After
	public void tearDown() throws InterruptedException {
		// Set only by withoutAFrontServerARoomCannotBeEntered; clearing it gives later tests a
		// front server again.
		System.clearProperty("hall.noFrontServer");
		game.stop();
		// bThread and netThread exist only once a room has been entered, hence the null checks.
		if (BaseControl.bThread != null) {
			BaseControl.bThread.close();
		}
		if (BaseControl.netThread != null) {
			BaseControl.netThread.interrupt();
			// a login it has begun after the stream ended posts its failure within this test
			BaseControl.netThread.join(5000);
		}
	}

	/**
	 * Reaches the station screen from a fresh launch; the list is filled after the screen opens,
	 * so the wait on its adapter keeps callers from reading an empty list.
	 */
	static StationActivity stations() {
		MainFace main = HallTest.startHall();
		((GridView) main.findViewById(R.id.MainFace_GridView01)).performItemClick(null, 0, 0);
		StationActivity stations = Phone.next(StationActivity.class);
		Phone.waitUntil(() -> list(stations, R.id.GameStationListView).getAdapter() != null);
		return stations;
	}

	/**
	 * Opens the room list of the first station.
	 */
	static RoomListActivity rooms() {
		list(stations(), R.id.GameStationListView).performItemClick(null, 0, 0);
		return Phone.next(RoomListActivity.class);
	}

	/**
	 * The login screen comes between the room list and the room, so it is followed first; the room
	 * opens only after login succeeds.
	 */
	static RoomActivity enterRoom() {
		list(rooms(), R.id.GameRoomListListView).performItemClick(null, 0, 0);
		Phone.next(LoginActivity.class);
		return Phone.next(RoomActivity.class);
	}

	@Test
	public void stationsShowWithTheirOnlineCounts() {
		assertRows(list(stations(), R.id.GameStationListView), "新手区", "47人", "高手区", "8人");
	}

	@Test
	public void aStationListFailureShowsTheDialog() {
		MainFace main = HallTest.startHall();
		// Set only after the hall is up, so sign-in still works and only the station list request
		// fails.
		hall.down = true;
		((GridView) main.findViewById(R.id.MainFace_GridView01)).performItemClick(null, 0, 0);
		StationActivity stations = Phone.next(StationActivity.class);

		AlertDialog failed = Phone.dialog("游戏服务器链接失败！");
		// The failure closes the progress dialog, and the station screen stays open until the
		// dialog's positive button finishes it.
		assertNull(stations.baseProgressDialog);
		assertFalse(stations.isFinishing());
		Phone.press(failed, DialogInterface.BUTTON_POSITIVE);
		assertTrue(stations.isFinishing());
	}

	@Test
	public void backFromTheRoomsTheStationsShowAgainOrCloseWithoutTheirList() {
		rooms().onBackPressed();
		StationActivity stations = Phone.back(StationActivity.class);
		// The station screen still holds its two rows when the room list returns to it.
		assertEquals(2, list(stations, R.id.GameStationListView).getCount());

		list(stations, R.id.GameStationListView).performItemClick(null, 0, 0);
		Phone.next(RoomListActivity.class).onBackPressed();
		// This is the gamehall BaseControl, not the imported chess-side one; with its station list
		// gone, the returning station screen finishes instead of showing an empty list.
		com.valsaren.gamehall.common.BaseControl.stationArrayList = null; // as another station screen's onDestroy leaves it
		Phone.back(StationActivity.class);
		assertTrue(stations.isFinishing());
	}

	@Test
	public void aStationOpensItsRoomsWithTheirCounts() {
		assertRows(list(rooms(), R.id.GameRoomListListView), "新手房1", "35人", "新手房2", "12人");
	}

	@Test
	public void anIndentedStationListGivesTheSameRoomsAndServer() {
		// An indented station XML must parse to the same rooms, and its front server must come out
		// as a single address.
		hall.indent = true;
		assertRows(list(rooms(), R.id.GameRoomListListView), "新手房1", "35人", "新手房2", "12人");
		assertArrayEquals(new String[] { "127.0.0.1" }, com.valsaren.gamehall.common.BaseControl.frontServerIP);
	}

	@Test
	public void aTapAfterASwipeToTheEdgeIsNoSwipe() {
		RoomListActivity rooms = rooms();
		ListView list = list(rooms, R.id.GameRoomListListView);
		// A swipe from x=300 to x=10 is taken by the listener (true); the following plain tap at
		// x=100 with no move must return false, so no swipe state survives from the first gesture.
		assertTrue(gesture(rooms.roomListViewOnTouchListener, list, 300, 10));
		assertFalse(gesture(rooms.roomListViewOnTouchListener, list, 100));
	}

	@Test
	public void withoutAFrontServerARoomCannotBeEntered() {
		// With no front server in the station data, tapping a room shows the parse-error dialog
		// instead of opening login.
		System.setProperty("hall.noFrontServer", "true");
		list(rooms(), R.id.GameRoomListListView).performItemClick(null, 0, 0);

		Phone.dialog("抱歉,站点解析异常！");
	}

	@Test
	public void loginOpensTheRoomWithItsDesksAndTheSeatedUsers() {
		// Seated before entering, so this player arrives with the room's first desk list rather
		// than as a later update.
		game.seat(9001, "棋友甲", 2, 1);
		RoomActivity room = enterRoom();

		assertEquals(hall.currentUser(Phone.IMSI), String.valueOf(BaseControl.userId));
		// After login the server lists the user as FREE at table -1, chair -1, i.e. not seated.
		assertTrue(game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, -1, -1, GameServer.FREE)));
		assertEquals("欢迎进入！ 新手房1", HallTest.text(room, R.id.GameRoomTextView));
		GridView grid = grid(room);
		assertEquals(GameServer.TABLES, grid.getAdapter().getCount());
		// Each desk is labelled one-based: position 0 shows 第1桌, position 2 shows 第3桌.
		for (int t = 0; t < GameServer.TABLES; t++) {
			assertTrue(Phone.texts(grid.getAdapter().getView(t, null, grid)).contains("第" + (t + 1) + "桌"));
		}
		assertEquals("棋友甲", desk(room, 2).getPlayer(1).getUserName());
		assertEquals(1, desk(room, 2).getPlayerCount());
	}

	@Test
	public void aUserWhoLeavesAndComesBackSitsUnderTheNewName() throws IOException {
		RoomActivity room = enterRoom();
		// The first rival connects and drops at once; waiting for one player leaves only this
		// client on the server before the second rival joins.
		new ChessTest.Rival(game.port(), "棋友乙").socket.close();
		Phone.waitUntil(() -> game.players().size() == 1);
		ChessTest.Rival rival = new ChessTest.Rival(game.port(), "棋友丙");
		rival.send(-104, 50, 0, 0, 3, 0, 0, 0);
		// Desk 3 fills after the second rival's message, and must show the newer connection's
		// name.
		Phone.waitUntil(() -> desk(room, 3).getPlayerCount() == 1);
		assertEquals("棋友丙", desk(room, 3).getPlayer(0).getUserName());
		rival.socket.close();
	}

	@Test
	public void aDroppedConnectionLogsInAgainAndTheRoomGoesOn() {
		RoomActivity room = enterRoom();
		// The client must log in again by itself; restartGameServer returns only once the new
		// server sees one player, and the desk tap then still works.
		restartGameServer();
		tap(grid(room), 2);
		Phone.choose("坐下");
		ChinaGameChess chess = Phone.next(ChinaGameChess.class);
		// the same on the chess screen
		restartGameServer();
		// Runs the posted work from the reconnect; the chess screen must stay open.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(chess.isFinishing());
	}

	/**
	 * Stops the server and starts a new one on the same port, retrying while GameServer.start
	 * throws IllegalStateException because the old socket is still bound, then waits for the
	 * client's automatic re-login.
	 */
	private void restartGameServer() {
		game.stop();
		Phone.waitUntil(() -> {
			try {
				game = GameServer.start();
				return true;
			} catch (IllegalStateException portStillBound) {
				return false;
			}
		});
		Phone.waitUntil(() -> game.players().size() == 1);
	}

	@Test
	public void withTheGameServerDownTheNetworkFailureShows() {
		// Stopped before the room tap, so the login that follows cannot connect and the reconnect
		// question appears; declining it returns to the room list.
		game.stop();
		list(rooms(), R.id.GameRoomListListView).performItemClick(null, 0, 0);
		Phone.next(LoginActivity.class);

		Phone.press(Phone.dialog("网络连接中断，是否重新连接？"), DialogInterface.BUTTON_NEGATIVE);
		Phone.back(RoomListActivity.class);
	}

	@Test
	public void sittingDownTakesTheLowestFreeChairAndOpensTheChessScreen() {
		game.seat(9001, "棋友甲", 3, 0);
		RoomActivity room = enterRoom();
		tap(grid(room), 3);
		// The desk menu for a partly filled desk offers back, sit and the seated player's details.
		assertEquals(Arrays.asList("返回", "坐下", "查看棋友甲资料"), items());
		Phone.choose("坐下");
		Phone.next(ChinaGameChess.class);

		assertEquals(3, BaseControl.playerMyself.getWTableID());
		assertEquals(1, BaseControl.playerMyself.getCbChairID());
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, 3, 1, GameServer.SEATED)));
	}

	@Test
	public void aRefusedSeatShowsTheReason() {
		RoomActivity room = enterRoom();
		// The menu is opened while desk 0 is empty, then both chairs fill before 坐下 is chosen, so
		// the server refuses the seat and the client stays unseated at table -1.
		tap(grid(room), 0);
		game.seat(9001, "棋友甲", 0, 0);
		game.seat(9002, "棋友乙", 0, 1);
		Phone.waitUntil(() -> desk(room, 0).getPlayerCount() == 2);
		Phone.choose("坐下");

		Phone.dialog("桌子已满！");
		assertEquals(-1, BaseControl.playerMyself.getWTableID());
	}

	@Test
	public void playerInfoShowsNameLevelScoreAndRates() {
		game.seat(9001, "棋友甲", 0, 1);
		RoomActivity room = enterRoom();
		tap(grid(room), 0);
		Phone.choose("查看棋友甲资料");
		// A player with no games shows level 五等童生, score 0 and 0% for both rates.
		assertEquals(Arrays.asList("昵称：棋友甲", "级别：五等童生", "积分：0", "胜率：0%", "逃跑率：0%"), items());
	}

	@Test
	public void quickSeatSitsAtTheFirstFreeDesk() {
		// Desk 0 is full and desk 1 has only chair 0 taken, so quick seat must choose desk index 1
		// (shown as 第2桌) and its chair 1.
		game.seat(9001, "棋友甲", 0, 0);
		game.seat(9002, "棋友乙", 0, 1);
		game.seat(9003, "棋友丙", 1, 0);
		RoomActivity room = enterRoom();
		room.openOptionsMenu();
		// Menu item id 7 is the quick-seat entry.
		assertEquals("快速坐下", shadowOf(room).getOptionsMenu().findItem(7).getTitle().toString());
		shadowOf(room).clickMenuItem(7);

		assertEquals("坐下第2桌", ShadowToast.getTextOfLatestToast());
		Phone.next(ChinaGameChess.class);
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, 1, 1, GameServer.SEATED)));
	}

	@Test
	public void quickSeatInAFullRoomLeavesTheDesksToTap() {
		// Fills every chair: player i goes to table i / CHAIRS and chair i % CHAIRS, so
		// consecutive players fill one table before the next.
		for (int i = 0; i < GameServer.TABLES * GameServer.CHAIRS; i++) {
			game.seat(9001 + i, "棋友" + i, i / GameServer.CHAIRS, i % GameServer.CHAIRS);
		}
		RoomActivity room = enterRoom();
		// Seats made before entry may still be arriving, so this waits until the last table shows
		// full.
		Phone.waitUntil(() -> desk(room, GameServer.TABLES - 1).getPlayerCount() == GameServer.CHAIRS);
		// With no free chair quick seat opens nothing, and desk 0's menu must then offer watching
		// its players instead of sitting.
		shadowOf(room).clickMenuItem(7);

		tap(grid(room), 0);
		assertEquals(Arrays.asList("返回", "旁观棋友0", "旁观棋友1", "查看棋友0资料", "查看棋友1资料"), items());
	}

	@Test
	public void aDialogClosedByATapOutsideLeavesTheDesksToTap() {
		game.seat(9001, "棋友甲", 0, 1);
		RoomActivity room = enterRoom();
		// Desk 1 is empty; its menu and then the player-details dialog are each closed by a tap
		// outside, and desk taps must still open menus afterwards.
		tap(grid(room), 1);
		tapOutside();
		tap(grid(room), 0);
		Phone.choose("查看棋友甲资料");
		tapOutside();
		tap(grid(room), 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(Arrays.asList("返回", "坐下", "查看棋友甲资料"), items());
	}

	@Test
	public void leavingTheTableBeforeAGameBringsBackTheRoom() {
		RoomActivity room = enterRoom();
		tap(grid(room), 4);
		Phone.choose("坐下");
		ChinaGameChess chess = Phone.next(ChinaGameChess.class);
		// Waiting for the desk to show one player ensures the room saw the seat before leaving it.
		Phone.waitUntil(() -> desk(room, 4).getPlayerCount() == 1);
		ChessSurfaceView board = (ChessSurfaceView) BaseControl.mGameSurfaceView;
		// Taps the centre of the board's third button, which here leaves the table; the same
		// RoomActivity instance must come back with desk 4 empty and the user FREE on the server.
		touch(board, board.buttonX3 + board.buttonWidth / 2, board.buttonY3 + board.buttonHeight / 2);

		assertEquals(room, Phone.back(RoomActivity.class));
		assertTrue(chess.isDestroyed());
		assertEquals(0, desk(room, 4).getPlayerCount());
		assertTrue(game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, -1, -1, GameServer.FREE)));
	}

	@Test
	public void leavingTheRoomBringsBackTheRoomList() {
		RoomActivity room = enterRoom();
		// Menu item id 101 leaves the room; the client then disconnects, so the server's player
		// list empties.
		shadowOf(room).clickMenuItem(101);

		Phone.waitUntil(() -> "您已经退出房间！".equals(ShadowToast.getTextOfLatestToast()));
		RoomListActivity rooms = Phone.back(RoomListActivity.class);
		assertRows(list(rooms, R.id.GameRoomListListView), "新手房1", "35人", "新手房2", "12人");
		Phone.waitUntil(() -> game.players().isEmpty());
	}

	static ListView list(android.app.Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/** The list's rows show these texts, two to a row. */
	static void assertRows(ListView list, String... texts) {
		assertEquals(texts.length / 2, list.getAdapter().getCount());
		for (int i = 0; i < texts.length; i += 2) {
			assertEquals(Arrays.asList(texts[i], texts[i + 1]), Phone.texts(list.getAdapter().getView(i / 2, null, list)));
		}
	}

	static GridView grid(RoomActivity room) {
		return (GridView) room.findViewById(R.id.GameRoomGridView);
	}

	static Desk desk(RoomActivity room, int table) {
		return (Desk) grid(room).getAdapter().getItem(table);
	}

	/**
	 * Passes no view and uses the position as the item id, which is enough for listeners that read
	 * only the position.
	 */
	static void tap(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
	}

	/** The items of the latest alert dialog. */
	static List<String> items() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String[] items = new String[shadowOf(d).getItems().length];
		for (int i = 0; i < items.length; i++) {
			// Items may be CharSequence, so toString gives plain strings for list comparison.
			items[i] = shadowOf(d).getItems()[i].toString();
		}
		return Arrays.asList(items);
	}

	/** Touches the screen outside the latest alert dialog. */
	static void tapOutside() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// ACTION_OUTSIDE is what a dialog that closes on outside touches reacts to; idling the
		// main looper lets the dismissal run before the check.
		d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
	}

	/** A touch from the first x through the others; returns whether the listener took the lift. */
	static boolean gesture(View.OnTouchListener listener, View view, int... xs) {
		listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
		for (int i = 1; i < xs.length; i++) {
			listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
		}
		return listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));
	}

	/**
	 * Sends the pair through dispatchTouchEvent, so the view's own touch handling sees it as a
	 * real tap.
	 */
	static void touch(View view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
