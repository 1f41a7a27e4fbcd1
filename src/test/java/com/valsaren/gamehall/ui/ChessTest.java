package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.GridView;

import com.valsaren.android.chess.ChessBean;
import com.valsaren.android.chess.ChessPointBean;
import com.valsaren.android.chess.ChessSurfaceView;
import com.valsaren.android.chess.ChinaGameChess;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.stubs.GameCodec;
import com.valsaren.stubs.GameServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Chess on the chess screen, from the room's desks, against the game stand-in's player or a second one. */
@RunWith(RobolectricTestRunner.class)
public class ChessTest {

	/** The board as a game starts, the user red at the bottom; rows top to bottom. */
	static final String START = "車馬象士將士象馬車/........./.砲.....砲./卒.卒.卒.卒.卒/........./"
			+ "........./兵.兵.兵.兵.兵/.炮.....炮./........./俥傌相仕帥仕相傌俥";

	private final GameTest base = new GameTest();
	private GameServer game;
	private RoomActivity room;
	private ChinaGameChess chess;
	private Surface surface;
	private Rival rival;

	@Before
	public void setUp() {
		base.setUp();
		game = GameServer.start();
	}

	@After
	public void tearDown() throws IOException, InterruptedException {
		if (surface != null) {
			surface.open = false;
		}
		if (rival != null) {
			rival.socket.close();
		}
		base.tearDown();
	}

	@Test
	public void readyShowsUntilTheOpponentIsReadyThenRedMovesFirstWithBothClocks() throws IOException {
		ChessSurfaceView board = sitOpposite(5);
		press(board, board.buttonX1);
		Phone.waitUntil(() -> board.gamePlayerMySelf.getCbUserStatus() == GameServer.READY);
		GridView grid = GameTest.grid(room);
		assertNotNull(grid.getAdapter().getView(5, null, grid).findViewById(R.id.GameRoomDiskImageViewhand01).getBackground());

		rival.send(4, 4);
		Phone.waitUntil(() -> BaseControl.gameState == 4 && ran(" 局时 45:00") && ran(" 步时 03:00"));
		assertEquals("將", piece(9, 4));
		assertEquals("帥", piece(0, 4));
		assertEquals(board.otherChairID1, board.canMoveChairID);
		String before = layout();
		tap(board, 7, 1);
		tap(board, 7, 4); // out of turn: no selection, no move, no message
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ReflectionHelpers.getField(board, "mySrcChessPoint"));
		assertEquals(before, layout());
		assertEquals(0, ChessSurfaceView.tracks.size());
		assertNotEquals("需要本方走棋时才能使用此功能!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aHorsesMateWhoseOnlyDefenderIsAHobbledHorseEndsTheGame() throws IOException {
		ChessSurfaceView board = sitOpposite(7);
		startBoth(board);
		// red (the second player) and black (the user) in turn, as the user sees the board: the
		// last red move is the mate; the black horse at 7,0 is hobbled by the black cannon at 7,1
		int[][] moves = {{3, 2, 4, 2}, {9, 5, 8, 4}, {0, 1, 2, 2}, {9, 7, 7, 6}, {2, 2, 4, 3}, {7, 6, 9, 5},
				{4, 3, 6, 2}, {9, 1, 7, 0}, {6, 2, 7, 4}, {6, 8, 5, 8}, {7, 4, 8, 2}};
		for (int i = 0; i < moves.length; i++) {
			int[] m = moves[i];
			if (i % 2 == 0) {
				rival.send(3, 1, 0, 8 - m[1], 9 - m[0], 8 - m[3], 9 - m[2], 0, 0, 0, 0);
			} else {
				tap(board, m[0], m[1]);
				tap(board, m[2], m[3]);
			}
			int done = i + 1;
			Phone.waitUntil(() -> ChessSurfaceView.tracks.size() == done);
		}

		Phone.waitUntil(() -> Arrays.asList(me(), "-10", "棋友乙", "10").equals(result()));
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, 7, 1, GameServer.SEATED)));
	}

	@Test
	public void aCheckIsMateOnlyWhenNothingAnswersIt() throws IOException {
		ChessSurfaceView board = sitOpposite(9);
		// the second player checks, and the user answers: a pawn on row 6 takes the cannon ahead of it
		answeredCheck(board, new int[] {5, 0, 5, 4}, new int[] {6, 4, 5, 4}, "炮50", "卒64");
		// a cannon takes the rook over the one piece between, with one more piece beyond
		answeredCheck(board, new int[] {5, 0, 5, 4}, new int[] {5, 7, 5, 4}, "俥50", "兵56", "砲57", "兵58");
		// the cannon that screens the general takes a horse aside, with one more piece beyond
		answeredCheck(board, new int[] {3, 0, 3, 4}, new int[] {5, 4, 5, 2}, "炮30", "兵51", "傌52", "兵53", "砲54", "卒55");

		// a cannon's check over a horse on column 7 that cannot move off the row is mate
		startBoth(board);
		place(board, "帥03", "象74", "士75", "兵77", "將84", "馬87", "俥90", "士95", "炮38");
		theirs(board, 3, 8, 8, 8);
		Phone.waitUntil(() -> Arrays.asList(me(), "-10", "棋友乙", "10").equals(result()));
	}

	@Test
	public void aRookTwoRowsBehindTheGeneralChecksAndACannonThereWithNothingBetweenDoesNot() throws IOException {
		ChessSurfaceView board = sitOpposite(9);
		startBoth(board);
		place(board, "帥05", "卒60", "將74", "炮91", "俥98");
		theirs(board, 9, 8, 9, 4);
		tap(board, 6, 0);
		tap(board, 5, 0);
		toast("必须应对将军，否则输了！");
		mine(board, 7, 4, 7, 3);
		theirs(board, 9, 1, 9, 3);
		mine(board, 6, 0, 5, 0);
	}

	@Test
	public void aHorseOnTheFarEdgeChecksAndAnElephantDoesNotCrossTheRiverToAnswerACheck() throws IOException {
		List<String> played = sounds();
		ChessSurfaceView board = sitOpposite(9);
		startBoth(board);
		place(board, "帥04", "馬27", "將93");
		theirs(board, 0, 4, 1, 4);
		mine(board, 2, 7, 0, 6);
		Phone.waitUntil(() -> played.contains("check"));

		// the elephant at 5,2 may not take the cannon at 3,4: mate
		place(board, "帥03", "炮30", "象52", "兵54", "士73", "將74", "士75");
		theirs(board, 3, 0, 3, 4);
		Phone.waitUntil(() -> Arrays.asList(me(), "-10", "棋友乙", "10").equals(result()));
	}

	@Test
	public void winsLossesAndEscapesShowAsTheRatesInThePlayerInfo() throws IOException {
		ChessSurfaceView board = sitOpposite(8);
		startBoth(board);
		rival.send(3, 4); // the second player gives up: a win
		Phone.waitUntil(() -> Arrays.asList(me(), "10", "棋友乙", "-10").equals(result()));
		startBoth(board);
		rival.send(3, 1, 0, 7, 7, 4, 7, 0, 0, 0, 0);
		Phone.waitUntil(() -> board.canMoveChairID == board.myChairID);
		press(board, board.buttonX3);
		Phone.pressOk("真的要认输吗？"); // a loss
		Phone.waitUntil(() -> Arrays.asList(me(), "-10", "棋友乙", "10").equals(result()));
		startBoth(board);
		shadowOf(chess).clickMenuItem(101);
		Phone.pressOk("逃跑将被扣分！确认要逃跑吗？"); // an escape

		assertEquals(room, Phone.back(RoomActivity.class));
		Phone.waitUntil(() -> BaseControl.playerMyself.getEscapeRate() > 0);
		shadowOf(room).clickMenuItem(1);
		assertEquals(Arrays.asList("昵称：" + BaseControl.userName, "级别：五等童生", "积分：-10", "胜率：50%", "逃跑率：33%"),
				GameTest.items());
	}

	@Test
	public void movesFollowTheRulesAndTheAnswerComesTurnedRoundWithTheirSounds() {
		List<String> played = sounds();
		ChessSurfaceView board = play(2);
		assertEquals(START, layout());
		move(board, 7, 7, 7, 4);
		assertEquals("炮.砲.", piece(7, 4) + piece(7, 7) + piece(2, 4) + piece(2, 1));

		tap(board, 7, 4);
		tap(board, 6, 3); // a cannon does not move aslant
		assertEquals("炮.", piece(7, 4) + piece(6, 3));
		move(board, 7, 4, 3, 4); // takes a pawn and checks; the answer takes a pawn
		assertEquals("炮砲.", piece(3, 4) + piece(6, 4) + piece(7, 4));
		assertEquals(Arrays.asList("choose", "move", "move", "choose", "choose", "eat", "check", "eat"), played);
		tap(board, 9, 3);
		tap(board, 8, 4); // the advisor would screen the cannon's check
		toast("不能送将，否则输了！");
		assertEquals("仕.", piece(9, 3) + piece(8, 4));
		assertEquals(4, ChessSurfaceView.tracks.size());
		assertEquals(board.myChairID, board.canMoveChairID);
	}

	@Test
	public void takeBackUndoesTheLastTwoMovesAtMostThreeTimesAGame() {
		ChessSurfaceView board = play(2);
		requestAfterTwoMoves(board, board.buttonX1, "刚开局不能请求悔棋。", "真的要悔棋吗？");
		toast("陪练同意悔棋！");
		assertEquals("兵.卒.炮砲", piece(6, 2) + piece(5, 2) + piece(3, 6) + piece(4, 6) + piece(7, 4) + piece(2, 4));
		assertEquals(2, ChessSurfaceView.tracks.size());

		move(board, 6, 2, 5, 2);
		for (int i = 0; i < 2; i++) {
			press(board, board.buttonX1);
			Phone.press(Phone.dialog("真的要悔棋吗？"), DialogInterface.BUTTON_NEGATIVE);
		}
		press(board, board.buttonX1);
		toast("一局请求悔棋不能超过3次。");
	}

	@Test
	public void anAgreedDrawEndsTheGame() {
		ChessSurfaceView board = play(2);
		requestAfterTwoMoves(board, board.buttonX2, "当前状态不能请求求和。", "真的要求和吗？");
		toast("陪练同意求和，本局结束。");
		Phone.waitUntil(() -> START.equals(layout()) && BaseControl.gameState != 4);
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, 2, 0, GameServer.SEATED)));
	}

	@Test
	public void givingUpLosesTheGameAndItsScore() {
		ChessSurfaceView board = play(2);
		press(board, board.buttonX3);
		Phone.pressOk("真的要认输吗？");

		toast(BaseControl.userName + "投子认负了！");
		Phone.waitUntil(() -> Arrays.asList(me(), "-10", "陪练", "10").equals(result()));
		assertEquals(-10, BaseControl.playerMyself.getScore());
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(BaseControl.userId, BaseControl.userName, 2, 0, GameServer.SEATED)));
	}

	@Test
	public void aRepeatedPositionEndsTheGameWithTheResultAndStartCanStartTheNext() {
		ChessSurfaceView board = play(3);
		for (int i = 0; i < 7; i++) {
			move(board, 9 - i % 2, 0, 8 + i % 2, 0);
		}
		tap(board, 8, 0);
		tap(board, 9, 0); // the 16th move repeats: the client tells the stand-in

		toast("棋局结束，由于双方都不愿意变着，被判和棋！");
		Phone.waitUntil(() -> Arrays.asList(me(), "0", "陪练", "0").equals(result()));
		assertEquals(START, layout());
		start(board);
		assertEquals(0, ChessSurfaceView.tracks.size());
	}

	@Test
	public void aRepeatedPositionByTheUsersOwnMoveEndsTheGameToo() throws IOException {
		ChessSurfaceView board = sitOpposite(9);
		startBoth(board);
		for (int i = 0; i < 8; i++) { // the rooks go out and back, the second player's first
			theirs(board, i % 2, 0, 1 - i % 2, 0);
			if (i < 7) {
				mine(board, 9 - i % 2, 0, 8 + i % 2, 0);
			}
		}
		tap(board, 8, 0);
		tap(board, 9, 0); // the 16th move repeats: the client tells the stand-in

		toast("棋局结束，由于双方都不愿意变着，被判和棋！");
		Phone.waitUntil(() -> Arrays.asList(me(), "0", "棋友乙", "0").equals(result()));
	}

	@Test
	public void theBoardIsRedrawnEachSecondOnlyWhileItHasASurface() {
		ChessSurfaceView board = sit(9);
		long redrawing = redrawing();
		board.surfaceDestroyed(surface);
		assertEquals(redrawing - 1, redrawing());

		ReflectionHelpers.callInstanceMethod(chess, "onRestart");
		board.surfaceCreated(surface);
		Phone.waitUntil(() -> redrawing() == redrawing);
	}

	@Test
	public void leavingDuringAGameLosesItAndBringsBackTheRoom() {
		play(4);
		shadowOf(chess).clickMenuItem(101);
		Phone.pressOk("逃跑将被扣分！确认要逃跑吗？");

		assertEquals(room, Phone.back(RoomActivity.class));
		assertEquals(-10, BaseControl.playerMyself.getScore());
		Phone.waitUntil(() -> GameTest.desk(room, 4).getPlayerCount() == 0);
		assertEquals(Arrays.asList(new GameServer.Player(BaseControl.userId, BaseControl.userName, -1, -1, GameServer.FREE)), game.players());
	}

	@Test
	public void watchingShowsTheMovesSoFarAndEachNewOneAndTakesNoTouches() throws IOException {
		rival = new Rival(game.port(), "棋友乙");
		rival.send(-104, 50, 0, 0, 6, 0, 0, 0);
		rival.send(4, 4);
		rival.await(3, -125);
		rival.send(3, 1, 0, 7, 7, 4, 7, 0, 0, 0, 0);
		rival.await(3, 1); // the stand-in's answer
		room = GameTest.enterRoom();
		GameTest.tap(GameTest.grid(room), 6);
		Phone.choose("旁观棋友乙");
		Phone.next(ChinaGameChess.class);
		Phone.waitUntil(() -> "炮".equals(piece(7, 4)) && "砲".equals(piece(2, 4)));

		rival.send(3, 1, 0, 7, 9, 6, 7, 0, 0, 0, 0);
		Phone.waitUntil(() -> "傌".equals(piece(7, 6)) && "馬".equals(piece(2, 2)));
		String seen = layout();
		ChessSurfaceView board = (ChessSurfaceView) BaseControl.mGameSurfaceView;
		tap(board, 7, 4);
		tap(board, 7, 3);
		press(board, board.buttonX3);
		assertEquals(seen, layout());
		assertTrue(BaseControl.lookOn);
	}

	/** Sits down at the table and gives the chess screen a surface to draw on. */
	private ChessSurfaceView sit(int table) {
		room = GameTest.enterRoom();
		GameTest.tap(GameTest.grid(room), table);
		Phone.choose("坐下");
		chess = Phone.next(ChinaGameChess.class);
		ChessSurfaceView board = (ChessSurfaceView) BaseControl.mGameSurfaceView;
		surface = new Surface();
		ReflectionHelpers.setField(board, "baseSurfaceHolder", surface);
		return board;
	}

	/** The second player sits down, red, at the table's chair 0, then the user opposite. */
	private ChessSurfaceView sitOpposite(int table) throws IOException {
		rival = new Rival(game.port(), "棋友乙");
		rival.send(-104, 50, 0, 0, table, 0, 0, 0);
		Phone.waitUntil(() -> game.players().contains(new GameServer.Player(8001, "棋友乙", table, 0, GameServer.SEATED)));
		return sit(table);
	}

	/** Both get ready, and the game runs with the second player, red, to move. */
	private void startBoth(ChessSurfaceView board) throws IOException {
		press(board, board.buttonX1);
		rival.send(4, 4);
		Phone.waitUntil(() -> BaseControl.gameState == 4 && board.canMoveChairID == board.otherChairID1);
	}

	/** Clears the board and puts pieces, each named as piece() names it, then its row and column: "將74". */
	private static void place(ChessSurfaceView board, String... pieces) {
		for (ChessPointBean[] row : ChessSurfaceView.chessBoard) {
			for (ChessPointBean point : row) {
				point.setChess(null);
			}
		}
		for (String p : pieces) {
			int own = "將士象馬車卒砲".indexOf(p.charAt(0));
			ChessSurfaceView.chessBoard[p.charAt(1) - '0'][p.charAt(2) - '0'].setChess(own >= 0
					? new ChessBean((byte) own, board.myChairID, (byte) 1)
					: new ChessBean((byte) "帥仕相傌俥兵炮".indexOf(p.charAt(0)), board.otherChairID1, (byte) 0));
		}
	}

	/** The second player moves, as the user sees the board, and the user's side has been looked at for check. */
	private void theirs(ChessSurfaceView board, int fromRow, int fromCol, int toRow, int toCol) throws IOException {
		int moves = ChessSurfaceView.tracks.size();
		rival.send(3, 1, 0, 8 - fromCol, 9 - fromRow, 8 - toCol, 9 - toRow, 0, 0, 0, 0);
		Phone.waitUntil(() -> ChessSurfaceView.tracks.size() == moves + 1);
		int frames = surface.frames;
		Phone.waitUntil(() -> surface.frames > frames); // the frame after the look
	}

	/** The user's move by two taps, taken. */
	private static void mine(ChessSurfaceView board, int fromRow, int fromCol, int toRow, int toCol) {
		int moves = ChessSurfaceView.tracks.size();
		tap(board, fromRow, fromCol);
		tap(board, toRow, toCol);
		Phone.waitUntil(() -> ChessSurfaceView.tracks.size() == moves + 1);
	}

	/** A game from the general at 7,4 between two advisors and the pieces: the second player checks, the user answers, the second player gives up. */
	private void answeredCheck(ChessSurfaceView board, int[] check, int[] answer, String... pieces) throws IOException {
		startBoth(board);
		List<String> all = new ArrayList<String>(Arrays.asList("帥03", "士73", "將74", "士75"));
		all.addAll(Arrays.asList(pieces));
		place(board, all.toArray(new String[0]));
		theirs(board, check[0], check[1], check[2], check[3]);
		mine(board, answer[0], answer[1], answer[2], answer[3]);
		rival.send(3, 4);
		Phone.waitUntil(() -> Arrays.asList(me(), "10", "棋友乙", "-10").equals(result()));
	}

	/** From now on, the names of the sounds played, in order. */
	private static List<String> sounds() {
		List<String> played = new CopyOnWriteArrayList<String>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			String uri = ReflectionHelpers.getField(source, "dataSource");
			int id = Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1));
			played.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
			return new ShadowMediaPlayer.MediaInfo();
		});
		return played;
	}

	/** The threads that redraw a chess screen each second. */
	private static long redrawing() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().startsWith(ChessSurfaceView.class.getName() + "$") && f.getMethodName().equals("run"))).count();
	}

	/** Sits down alone, so the stand-in's player sits down opposite, and starts a game. */
	private ChessSurfaceView play(int table) {
		ChessSurfaceView board = sit(table);
		start(board);
		return board;
	}

	/** 开始, then the game runs with the user, red, to move. */
	private static void start(ChessSurfaceView board) {
		press(board, board.buttonX1);
		Phone.waitUntil(() -> BaseControl.gameState == 4 && board.canMoveChairID == board.myChairID);
	}

	/** Moves a piece of the user's by two taps and waits for the answer and the turn back. */
	private static void move(ChessSurfaceView board, int fromRow, int fromCol, int toRow, int toCol) {
		int moves = ChessSurfaceView.tracks.size();
		tap(board, fromRow, fromCol);
		tap(board, toRow, toCol);
		Phone.waitUntil(() -> ChessSurfaceView.tracks.size() == moves + 2 && board.canMoveChairID == board.myChairID);
	}

	/** After a move each the button (at x) says it is too early; after two it asks, and 确定 sends the request. */
	private static void requestAfterTwoMoves(ChessSurfaceView board, int x, String tooEarly, String question) {
		move(board, 7, 7, 7, 4);
		press(board, x);
		toast(tooEarly);
		move(board, 6, 2, 5, 2);
		press(board, x);
		Phone.pressOk(question);
	}

	private static void tap(ChessSurfaceView board, int row, int col) {
		ChessPointBean point = ChessSurfaceView.chessBoard[row][col];
		GameTest.touch(board, point.getX() + 2, point.getY() + 2);
	}

	/** Taps the bottom button that starts at x. */
	private static void press(ChessSurfaceView board, int x) {
		GameTest.touch(board, x + board.buttonWidth / 2, board.buttonY1 + board.buttonHeight / 2);
	}

	/** The piece on a point, red 帥仕相傌俥兵炮 or black 將士象馬車卒砲, "." if none. */
	private static String piece(int row, int col) {
		ChessBean chess = ChessSurfaceView.chessBoard[row][col].getChess();
		return chess == null ? "." : String.valueOf((chess.getColor() == 0 ? "帥仕相傌俥兵炮" : "將士象馬車卒砲").charAt(chess.getValue()));
	}

	/** The whole board, rows top to bottom. */
	private static String layout() {
		List<String> rows = new ArrayList<String>();
		for (int row = 0; row < 10; row++) {
			StringBuilder s = new StringBuilder();
			for (int col = 0; col < 9; col++) {
				s.append(piece(row, col));
			}
			rows.add(s.toString());
		}
		return String.join("/", rows);
	}

	/** The last frame shows a clock line "mm:ss label limit" whose running side has left its limit. */
	private boolean ran(String labelAndLimit) {
		String limit = labelAndLimit.substring(labelAndLimit.length() - 5);
		return surface.texts.stream().anyMatch(t -> t.endsWith(labelAndLimit) && !t.startsWith(limit));
	}

	/** The last frame's result box: name and score change of the user, then of the opponent. */
	private List<String> result() {
		List<String> texts = surface.texts;
		int at = texts.indexOf("得分");
		return at < 0 ? null : texts.subList(at + 1, at + 5);
	}

	/** The user's name as the result box shows it, cut to 10 characters. */
	private static String me() {
		return BaseControl.userName.substring(0, Math.min(10, BaseControl.userName.length()));
	}

	private static void toast(String text) {
		Phone.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The chess screen's surface, which Robolectric leaves without a canvas: each frame goes to a recording one. */
	static final class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
		private final ReentrantLock drawing = new ReentrantLock();
		volatile boolean open = true;
		/** The frames posted so far. */
		volatile int frames;
		/** The texts of the last frame. */
		volatile List<String> texts = new ArrayList<String>();

		@Override
		public Canvas lockCanvas() {
			if (!open) {
				return null;
			}
			drawing.lock();
			return new Canvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			ShadowCanvas frame = shadowOf(canvas);
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < frame.getTextHistoryCount(); i++) {
				shown.add(frame.getDrawnTextEvent(i).text);
			}
			texts = shown;
			frames++;
			drawing.unlock();
		}
	}

	/** A second player, user 8001, over the stand-in's own codec. */
	static final class Rival {
		final Socket socket;
		private final DataInputStream in;
		private final GameCodec codec = new GameCodec(0x5A17C0DE);

		Rival(int port, String name) throws IOException {
			socket = new Socket("127.0.0.1", port);
			socket.setSoTimeout(30000);
			in = new DataInputStream(socket.getInputStream());
			byte[] login = new byte[124];
			login[0] = 0x41;
			login[1] = 0x1F; // 8001
			byte[] text = name.getBytes(StandardCharsets.UTF_8);
			System.arraycopy(text, 0, login, 76, text.length);
			send(-106, 4, login);
		}

		void send(int main, int sub, int... payload) throws IOException {
			byte[] data = new byte[payload.length];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) payload[i];
			}
			send(main, sub, data);
		}

		void send(int main, int sub, byte[] data) throws IOException {
			socket.getOutputStream().write(codec.encode(main, sub, data));
		}

		/** Reads until a packet main/sub comes. */
		void await(int main, int sub) throws IOException {
			GameCodec.Packet p;
			do {
				p = codec.read(in);
			} while (p.main() != main || p.sub() != sub);
		}
	}
}
