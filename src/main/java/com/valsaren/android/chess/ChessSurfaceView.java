/*
 * Draws and runs one side's view of a Chinese chess table on a SurfaceView. The constructor sizes
 * the layout from the window, builds the 10×9 grid of points, places the pieces and starts a
 * thread that redraws once a second. Taps go through onTouchEvent to touchUpEventPro, which either
 * sends button requests to the screen's Handler or selects and tries moves. A local move goes
 * through tryMoveTrack, then confirmMoveTrack, which sends it to the network thread; the
 * opponent's moves arrive through moveTrack. Both paths change the shared board, the move stack,
 * the step counters and the clock fields that paintTimeInfo reads on every redraw.
 */
package com.valsaren.android.chess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BaseSurfaceView;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.android.frame.NEThread;
import com.valsaren.gamehall.ui.R;

import java.util.Stack;
import java.util.Vector;

public class ChessSurfaceView extends BaseSurfaceView {
	/**
	 * Starting rows for one side, with the first row farthest from that side's edge; a negative
	 * entry marks an empty point, and startGame places only entries that are 0 or more.
	 */
	public static final byte[][] CHESS_INIT = new byte[][] {
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1 },
			{ 5, -1, 5, -1, 5, -1, 5, -1, 5 }, { -1, 6, -1, -1, -1, -1, -1, 6, -1 },
			{ -1, -1, -1, -1, -1, -1, -1, -1, -1 }, { 4, 3, 2, 1, 0, 1, 2, 3, 4 } };

	/**
	 * Indexed as [row][col], with 10 rows and 9 columns. It is static, so every instance of this
	 * view shares the same board.
	 */
	public static ChessPointBean[][] chessBoard = new ChessPointBean[10][9];
	/**
	 * MoveTrackBean records, most recent on top. Both local and remote moves push here, undoTrack
	 * pops, and its size gates the undo and peace requests.
	 */
	public static Stack tracks = new Stack();
	/**
	 * Reused for each request message sent to chessHandler.
	 */
	private Message msg;
	private Handler chessHandler;// 游戏界面(ChinaGameChess)的Handler
	/**
	 * Side of one grid cell in pixels; gridSize is kept equal to it.
	 */
	private int chessSize;
	private Desplitor des;// 对图片进行初始化和清空的类
	private int startX;// 象棋在屏幕上的起始坐标x
	private int startY;// 象棋在屏幕上的起始坐标y
	private int gridSize;
	private int chessBoardWidth;
	private int chessBoardHight;
	private int chessBoardX;
	private int chessBoardY;
	public int buttonHeight;
	public int buttonWidth;
	public int buttonX1;
	public int buttonX2;
	public int buttonX3;
	public int buttonY1;
	public int buttonY2;
	public int buttonY3;
	private int numberWidth;
	private int numberHeight;
	private int headSize;
	private int headImgX1;
	private int headImgY1;
	private int headImgX2;
	private int headImgY2;
	private int readyX1;
	private int readyX2;
	private int readyY;
	protected int clockImageX1;
	protected int clockImageY;
	protected int clockImageX2;
	protected int timeInfoLen;
	protected int timeInfoHigh;
	protected int timeInfoX;
	protected int timeInfoY;
	private int myselfCenterTimeX;
	private int myselfCenterTimeY;
	private int selectButtonX;
	private int selectButtonY;
	protected int jiangX;
	protected int shuaiX;
	protected int jiangY;
	protected int shuaiY;
	private int handDownX;
	private int handDownY;
	private int handUpX;
	private int handUpY;
	private int handMoveX;
	private int handMoveY;
	private int suggestX;
	private int suggestY;
	private int menuX;
	private int menuY;
	private int logoX;
	private int logoY;// 标题的坐标
	private int centerLogoX;// 标题居中的坐标
	private int centerLogoY;
	private int scoreMsgX;
	private int scoreMsgY;
	private int scoreMsgWidth;
	private int scoreMsgHight;
	private int cOffsetX;//动画偏移
	private int cOffsetY;
	private int fOffsetX;
	private int fOffsetY;
	private int chessCenterinterval;
	private int buInterval;
	private int juInterval;
	private String buStr;
	private String juStr;
	private String secondStr;
	private int userInfoX1;
	private int userInfoX2;
	private int userInfoY1;
	private int userInfoY2;
	private int userBgY;
	private int userBgX;
	private int userInfoWidth;
	private int userBgWidth;
	private int nameXInterval;

	private int nameYInterval;
	private Paint usernamePaint;// 显示用户名的画笔
	public boolean bRestart = false;// 重新开始的标志位

	/**
	 * Remaining total clock for each side in milliseconds. The live figure shown is this minus the
	 * time elapsed since stepStartTime.
	 */
	public long myLeftTime;
	public long otherLeftTime;
	/**
	 * Wall-clock time when the current step began; the step and total countdowns are measured from
	 * here.
	 */
	public long stepStartTime;
	/**
	 * Last clock reading taken by a paint or repaint. moveTrack and confirmMoveTrack use this
	 * stored value rather than reading the clock again.
	 */
	public long nowTime;
	public int myScore;
	public int otherScore;
	public int newMyScore;
	public int newotherScore;
	private long scoreInfoTime;
	private boolean showScore;
	private byte myColor = ChessConst.SIDE_RED;// 0是帥,1是将
	private byte otherColor = ChessConst.SIDE_BLACK;
	private Bitmap fRed;
	private Bitmap fBlue;
	private ChessPointBean mySrcChessPoint;
	private ChessPointBean myDestChessPoint;
	private ChessPointBean otherSrcChessPoint;
	private ChessPointBean otherDestChessPoint;
	//当前坐标
	private byte sCol;
	private byte sRow;
	private byte dCol;
	private byte dRow;

	/**
	 * All three limits are in milliseconds, and setGameScene replaces them with the values from
	 * the game rule.
	 */
	private int chessTotalTimeOut = 45 * 60 * 1000;// 45分钟
	private int chessStepTimeOut = 3 * 60 * 1000;// 3分钟
	private int chessSecondsTimeOut = 60 * 1000;// 60秒

	/**
	 * Set once a side's total clock has run out, which switches that side's step countdown to
	 * chessSecondsTimeOut.
	 */
	private boolean chessSecondsFlgMy;
	private boolean chessSecondsFlgOther;
	//准备倒计时的开始时间
	public long readyDowncountTimeStart = -1;
	private StringBuffer myStrBuf1;
	private StringBuffer myStrBuf2;
	private StringBuffer otherStrBuf1;
	private StringBuffer otherStrBuf2;

	private String totalStepStr;

	/**
	 * totalStep counts every move. noEatStep counts moves since the last capture. Both feed
	 * checkDraw.
	 */
	private int totalStep;
	private int noEatStep;
	/**
	 * Requests made this game; each kind is capped at 3 and reset by startGame.
	 */
	private int begPeaceCount;
	private int begRepentCount;
	/**
	 * Consecutive checks by the same piece (jiangChess); exceeding ChessConst.MAX_JIANG_STEP
	 * rejects a local move.
	 */
	private int jiangCount;
	private ChessBean jiangChess;
	private boolean isCallOwner;
	private boolean isSuggest;
	private boolean isSure;
	/**
	 * Chosen in paintCallOwner: 0 shows the pre-game buttons, 1 the in-game buttons, and 2 or 3
	 * show none. touchUpEventPro and checkUserIfoKick also read it.
	 */
	private int bottomIndex;
	private int callIndex;
	private int readyIndex;
	private int menuIndex;
	private int soundIndex;
	private int quitIndex = 1;
	private int suggestIndex;
	private int sureState;
	private Thread redrawThread;// 每秒重绘的线程
	/**
	 * Order matters: initBasicGameCanvas creates des, whose bitmap sizes initData reads. initData
	 * must fill chessBoard before startGame places pieces on it.
	 */
	public ChessSurfaceView(Context context) {
		super(context);
		initBasicGameCanvas();
		initData();
		initChessGameCanvas();
		System.gc();
		myTableID = BaseControl.playerMyself.getWTableID();
		findPlayerChairs(BaseControl.playerMyself.getCbChairID());
		updateGamePlayer();
		startGame();
		BaseControl.mHandlerFlag = true;
		redrawThread = new Thread(mRunnable);
		redrawThread.start();
	}

	@Override
	protected void initBasicGameCanvas() {
		des = new Desplitor();
		usernamePaint = new Paint();
		usernamePaint.setAntiAlias(true);
	}

	public void initData() {
		// Digit glyph height is 1/32 of the window height; for example, 800 px gives 25 px, and
		// the glyphs are square.
		numberHeight = BaseControl.windowsHight / 32;
		numberWidth = numberHeight;
		// Nine columns span the width, so a 480 px window gives 53 px cells and a 477 px board.
		// Windows shorter than 480 px shrink cells to 90%.
		chessSize = (int) (BaseControl.windowsWidth / 9d);
		if (BaseControl.windowsHight<480) {
			chessSize = (int)((BaseControl.windowsWidth / 9d)*0.9);
		}
		gridSize = chessSize;
		chessBoardWidth = chessSize * 9;
		// The board's height keeps the source bitmap's aspect ratio at the new width.
		double chessBoardRatio = ((double)chessBoardWidth) / des.chessBoardBitmap.getWidth();
		chessBoardHight = (int)(chessBoardRatio * des.chessBoardBitmap.getHeight());
		// 将背景棋盘调整后居中
		// 横向居中
		chessBoardX = (BaseControl.windowsWidth - chessBoardWidth) / 2;
		// y轴的窗口大小和背景是不同的需要特殊处理
		// 纵向居中
		chessBoardY = (BaseControl.windowsHight - chessBoardHight) / 2;
		// On short windows the board sits near the top, leaving one tenth of the spare height
		// above it instead of half.
		if (BaseControl.windowsHight<480) {
			chessBoardY = (BaseControl.windowsHight - chessBoardHight) / 10;
		}
		// The header band above the board holds the avatars, ready badges and clocks, all sized
		// from the board's top offset.
		headSize  = chessBoardY / 2;
		headImgX1 = 0;
		headImgY1 = chessBoardY / 4;
		headImgX2 = BaseControl.windowsWidth - headSize;
		headImgY2 = chessBoardY / 4;
		
		readyX1 = headSize;
		readyX2 = BaseControl.windowsWidth - headSize - des.readyBitmap.getWidth();
		readyY = chessBoardY / 4;
		//下棋动画偏移
		cOffsetX = 0;
		cOffsetY = 0;
		
		//选择动画偏移
		fOffsetX = 0;
		fOffsetY = 0;

		// 计算象棋在屏幕上的起始坐标x
		startX = chessBoardX;
		// 计算象棋在屏幕上的起始坐标y
		startY = chessBoardY + chessSize / 2;
		// 如果初始化过了或者是重新开始则不需要我们初始化了
		if (!bRestart) {
			// 执行循环对整个数据进行初始化
			for (int i = 0; i < 10; i++) {
				// Each point stores its own pixel position. Rows start half a cell below the
				// board's top edge, and x advances one cell per column before resetting for the
				// next row.
				for (int j = 0; j < 9; j++) {
					// 创建象棋里的点的对象保存了它的坐标和样式
					chessBoard[i][j] = new ChessPointBean((byte) i, (byte) j, startX, startY);
					// 用起始坐标加上他的偏移量
					startX += gridSize;
				}
				startX = chessBoardX;
				startY += gridSize;
			}
		}

		if (!bRestart) {
			bRestart = false;
		}
		//计时器图标的大小
		clockSize = headSize * 3 / 4;
		//计时器图标的坐标x（对方）
		clockImageX1 = headSize;
		//计时器图标的坐标x（自己）
		clockImageX2 = BaseControl.windowsWidth - headSize - clockSize ;
		clockImageY = chessBoardY / 4;
		//计时提示信息的长度
		timeInfoLen = 0;
		//计时提示信息的高度
		timeInfoHigh = 0;
		//计时提示信息的x
		timeInfoX = 0;
		//计时提示信息的y
		timeInfoY = 0;

		// Each branch lays the three buttons along the bottom, above the status bar, and differs
		// only in height. A window exactly 480 px tall falls to the last branch. With width 482,
		// buttonWidth is 160 and the gap between buttons is (482 - 480) / 2 = 1.
		if (BaseControl.windowsHight>480) {
			buttonHeight = chessBoardY * 2/5;
			buttonWidth = BaseControl.windowsWidth / 3;
			int buttonInterval = (BaseControl.windowsWidth - buttonWidth * 3)/2;
			buttonX1 = 0;
			buttonX2 = buttonWidth + buttonInterval;
			buttonX3 = buttonWidth * 2 + buttonInterval*2;
			buttonY3 = BaseControl.windowsHight - buttonHeight - BaseControl.statusBarHeight;
			buttonY2 = buttonY3;
			buttonY1 = buttonY3;
		}else if (BaseControl.windowsHight<480) {
			// On short windows the button height is half the space left below the board.
			buttonHeight = (BaseControl.windowsHight-(chessBoardY+chessBoardHight)) / 2;
			buttonWidth = BaseControl.windowsWidth / 3;
			int buttonInterval = (BaseControl.windowsWidth - buttonWidth * 3)/2;
			buttonX1 = 0;
			buttonX2 = buttonWidth + buttonInterval;
			buttonX3 = buttonWidth * 2 + buttonInterval*2;
			buttonY3 = BaseControl.windowsHight - buttonHeight - BaseControl.statusBarHeight;
			buttonY2 = buttonY3;
			buttonY1 = buttonY3;
		}
		else {
			buttonHeight = chessBoardY * 3/4;
			buttonWidth = BaseControl.windowsWidth / 3;
			int buttonInterval = (BaseControl.windowsWidth - buttonWidth * 3)/2;
			buttonX1 = 0;
			buttonX2 = buttonWidth + buttonInterval;
			buttonX3 = buttonWidth * 2 + buttonInterval*2;
			buttonY3 = BaseControl.windowsHight - buttonHeight - BaseControl.statusBarHeight;
			buttonY2 = buttonY3;
			buttonY1 = buttonY3;
		}

		// The score dialog is half the window in each direction and centred.
		scoreMsgWidth = BaseControl.windowsWidth / 2;
		scoreMsgHight = BaseControl.windowsHight / 2;
		scoreMsgX = (BaseControl.windowsWidth - scoreMsgWidth) / 2;
		scoreMsgY = (BaseControl.windowsHight - scoreMsgHight) / 2;

		//对图片的初始化
		initImage();
	}

	private void initImage() {
		//对图片进行裁剪来画数字
		des.timenumberBitmap = Util.changeBitmapSize(des.timenumberBitmap, numberWidth * 10, numberHeight);
		//对图片进行裁剪用来画象棋
		des.chessBoardBitmap = Util.changeBitmapSize(des.chessBoardBitmap, chessBoardWidth, chessBoardHight);
		// The piece sheet is scaled to 7 cells wide and 2 high. paintChess cuts one cell from it
		// using each piece's offsets.
		des.chessBitmap = Util.changeBitmapSize(des.chessBitmap, chessSize * 7, chessSize * 2);
		//选中时的象棋闪动
		des.selChessRedBitmap = Util.changeBitmapSize(des.selChessRedBitmap, chessSize, chessSize);
		des.selChessBlackBitmap = Util.changeBitmapSize(des.selChessBlackBitmap, chessSize, chessSize);
		//计时器的图标
		des.clockBitmap = Util.changeBitmapSize(des.clockBitmap, clockSize, clockSize);
		//性别框
		des.boyBitmap = Util.changeBitmapSize(des.boyBitmap, headSize, headSize);
		des.boyhBitmap = Util.changeBitmapSize(des.boyhBitmap, headSize, headSize);
		des.grilBitmap = Util.changeBitmapSize(des.grilBitmap, headSize, headSize);
		des.grilhBitmap = Util.changeBitmapSize(des.grilhBitmap, headSize, headSize);
		
		//按钮
		des.beginBitmap = Util.changeBitmapSize(des.beginBitmap, buttonWidth, buttonHeight);
		des.exitBitmap = Util.changeBitmapSize(des.exitBitmap, buttonWidth, buttonHeight);
		des.takeBackBitmap = Util.changeBitmapSize(des.takeBackBitmap, buttonWidth, buttonHeight);
		des.peaceBitmap = Util.changeBitmapSize(des.peaceBitmap, buttonWidth, buttonHeight);
		des.giveupBitmap = Util.changeBitmapSize(des.giveupBitmap, buttonWidth, buttonHeight);
		des.buttonAgreeBitmap = Util.changeBitmapSize(des.buttonAgreeBitmap, buttonWidth, buttonHeight);
		des.buttonCancelBitmap = Util.changeBitmapSize(des.buttonCancelBitmap, buttonWidth, buttonHeight);
		//帅将
		des.shuaiBitmap = Util.changeBitmapSize(des.shuaiBitmap, headImgY2, headImgY2);
		des.jiangBitmap = Util.changeBitmapSize(des.jiangBitmap, headImgY2, headImgY2);
		//结算对话框
		des.dialogBitmap = Util.changeBitmapSize(des.dialogBitmap, scoreMsgWidth, scoreMsgHight);
	}

	public void initChessGameCanvas() {
		myStrBuf1 = new StringBuffer(30);
		myStrBuf2 = new StringBuffer(30);
		otherStrBuf1 = new StringBuffer(30);
		otherStrBuf2 = new StringBuffer(30);
		// Before any rule arrives, the defaults render as "45:00" for the game and "03:00" for the
		// step.
		juStr = timeInfo(chessTotalTimeOut).toString();
		buStr = timeInfo(chessStepTimeOut).toString();
		secondStr = "60秒";
		myStrBuf1.append(juStr);

		otherStrBuf1.append(buStr);

		// Sets stepStartTime so that the clock arithmetic has a base before startGame sets it
		// again.
		stepStartTime = System.currentTimeMillis();
	}

	// 每秒重绘一次界面
	private Runnable mRunnable = new Runnable() {
		// Redraws once a second until surfaceDestroyed interrupts the thread.
		public synchronized void run() {
			// An interrupt that lands during doDraw leaves the flag set, so the next sleep throws
			// at once and the loop still ends.
			while (true) {
				try {
					Thread.sleep(1000);
					doDraw();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	};

	@Override
	public void startGame() {
		System.gc();
		// 开始游戏的状态
		if (BaseControl.isDemoMode) {
			// Demo mode fixes the chairs before pieces are placed, because each piece stores the
			// chair that owns it.
			myChairID = 0;
			otherChairID1 = 1;
		}
		// Empties every point and clears the highlights.
		clearChessBoard();

		// 摆放双方的棋子
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 9; j++) {
				if (CHESS_INIT[4 - i][j] >= 0) {
					ChessBean chess = new ChessBean(CHESS_INIT[4 - i][j], otherChairID1, otherColor);
					chessBoard[i][j].setChess(chess);
				}
			}
		}

		for (int i = 5; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				if (CHESS_INIT[i - 5][j] >= 0) {
					ChessBean chess = new ChessBean(CHESS_INIT[i - 5][j], myChairID, myColor);
					chessBoard[i][j].setChess(chess);
				}
			}
		}

		BaseControl.gameState = 2;
		gameOverReason = 0;
		mySrcChessPoint = null;
		myDestChessPoint = null;

		if (myChairID == canMoveChairID) {
			resetFocus();
		}

		// Both clock bases restart at the same instant, so the first step begins with no elapsed
		// time.
		stepStartTime = nowTime = System.currentTimeMillis();

		// New game, so the draw counters and the request limits start again.
		noEatStep = 0;
		totalStep = 0;
		begPeaceCount = 0;
		begRepentCount = 0;
		// 更新玩家方法
		updateGamePlayer();
		if (gamePlayerMySelf != null) {
			name0 = gamePlayerMySelf.getUserName();
		}
		if (gamePlayerOther1 != null) {
			name1 = gamePlayerOther1.getUserName();
		}
		// Demo mode always gives the local side the first move.
		if (BaseControl.isDemoMode) {
			myChairID = 0;
			otherChairID1 = 1;
			canMoveChairID = myChairID;
			resetFocus();
		}

		doDraw();
		System.gc();
	}

	@Override
	protected void paintGameBG(Canvas canvas) {
		canvas.drawBitmap(des.backgroundBitmap, 0, 0, null);
		canvas.drawBitmap(des.chessBoardBitmap, chessBoardX, chessBoardY, null);
	}

	@Override
	protected void paintHeadImage(Canvas canvas) {
			// The opponent is drawn at the top left and the local player at the top right. Status
			// 6, which notifyUserOffline sets, draws the dimmed picture, and status 4 adds the
			// ready badge.
			int userHeadId = 0;
			String userName = null;
			int sex = 0;
			if (gamePlayerOther1 != null) {
				userHeadId = gamePlayerOther1.getWFaceID();
				userName = gamePlayerOther1.getUserName();
				sex = gamePlayerOther1.getCbSex();
				if (gamePlayerOther1.getCbUserStatus() == 6) {
					drawUserInfo(canvas, headImgX1, headImgY1, userName, false, sex, userHeadId);
				} else {
					drawUserInfo(canvas, headImgX1, headImgY1, userName, true, sex, userHeadId);
				}
				if (gamePlayerOther1.getCbUserStatus() == 4) {
					canvas.drawBitmap(des.readyBitmap,readyX1,readyY,null);
				}
			}

			if (gamePlayerMySelf != null) {
				userHeadId = gamePlayerMySelf.getWFaceID();
				userName = gamePlayerMySelf.getUserName();
				sex = gamePlayerMySelf.getCbSex();
				if (gamePlayerMySelf.getCbUserStatus() == 6) {
					drawUserInfo(canvas, headImgX2, headImgY2, userName, false, sex, userHeadId);
				} else {
					drawUserInfo(canvas, headImgX2, headImgY2, userName, true, sex, userHeadId);
				}
				if (gamePlayerMySelf.getCbUserStatus() == 4) {
					canvas.drawBitmap(des.readyBitmap, readyX2, readyY, null);
				}
		}
	}

	public void drawUserInfo(Canvas canvas, int x, int y, String userName, boolean isOnline, int sex, int headid) {
		// The choice between the gender frame and the avatar depends on the local player's status,
		// for both seats. Sex 1 uses the boy frame, 0 or 2 the girl frame, and other values draw
		// no picture.
		if (gamePlayerMySelf.getCbUserStatus() == 5) {
			if (sex == 1) {
				if (isOnline) {
					canvas.drawBitmap(des.boyBitmap, x, y, null);
				} else {
					canvas.drawBitmap(des.boyhBitmap, x, y, null);
				}
			} else if (sex == 2 || sex == 0) {
				if (isOnline) {
					canvas.drawBitmap(des.grilBitmap, x, y, null);
				} else {
					canvas.drawBitmap(des.grilhBitmap, x, y, null);
				}
			}
		} else {
			// Crops the avatar for headid and rescales it to headSize on every call.
			canvas.drawBitmap(Util.changeBitmapSize(Util.getHeadBitmap(des.headBitmap, headid), headSize, headSize), x, y, null);
		}
		usernamePaint.setColor(0xffffffff);
		usernamePaint.setTextSize(12);

		Rect rect = new Rect();
		// The name is drawn under the picture. If it would run past the right edge, it is
		// right-aligned to the window instead.
		usernamePaint.getTextBounds(userName, 0, userName.length(), rect);
		int width = rect.width();
		int height = rect.height();
		if (x + width < BaseControl.windowsWidth) {
			canvas.drawText(userName, x, headSize + y + height, usernamePaint);
		} else {
			canvas.drawText(userName, BaseControl.windowsWidth - width, headSize + y + height, usernamePaint);
		}
	}

	@Override
	protected void paintCallOwner(Canvas canvas) {
		// The branches are tested in order, so an onlooker whose ready phrase is 1 and who is not
		// ready still gets the pre-game buttons.
		if (BaseControl.bytReadyShowPhrase == 1 && !BaseControl.lookOn && !BaseControl.isReady) {
			bottomIndex = 0;
		} else if (BaseControl.playerMyself.getCbUserStatus() == 5 && !BaseControl.lookOn) {
			bottomIndex = 1;
		} else if (BaseControl.lookOn) {
			bottomIndex = 2;
		} else if (BaseControl.bytReadyShowPhrase == 1 && (BaseControl.gameState == 0 || BaseControl.gameState == 1 || BaseControl.gameState == 2 || BaseControl.gameState == 3)) {
			bottomIndex = 0;
		} else {
			bottomIndex = 3;
		}
		drawButtonInfo(canvas, bottomIndex);
	}

	/**
	 * 绘制界面下方的按钮
	 * 
	 * @param index 0是开始前的按钮，1是对局中的按钮，其余不绘制
	 */
	private void drawButtonInfo(Canvas canvas, int index) {
		switch (index) {
		case 0:
			canvas.drawBitmap(des.beginBitmap, buttonX1, buttonY1, null);//开始
			canvas.drawBitmap(des.exitBitmap, buttonX3, buttonY3, null);//退出
			break;
		case 1:
			canvas.drawBitmap(des.takeBackBitmap, buttonX1, buttonY1, null);//悔棋
			canvas.drawBitmap(des.peaceBitmap, buttonX2, buttonY2, null);//议和
			canvas.drawBitmap(des.giveupBitmap, buttonX3, buttonY3, null);//认输
			break;
		case 2:
		case 3:
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press position is used to hit-test buttons and points. MOVE and UP record the
		// latest position, and the release triggers the action.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handDownX = (int)event.getX();
			handDownY = (int)event.getY();

			handUpX = (int)event.getX();
			handUpY = (int)event.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			handUpX = (int)event.getX();
			handUpY = (int)event.getY();

			break;
		case MotionEvent.ACTION_UP:
			touchUpEventPro();
			break;
		}
		return true;
	}

	private void touchTrack() {
		// Only a participant with the in-game buttons showing can pick points. This overwrites the
		// startX and startY fields that initData used, with the same grid origin.
		if (!BaseControl.lookOn && bottomIndex == 1) {
			startX = chessBoardX;
			startY = chessBoardY + chessSize / 2;

			if (handDownX >= startX && handDownX <= startX + chessBoardWidth &&
					handDownY >= startY && handDownY <= startY + chessBoardHight) {
				// Integer division maps the press to a cell. For example, with startX 1 and 53 px
				// cells, x = 110 falls in column 2. The column and row are clamped because the
				// bottom and right edges divide to 9 and 10.
				int col = (handDownX - startX) / chessSize;
				int row = (handDownY - startY) / chessSize;

				if (myDestChessPoint == null) {
					myDestChessPoint = mySrcChessPoint;
				}

				if (col > 8) {
					col = 8;
				}
				if (row > 9) {
					row = 9;
				}

				myDestChessPoint = chessBoard[row][col];

				// Tapping one of your own pieces selects it and plays a sound, even when it is not
				// your turn. Any other point, tapped while a piece is selected, is tried as a
				// destination.
				if (myDestChessPoint != null && myDestChessPoint.getChess() != null && myDestChessPoint.getChess().getChairID() == myChairID) {
					// 选择棋子的时候播放声音
					BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.choose, false);
					if (canMoveChairID != myChairID) {
						showMsg("需要本方走棋时才能使用此功能!");
						return;
					}
					mySrcChessPoint = myDestChessPoint;
					doDraw();
				} else if (mySrcChessPoint != null) {
					if (canMoveChairID != myChairID) {
						showMsg("需要本方走棋时才能使用此功能!");
						return;
					}

					tryMoveTrack();

				}

			}
		}
	}

	/**
	 * Buttons are matched against the press position. In game, a press that misses all three
	 * buttons on your own turn is handled as a board tap.
	 */
	private void touchUpEventPro() {
		if (!BaseControl.lookOn) {
			switch (bottomIndex) {
			case 0:
				if (Util.checkedButton(handDownX, handDownY, buttonX1, buttonY1, buttonWidth, buttonHeight)) {
					// Starting a new round clears the previous score dialog before sending the
					// agreement.
					myScore = 0;
					otherScore = 0;
					scoreInfoTime = 0;
					showScore = false;
					BaseControl.bytReadyShowPhrase = 2;
					BaseControl.isReady = true;
					isScore = false;
					agree_start();
					doDraw();
				} else if (Util.checkedButton(handDownX, handDownY, buttonX3, buttonY3, buttonWidth, buttonHeight)) {
					returnRoom();
				}
				break;

			case 1:
				// Outside demo mode, each in-game button works only on your own turn.
				if (Util.checkedButton(handDownX, handDownY, buttonX1, buttonY1, buttonWidth, buttonHeight)) {
					if (canMoveChairID != myChairID && !BaseControl.isDemoMode) {
						showMsg("需要本方走棋时才能使用此功能!");
						return;
					}
					begRepent();
				} else if (Util.checkedButton(handDownX, handDownY, buttonX2, buttonY2, buttonWidth, buttonHeight)) {
					if (canMoveChairID != myChairID && !BaseControl.isDemoMode) {
						showMsg("需要本方走棋时才能使用此功能!");
						return;
					}
					begPease();
				} else if (Util.checkedButton(handDownX, handDownY, buttonX3, buttonY3, buttonWidth, buttonHeight)) {
					if (canMoveChairID != myChairID && !BaseControl.isDemoMode) {
						showMsg("需要本方走棋时才能使用此功能!");
						return;
					}
					begLost();
				} else if (canMoveChairID == myChairID) {
					touchTrack();
				}
				break;
			}
		}
	}

	/**
	 * Needs chessHandler set through setHandler. The request goes to the game screen as a dialog
	 * message whose first argument is the command, and the screen's Handler acts on it.
	 */
	private void begRepent() {
		if (canMoveChairID != myChairID) {
			showMsg("轮到您走的时候才能悔棋！");
			return;
		}
		// With fewer than 3 recorded moves, the request is refused; each game allows at most 3
		// undo requests.
		if (tracks.size() < 3) {
			showMsg("刚开局不能请求悔棋。");
			return;
		}
		if (begRepentCount >= 3) {
			showMsg("一局请求悔棋不能超过3次。");
		} else {
			begRepentCount++;
			msg = chessHandler.obtainMessage(ChessConst.GAME_CMD_DIALOG, ChessConst.GAME_CMD_SUE_FOR_UNDO, 0, null);
			chessHandler.sendMessage(msg);
		}
	}

	private void begPease() {
		// Unlike begRepent, this does not check whose turn it is; the limits are the same 3-move
		// and 3-request ones.
		if (tracks.size() < 3) {
			showMsg("当前状态不能请求求和。");
			return;
		}
		if (begPeaceCount >= 3) {
			showMsg("一局求和不能超过3次。");
		} else {
			begPeaceCount++;
			msg = chessHandler.obtainMessage(ChessConst.GAME_CMD_DIALOG, ChessConst.GAME_CMD_SUE_FOR_PEACE, 0, null);
			chessHandler.sendMessage(msg);
		}
	}

	private void begLost() {
		// Needs chessHandler set through setHandler; there is no count limit.
		msg = chessHandler.obtainMessage(ChessConst.GAME_CMD_DIALOG, ChessConst.GAME_CMD_GIVE_UP, 0, null);
		chessHandler.sendMessage(msg);
	}

	@Override
	protected void paintGameArea(Canvas canvas) {
		paintChess(canvas);
	}

	private void paintChess(Canvas canvas) {
		for (int i = 0; i < chessBoard.length; i++) {
			for (int j = 0; j < chessBoard[i].length; j++) {
				// The two highlight blocks below use opposite colours for the opponent's last move
				// and your selection or last move. The choice depends on myColor, so each side
				// keeps the colour matching its pieces.
				ChessBean chess = chessBoard[i][j].getChess();
				if (chess != null) {
					//画象棋公用的图片，从大图片上剪裁下来绘制
					Util.drawImage1(canvas, des.chessBitmap, chess.getOffsetX() * chessSize, chess.getOffsetY() * chessSize,
							chessSize, chessSize, chessBoard[i][j].getX() + cOffsetX, chessBoard[i][j].getY() + cOffsetY);
				}
				if (chessBoard[i][j].equals(otherSrcChessPoint) || chessBoard[i][j].equals(otherDestChessPoint)) {
					//绘制上一步对方下的棋
					canvas.drawBitmap(myColor==ChessConst.SIDE_BLACK?des.selChessRedBitmap:des.selChessBlackBitmap, chessBoard[i][j].getX() + fOffsetX, chessBoard[i][j].getY() + fOffsetY, null);
				}

				if (chessBoard[i][j].equals(mySrcChessPoint) || chessBoard[i][j].equals(myDestChessPoint)) {
					//绘制上一步自己方下的棋
					canvas.drawBitmap(myColor==ChessConst.SIDE_BLACK?des.selChessBlackBitmap:des.selChessRedBitmap, chessBoard[i][j].getX() + fOffsetX, chessBoard[i][j].getY() + fOffsetY, null);
				}
			}
		}
	}


	@Override
	protected void paintScore(Canvas canvas) {
		// Onlookers have the dialog cleared automatically once it has been showing for more than 5
		// seconds; players keep it until they press start.
		if (showScore) {
			if (BaseControl.lookOn) {
				nowTime = System.currentTimeMillis();
				if (nowTime - scoreInfoTime > 5 * 1000) {
					myScore = 0;
					otherScore = 0;
					scoreInfoTime = 0;
					showScore = false;

					BaseControl.isReady = false;
					isScore = false;
					return;
				}
			}
			drawScoreMessage(canvas, name0, String.valueOf(myScore), name1, String.valueOf(otherScore),
					scoreMsgWidth);
		}
	}

	// 在屏幕上绘制积分
	public void drawScoreMessage(Canvas canvas, String name1, String score1, String name2, String score2, int width) {
		// Draws the title centred, then a header row and one row per player. Names longer than 10
		// characters are cut to the first 10, and scores align at strX near the dialog's right
		// edge.
		canvas.drawBitmap(des.dialogBitmap, scoreMsgX, scoreMsgY, null);
		Paint paint = new Paint();
		paint.setColor(0xffffffff);

		Rect rect = new Rect();
		usernamePaint.getTextBounds("结  算", 0, "结  算".length(), rect);
		int textWidth = rect.width();
		int textHigh = rect.height();
		canvas.drawText("结  算", scoreMsgX + (scoreMsgWidth - textWidth) / 2, scoreMsgY + textHigh
				+ scoreMsgHight / 4, paint);
		int ypos = scoreMsgY + 35 + textHigh + scoreMsgHight / 4;
		int strX = scoreMsgX + width - textWidth - 20;
		
		canvas.drawText("用户名", scoreMsgX+20, ypos, paint);
		canvas.drawText("得分", strX, ypos, paint);
		
		ypos = ypos + textHigh + 5  + textHigh;
		
		if (name1.length() > 10) {
			canvas.drawText(name1.substring(0, 10), scoreMsgX+20, ypos, paint);
			canvas.drawText(score1, strX, ypos, paint);
		}else {
			canvas.drawText(name1, scoreMsgX +20, ypos, paint);
			canvas.drawText(score1, strX, ypos, paint);
		}
		ypos = ypos + textHigh + 5  + textHigh;
		if (name2.length() > 10) {
			canvas.drawText(name2.substring(0, 10), scoreMsgX +20, ypos, paint);
			canvas.drawText(score2, strX, ypos, paint);
		}else {
			canvas.drawText(name2, scoreMsgX +20, ypos, paint);
			canvas.drawText(score2, strX, ypos, paint);
		}
	}


	@Override
	protected void paintTimeInfo(Canvas canvas) {
		// In this state, or while looking on, both clocks are shown; otherwise only the 30-second
		// ready countdown is drawn.
		if (BaseControl.gameState == 4 || BaseControl.lookOn) {
			readyDowncountTimeStart = -1;
			nowTime = System.currentTimeMillis();
			long totalLeft, stepLeft;
			// The total clock shown is the stored remainder minus this step's elapsed time. For
			// example, 600000 ms left with 20000 ms elapsed shows "09:40". A canMoveChairID of -3
			// is counted as the local side's turn.
			if (canMoveChairID != myChairID && canMoveChairID != -3) {
				totalLeft = otherLeftTime + stepStartTime - nowTime;
			} else {
				totalLeft = myLeftTime + stepStartTime - nowTime;
			}
			StringBuffer totalStrBuf = timeInfo(totalLeft);
			if (canMoveChairID != myChairID && canMoveChairID != -3) {
				otherStrBuf1 = totalStrBuf;
			} else {
				myStrBuf1 = totalStrBuf;
			}
			StringBuffer stepStrBuf;

			// On the local turn the step limit counts down from chessStepTimeOut, or from
			// chessSecondsTimeOut once the total has run out. For example, 180000 ms minus 20000
			// elapsed shows "02:40".
			if (canMoveChairID == myChairID) {
				if (chessSecondsFlgMy) {
					stepLeft = chessSecondsTimeOut + stepStartTime - nowTime;
				} else {
					stepLeft = chessStepTimeOut + stepStartTime - nowTime;
				}
				stepStrBuf = timeInfo(stepLeft);
				//如果是红方，绘制帥。黑色为将
				if (myColor == ChessConst.SIDE_RED) {
					canvas.drawBitmap(des.shuaiBitmap, headImgX2, 0, null);
				} else {
					canvas.drawBitmap(des.jiangBitmap, headImgX2, 0, null);
				}
				//绘制闹钟
				canvas.drawBitmap(des.clockBitmap, clockImageX2, clockImageY, null);

				String tempStr = otherStrBuf1.toString() + " 局时 " + totalStrBuf.toString();
				usernamePaint.setColor(0xffffffff);
				usernamePaint.setTextSize(20);

				Rect rect = new Rect();
				usernamePaint.getTextBounds(tempStr, 0, tempStr.length(), rect);
				timeInfoLen = rect.width();
				timeInfoHigh = rect.height();
				// The text position is fixed from the first measured width and kept, so the line
				// does not shift as the digits change.
				if (timeInfoX == 0) {
					timeInfoX = BaseControl.windowsWidth / 2 - timeInfoLen / 2;
					timeInfoY = chessBoardY / 3;
				}
				
				canvas.drawText(tempStr, timeInfoX, timeInfoY, usernamePaint);
				//绘制时间
				if (chessSecondsFlgOther) {
					tempStr = timeInfo(chessSecondsTimeOut).toString() + " 步时 " + (stepStrBuf.toString());
				}else {
					tempStr = buStr+ " 步时 " + (stepStrBuf.toString());
				}
				canvas.drawText(tempStr, timeInfoX, timeInfoY + timeInfoHigh, usernamePaint);
			} else {
				if (chessSecondsFlgOther) {
					stepLeft = chessSecondsTimeOut + stepStartTime - nowTime;
				} else {
					stepLeft = chessStepTimeOut + stepStartTime - nowTime;
				}
				stepStrBuf = timeInfo(stepLeft);

				//如果是红方，绘制帥。黑色为将
				if (otherColor == ChessConst.SIDE_RED) {
					canvas.drawBitmap(des.shuaiBitmap, headImgX1, 0, null);
				} else {
					canvas.drawBitmap(des.jiangBitmap, headImgX1, 0, null);
				}
				canvas.drawBitmap(des.clockBitmap, clockImageX1, clockImageY, null);

				String tempStr = totalStrBuf.toString() + " 局时 " + myStrBuf1.toString();

				usernamePaint.setColor(0xffffffff);
				usernamePaint.setTextSize(20);

				Rect rect = new Rect();
				usernamePaint.getTextBounds(tempStr, 0, tempStr.length(), rect);
				timeInfoLen = rect.width();
				timeInfoHigh = rect.height();
				if (timeInfoX == 0) {
					timeInfoX = BaseControl.windowsWidth / 2 - timeInfoLen / 2;
					timeInfoY = chessBoardY / 3;
				}
				
				canvas.drawText(tempStr, timeInfoX, timeInfoY, usernamePaint);

				if (chessSecondsFlgMy) {
					tempStr = (stepStrBuf.toString()) + " 步时 " + timeInfo(chessSecondsTimeOut).toString();
				}else {
					tempStr = (stepStrBuf.toString()) + " 步时 " + buStr;
				}
				canvas.drawText(tempStr, timeInfoX, timeInfoY + timeInfoHigh, usernamePaint);
			}
			// Only the local player, on their own turn and not looking on, reports a timeout. This
			// runs on every redraw while stepLeft stays at or below zero.
			if (canMoveChairID == myChairID && !BaseControl.lookOn) {
				if (stepLeft <= 0) {
					((NEThread) BaseControl.netThread).do_time_out();
					showMsg("你走棋超时了，被判负。");
				}
			}
		} else if (!BaseControl.lookOn && gamePlayerOther1 != null && gamePlayerOther1.getCbUserStatus() == 4 && gamePlayerMySelf != null && gamePlayerMySelf.getCbUserStatus() != 4) {
			// The countdown starts the first time this branch draws. Integer division truncates
			// toward zero, so the value reaches -1 and leaves the room only once 31 s have passed.
			// For example, 12.4 s in shows 17.
			if (readyDowncountTimeStart == -1) {
				readyDowncountTimeStart = System.currentTimeMillis();
			}
			nowTime = System.currentTimeMillis();
			long downcount = (readyDowncountTimeStart  + 30 * 1000 - nowTime)/1000 % 60;
			if (downcount < 0) {
				downcount = 0;
				returnRoom();
			}
			drawCounter(canvas, headImgX2 - numberWidth - numberWidth, clockImageY, (int)downcount);
			
		}
		else if (!BaseControl.lookOn && gamePlayerMySelf != null && gamePlayerMySelf.getCbUserStatus() == 4 && gamePlayerOther1 != null && gamePlayerOther1.getCbUserStatus() != 4) {
			// Same countdown when only the local player is ready, drawn on the opponent's side;
			// here it never leaves the room.
			if (readyDowncountTimeStart == -1) {
				readyDowncountTimeStart = System.currentTimeMillis();
			}
			nowTime = System.currentTimeMillis();
			long downcount = (readyDowncountTimeStart  + 30 * 1000 - nowTime)/1000 % 60;
			if (downcount < 0) {
				downcount = 0;
			}
			drawCounter(canvas, clockImageX1, clockImageY, (int)downcount);
		}
		else {
			readyDowncountTimeStart = -1;
		}
	}
	/**
	 * 用来绘制棋局中的计时器
	 * @param canvas 画布
	 * @param x 起始坐标x
	 * @param y 起始坐标y
	 * @param count 要显示的秒数
	 */
	public void drawCounter(Canvas canvas,int x,int y , int count) {
		// Pads to at least two digits, so 7 shows as "07". Each digit d is cut from the strip at d
		// × numberWidth, which matches the 10-glyph scaling in initImage.
		String str = Integer.toString(count);
		if (str.length()<2) {
			str = "0"+str;
		}
		for (int i = 0; i < str.length(); i++) {
			int digit = str.charAt(i) - '0';
			Util.drawImage1(canvas, des.timenumberBitmap, digit * numberWidth, 0,
				numberWidth, numberHeight, x + numberWidth * i, y);
		}
	}

	@Override
	public void updateGamePlayer() {
		// 当房间号是-1的时候不让空框显示
		if (BaseControl.playerMyself.getWTableID() > -1) {
			super.updateGamePlayer();
			try {
				// Exceptions from the kick-info refresh are printed and dropped, so the redraw
				// still happens.
				if (isUserInfo) {
					kickAction_userInfo();
					checkUserIfoKick();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			doDraw();
		}
	}

	@Override
	protected void notifyUserOffline(GamePlayer player) {
		// Marks whichever seat matches the player with status 6, which paintHeadImage draws
		// dimmed, and records when it happened.
		if (gamePlayerOther1 != null && player.getID() == gamePlayerOther1.getID()) {
			gamePlayerOther1.setCbUserStatus((short) 6);
			offlineTime = System.currentTimeMillis();
		} else if (gamePlayerMySelf != null && player.getID() == gamePlayerMySelf.getID()) {
			gamePlayerMySelf.setCbUserStatus((short) 6);
			offlineTime = System.currentTimeMillis();
		}
		doDraw();
	}

	@Override
	protected void clearGame() {
		chessSecondsFlgMy = false;
		chessSecondsFlgOther = false;
		// Both totals go back to the full game limit, and the move history is emptied before
		// startGame lays out the pieces again.
		myLeftTime = chessTotalTimeOut;
		otherLeftTime = chessTotalTimeOut;
		stepStartTime = System.currentTimeMillis();
		tracks.removeAllElements();
		BaseControl.isReady = false;
		BaseControl.bytReadyShowPhrase = 1;
		isCallOwner = false;
		isScore = false;
		isSuggest = false;
		isSure = false;

		callIndex = 0;
		readyIndex = 0;
		menuIndex = 0;
		soundIndex = 0;
		quitIndex = 1;
		sureState = 0;
		suggestIndex = 0;
		//所有走棋的步伐时间更新为当前系统时间
		stepStartTime = System.currentTimeMillis();
		startGame();
	}

	// 撤销最后一步走棋
	public void undoTrack() {
		// Stack.pop throws EmptyStackException on an empty stack, so callers need at least one
		// recorded move. The undone move's squares become the local highlight.
		MoveTrackBean mtb = (MoveTrackBean) tracks.pop();
		if (mtb != null) {
			mySrcChessPoint = mtb.getSrcChessPoint();
			myDestChessPoint = mtb.getDestChessPoint();

			boolean eat = false;
			if (mtb.getDestChess() != null) {
				eat = true;
			}

			// A move that captured resets noEatStep to 0 rather than restoring the count from
			// before it.
			totalStep--;
			if (!eat) {
				noEatStep--;
			}else {
				noEatStep = 0;
			}

			// Puts the moved piece back on its source and the captured piece, or null, back on the
			// destination.
			mySrcChessPoint.setChess(mtb.getSrcChess());
			myDestChessPoint.setChess(mtb.getDestChess());
			doDraw();
		}
	}

	public void setGameScene(ChessSceneBean gsb, GameRuleBean gameRule) {
		// The red chair moves first. If the local colour changed, startGame rebuilds the board so
		// the local pieces take the new colour.
		int myOldColor = myColor;

		if (gsb.getWRedChesser() == myChairID) {
			myColor = ChessConst.SIDE_RED;
			otherColor = ChessConst.SIDE_BLACK;
			canMoveChairID = myChairID;
		} else {
			myColor = ChessConst.SIDE_BLACK;
			otherColor = ChessConst.SIDE_RED;
			canMoveChairID = otherChairID1;
		}

		if (myOldColor != myColor) {
			startGame();
		}

		BaseControl.gameState = 4;
		chessTotalTimeOut = gameRule.getDwLimAggregateTime();
		chessStepTimeOut = gameRule.getDwLimLimmitTime();
		chessSecondsTimeOut = gameRule.getDwSeconds();
		juStr = timeInfo(chessTotalTimeOut).toString();
		buStr = timeInfo(chessStepTimeOut).toString();

		// Fresh buffers are assigned, so the game-clock strings start from the rule's full total.
		StringBuffer myStrBuf = new StringBuffer(30);
		StringBuffer otherStrBuf = new StringBuffer(30);
		myStrBuf.append(juStr);
		otherStrBuf.append(juStr);
		myStrBuf1 = myStrBuf;
		otherStrBuf1 = otherStrBuf;

		if (myChairID == 0) {
			// Per-chair used time comes from the scene, taken from chair 0 or chair 1 according to
			// the local chair. For example, a 2700000 ms limit with 300000 used leaves 2400000.
			myLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime0();
			otherLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime1();
		} else {
			myLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime1();
			otherLeftTime = chessTotalTimeOut - gsb.getDwUseWholeTime0();
		}
	}

	protected StringBuffer timeInfo(long time) {
		StringBuffer timeStr = new StringBuffer(30);

		// Clamps negative parts to zero, so 45 × 60 × 1000 gives "45:00", 65000 gives "01:05", and
		// -5000 gives "00:00".
		long min = time / 1000 / 60;
		long s = time / 1000 % 60;

		if (min < 0) {
			min = 0;
		}

		if (s < 0) {
			s = 0;
		}

		if (min < 10) {
			timeStr.append("0");
		}

		timeStr.append(Long.toString(min));
		timeStr.append(":");

		if (s < 10) {
			timeStr.append("0");
		}

		timeStr.append(Long.toString(s));

		return timeStr;
	}

	private void resetFocus() {
	}

	public void clearChessBoard() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 9; j++) {
				chessBoard[i][j].setChess(null);
			}
		}

		mySrcChessPoint = null;
		myDestChessPoint = null;

		otherSrcChessPoint = null;
		otherDestChessPoint = null;
	}

	/**
	 * Incoming squares are mirrored to this view's orientation. The opponent's moves flip both
	 * axes, so col 1, row 2 becomes col 7, row 7. The local side's echoed moves flip only columns,
	 * unless reconnecting.
	 */
	public void moveTrack(byte chair, byte sMoveCol, byte sMoveRow, byte dMoveCol, byte dMoveRow, int time) {
		BaseControl.isReady = true;
		try {
			if (chair != myChairID) {
				sMoveCol = (byte) (8 - sMoveCol);
				dMoveCol = (byte) (8 - dMoveCol);
				sMoveRow = (byte) (9 - sMoveRow);
				dMoveRow = (byte) (9 - dMoveRow);
			} else if (chair == myChairID && !reConnectGame) {
				sMoveCol = (byte) (8 - sMoveCol);
				dMoveCol = (byte) (8 - dMoveCol);
			}

			ChessPointBean srcChessPoint = chessBoard[sMoveRow][sMoveCol];
			ChessPointBean destChessPoint = chessBoard[dMoveRow][dMoveCol];

			// The piece's owner, not the chair argument, decides whose clock is charged and which
			// highlight is shown. A remaining total of 0 or less switches that side to seconds
			// mode.
			if (srcChessPoint.getChess() != null && srcChessPoint.getChess().getChairID() == myChairID) {
				mySrcChessPoint = srcChessPoint;
				myDestChessPoint = destChessPoint;
				otherDestChessPoint = null;
				otherSrcChessPoint = null;
				myLeftTime -= time;
				if (myLeftTime > 0) {
					chessSecondsFlgMy = false;
				}else {
					chessSecondsFlgMy = true;
				}
			} else {
				otherSrcChessPoint = srcChessPoint;
				otherDestChessPoint = destChessPoint;
				myDestChessPoint = null;
				mySrcChessPoint = null;
				otherLeftTime -= time;
				if (otherLeftTime > 0) {
					chessSecondsFlgOther = false;
				}else {
					chessSecondsFlgOther = true;
				}
			}
			// Uses nowTime as last set by a paint or repaint, not a fresh clock reading.
			stepStartTime = nowTime;

			boolean eat = false;
			// Capture is decided before the piece moves, because the destination is overwritten
			// below.
			if (destChessPoint.getChess() != null) {
				eat = true;
			}

			totalStep++;
			if (!eat) {
				noEatStep++;
				//播放走棋声音
				BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.move, false);
			}else {
				noEatStep = 0;
				//播放吃棋声音
				BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.eat, false);
			}

			ChessBean srcChess = srcChessPoint.getChess();
			ChessBean destChess = destChessPoint.getChess();

			destChessPoint.setChess(srcChess);
			srcChessPoint.setChess(null);

			//将当前走棋记录放到栈里面
			tracks.push(new MoveTrackBean(totalStep, srcChessPoint, destChessPoint, srcChess, destChess));

			// Looking on, the chair argument alone decides whose turn is shown. As a player, the
			// turn comes back to you only after the opponent moves; your own echoed move leaves it
			// at -1.
			if (!BaseControl.lookOn && chair != myChairID) {
				canMoveChairID = myChairID;
			} else if (BaseControl.lookOn && chair == myChairID) {
				canMoveChairID = -2;
			} else if (BaseControl.lookOn && chair != myChairID) {
				canMoveChairID = myChairID;
			} else {
				canMoveChairID = -1;
			}
			if (!BaseControl.lookOn) {
				resetFocus();
			}
			
			// A repetition ends processing here, so the check tests and the redraw at the end of
			// the method are skipped.
			if (!BaseControl.lookOn && ChessLogic.checkThreeStep()) {
				((NEThread) BaseControl.netThread).do_three_step();
				return;
			}

			Vector killers;
			//自己走完一步后检查是否对对方将军
			if (!BaseControl.lookOn && chair == myChairID) {
				killers = ChessLogic.findJiangJun(otherChairID1, true);
				// A check by the same piece as last time extends the streak; a new checking piece
				// starts it again at 1.
				if (killers != null && killers.size() > 0 && jiangChess != null && killers.indexOf(jiangChess)>-1) {
					jiangCount++;
					//播放将军的时候的声音
					BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.check, false);
				} else if (killers != null && killers.size() > 0) {
					jiangChess = ((ChessPointBean) killers.firstElement()).getChess();
					jiangCount = 1;
					BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.check, false);
				} else {
					jiangCount = 0;
					jiangChess = null;
				}
			} 

			if (!BaseControl.lookOn && chair != myChairID) {
				killers = ChessLogic.findJiangJun(myChairID, true);
				if (killers != null && killers.size() > 0) {
					BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.check, false);
				}

				// After the opponent's move, the local side is tested for being unable to escape;
				// an exception in that test counts as not dead.
				boolean ret = false;
				try{
					ret = ChessLogic.checkDead(killers);
				}
				catch(Exception e){
					e.printStackTrace();
				}
				if (ret) {
					((NEThread) BaseControl.netThread).do_check_dead();
				}
			}
		} catch (Exception x) {
		}
		doDraw();
	}

	public void showScore() {
		showScore = true;
		scoreInfoTime = System.currentTimeMillis();
		doDraw();
	}

	private void checkUserIfoKick() {
		// The kick button is hidden while looking on or during play.
		if (BaseControl.lookOn || bottomIndex == 1) {
			isShowKButton = false;
		} else {
			isShowKButton = true;
		}
	}

	public void setHandler(Handler mHandler) {
		this.chessHandler = mHandler;
		msg = null;
	}

	private boolean checkDraw() {
		boolean ret = false;
		// Either limit sends a forced draw; the caller then stops the move before the repetition
		// and check tests.
		if (totalStep >= ChessConst.MAX_TOTAL_STEP) {
			((NEThread) BaseControl.netThread).do_force_draw((byte) 0);
			ret = true;
		} else if (noEatStep >= ChessConst.MAX_NO_EAT_STEP) {
			((NEThread) BaseControl.netThread).do_force_draw((byte) 0);
			ret = true;
		}

		return ret;
	}

	public void repaintTimeInfo() {
		nowTime = System.currentTimeMillis();
		doDraw();
	}

	private boolean tryMoveTrack() {
		boolean ret = true;

		// Rejects a missing selection, a tap on the selected point itself, and any move ChessLogic
		// rejects, before the board is touched.
		if (mySrcChessPoint == null || mySrcChessPoint.getChess() == null) {
			return false;
		}

		if (mySrcChessPoint.equals(myDestChessPoint)) {
			return false;
		}

		if (!ChessLogic.canMoveChess(mySrcChessPoint, myDestChessPoint)) {
			return false;
		}
		
		boolean eat = false;//是否吃棋

		// Records whether the local side was in check before the move, so the rule below can tell
		// failing to answer check from moving into check.
		boolean isJiangBefore = ChessLogic.findJiangJun(myChairID);
		//记录一下当前可移动的坐标
		sCol = mySrcChessPoint.getCol();
		sRow = mySrcChessPoint.getRow();
		dCol = myDestChessPoint.getCol();
		dRow = myDestChessPoint.getRow();

		if (myDestChessPoint.getChess() != null) {
			eat = true;
		}
		//被移动的象棋对象
		ChessBean srcChess = mySrcChessPoint.getChess();
		//被吃的象棋对象
		ChessBean destChess = myDestChessPoint.getChess();

		//把棋子放到目标位置
		myDestChessPoint.setChess(srcChess);
		//原位置清空
		mySrcChessPoint.setChess(null);
		//当前移动的记录放入到栈里记录
		tracks.push(new MoveTrackBean(totalStep, mySrcChessPoint, myDestChessPoint, srcChess, destChess));

		boolean isJiangAfter = ChessLogic.findJiangJun(myChairID);

		String msg = null;

		if (isJiangBefore && isJiangAfter) {
			msg = "必须应对将军，否则输了！";
		} else if (!isJiangBefore && isJiangAfter) {
			msg = "不能送将，否则输了！";
		}

		if (msg != null) {
			// Leaving or walking into check is rejected by reverting the board before any step
			// counter or sound is touched; undoTrack's step counts are put back.
			int steps = totalStep;
			int noEatSteps = noEatStep;
			undoTrack();
			totalStep = steps;
			noEatStep = noEatSteps;
			showMsg(msg);		
			return false;
		}
		//总步数加1
		totalStep++;
		if (!eat) {
			noEatStep++;
			//播放走棋声音
			BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.move, false);
		}else {
			noEatStep = 0;
			//播放吃棋声音
			BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.eat, false);
		}

		if (checkDraw()) {
			return false;
		}
		//重复走动
		if (!BaseControl.lookOn && ChessLogic.checkThreeStep()) {
			((NEThread) BaseControl.netThread).do_three_step();
			return false;
		}
		//当前被将的棋子
		Vector killers = ChessLogic.findJiangJun(otherChairID1, true);
		// Every attacker whose piece equals the tracked checking piece adds to the streak; a first
		// check starts it at 1.
		if (killers != null && killers.size() > 0 && jiangChess !=null) {
			//多次将军的对象
			for(int i=0;i<killers.size();i++){
				if(((ChessPointBean)killers.elementAt(i)).getChess().equals(jiangChess)){
					jiangCount++;
				}
			}
			BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.check, false);
		} else if (killers != null && killers.size() > 0 && jiangChess == null){
			jiangChess  = ((ChessPointBean)killers.firstElement()).getChess();
			jiangCount = 1;
			BaseControl.mSoundPlayerManager.playMusic(BaseControl.mContext, R.raw.check, false);
		}
		else {
			jiangCount = 0;
			jiangChess = null;
		}

		// Too many consecutive checks by one piece reverts the move; undoTrack also takes back the
		// step counters just added.
		if (jiangCount > ChessConst.MAX_JIANG_STEP) {
			undoTrack();
			showMsg("走棋犯规：连续将军超过3次，不合规则。");
			return false;
		}

		// Only a move that passed every test is charged to the clock and sent.
		confirmMoveTrack();
		
		doDraw();
		return ret;
	}

	public void confirmMoveTrack() {
		otherSrcChessPoint = null;
		otherDestChessPoint = null;
		// The local total loses this step's elapsed time, and the same elapsed milliseconds go out
		// with the move. For example, with stepStartTime 1000 and nowTime 21000 the move carries
		// 20000.
		myLeftTime = myLeftTime + stepStartTime - nowTime;
		if (myLeftTime > 0) {
			chessSecondsFlgMy = false;
		}else {
			chessSecondsFlgMy = true;
		}
		((NEThread) BaseControl.netThread).do_move_track(sCol, sRow, dCol, dRow, (int) (nowTime - stepStartTime));
		stepStartTime = nowTime;
		// -1 here makes the turn checks reject further local moves until moveTrack hands the turn
		// back.
		canMoveChairID = -1;

		// Demo mode hands the turn straight back so one person can keep playing.
		if (BaseControl.isDemoMode) {
			myChairID = 0;
			otherChairID1 = 1;
			canMoveChairID = myChairID;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceDestroyed stopped the redraw; a new surface starts it again.
		if (!redrawThread.isAlive()) {
			redrawThread = new Thread(mRunnable);
			redrawThread.start();
		}
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The redraw must stop touching the surface before this returns.
		redrawThread.interrupt();
		try {
			redrawThread.join();
		} catch (InterruptedException e) {
		}
		// des is released and set to null here, so nothing may draw with it after the surface is
		// gone.
		des.clearDesplitor();
		des = null;
		super.surfaceDestroyed(holder);
	}
}
