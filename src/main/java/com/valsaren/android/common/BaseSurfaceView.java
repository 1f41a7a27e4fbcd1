/*
 * An abstract SurfaceView base for a card-table game screen that tracks the local player and up to
 * four other seats. Subclasses supply the game-specific paint steps, and doDraw runs them in a
 * fixed order. findPlayerChairs turns our chair into the other seat numbers. updateGamePlayer then
 * fills the GamePlayer fields for those seats from the desk that BaseControl.netThread returns,
 * and findPlayerByChairId and the kick list read the same fields. agree_start and endGame change
 * the shared BaseControl.gameState and then redraw. Prompt texts go through BaseControl.mHandler
 * as message type 4.
 */
package com.valsaren.android.common;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	protected short myTableID;// 玩家桌子ID
	private String Tag = "LandlordActivity"; // 输出调试LOG的标签
	public byte myChairID;// 玩家自己的位置
	public byte ownerChairID;
	public byte otherChairID1;// 另外一个玩家的位置
	public byte otherChairID2;// 另外一个玩家的位置
	public byte otherChairID3;// 另外一个玩家的位置
	public byte otherChairID4;// 另外一个玩家的位置
	// player information
	public GamePlayer gamePlayerMySelf;// 玩家自己
	public GamePlayer gamePlayerOther1;// 对方玩家
	public GamePlayer gamePlayerOther2;// 对方玩家
	public GamePlayer gamePlayerOther3;// 对方玩家
	public GamePlayer gamePlayerOther4;// 对方玩家

	public byte gameOverReason;
	/** 可以操作游戏的玩家ID **/
	public byte canMoveChairID;

	public boolean reConnectGame;// 断线重连状态
	private boolean mbLoop = false;
	protected boolean mFlag = false;

	/**
	 * Unlike the AttributeSet constructor, this one does not call initBasicGameCanvas. It only
	 * registers the view as its own surface callback, so surfaceCreated can draw the first frame.
	 */
	public BaseSurfaceView(Context context) {
		super(context);
		mFlag = false;
		baseSurfaceHolder = this.getHolder();
		baseSurfaceHolder.addCallback(this);
		setFocusable(true);
	}

	protected int stationId = 0;
	protected SurfaceHolder baseSurfaceHolder = null;
	public static int clockSize = 0;
	protected String name0 = "";
	protected String name1 = "";
	protected String name2 = "";
	protected String name3 = "";
	protected String name4 = "";

	/** 渐变值 **/
	protected int[][] face4Alpha = new int[4][1024];

	public boolean isShowQuit = false;// 退出操作

	public boolean isScore = false;// 查看积分

	private static byte numberHeight;// 打数字需要的参数
	private static byte numberWidth;
	public static int counterWidth = 0;

	/**
	 * Filled by kickAction_userInfo with the non-null opponents in seat order; null when there are
	 * none or after clearKickData.
	 */
	public GamePlayer[] playersKick = null;

	// 踢人列表
	public int kickIndex = 0;
	public byte currentNum = 0;
	/** 是否查看玩家信息 **/
	public boolean isUserInfo = false;
	/** 是否显示踢成 **/
	public boolean isShowKButton = false;

	/**
	 * Any Exception or Error thrown from initBasicGameCanvas is logged and swallowed, so
	 * construction from XML still completes with a partly initialised view.
	 */
	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseSurfaceHolder = this.getHolder();
		baseSurfaceHolder.addCallback(this);
		this.setFocusable(true);
		try {
			initBasicGameCanvas();
		} catch (Exception e) {
			Util.printLog("initBasicGameCanvas", e.toString());
		} catch (Error e) {
			Util.printLog("initBasicGameCanvas", e.toString());
		}
	}

	/**
	 * Called from the superclass constructor, so it runs before the subclass's field initialisers
	 * and constructor body.
	 */
	protected abstract void initBasicGameCanvas();

	protected abstract void startGame();

	protected abstract void clearGame();

	public void startOffLineGame() {
		BaseControl.displayID = Const.DISPLAY_GAME;
	}

	/**
	 * Posts msgStr as message 4 with both int arguments zero. With a null handler or null or empty
	 * text, nothing is sent.
	 */
	public void showMsg(String msgStr) {
		if (BaseControl.mHandler != null && msgStr != null
				&& !msgStr.equals("")) {
			// 消息类型4：显示提示信息
			Message msg = BaseControl.mHandler.obtainMessage(
					4, 0, 0, msgStr);
			BaseControl.mHandler.sendMessage(msg);
		}

	}

	// 用户状态6为断线
	protected void paintOfflinePromptMsg() {
		// Spectators get a short wait notice; seated players get the longer warning about the
		// three-minute limit. One message is posted for each offline player, so several offline
		// seats give several messages.
		if (BaseControl.lookOn) {
			if (gamePlayerOther1 != null
					&& gamePlayerOther1.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther1.getUserName() + "断线了！请耐心等待。");
			if (gamePlayerOther2 != null
					&& gamePlayerOther2.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther2.getUserName() + "断线了！请耐心等待。");
			if (gamePlayerOther3 != null
					&& gamePlayerOther3.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther3.getUserName() + "断线了！请耐心等待。");
			if (gamePlayerOther4 != null
					&& gamePlayerOther4.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther4.getUserName() + "断线了！请耐心等待。");
			if (gamePlayerMySelf != null
					&& gamePlayerMySelf.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerMySelf.getUserName() + "断线了！请耐心等待。");
		} else {
			if (gamePlayerOther1 != null
					&& gamePlayerOther1.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther1.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，3"
						+ "分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			if (gamePlayerOther2 != null
					&& gamePlayerOther2.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther2.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，3"
						+ "分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			if (gamePlayerOther3 != null
					&& gamePlayerOther3.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther3.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，3"
						+ "分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			if (gamePlayerOther4 != null
					&& gamePlayerOther4.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerOther4.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，3"
						+ "分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
			if (gamePlayerMySelf != null
					&& gamePlayerMySelf.getCbUserStatus() == Const.USER_OFF_LINE)
				showMsg(gamePlayerMySelf.getUserName()
						+ "断线了！对方正连接上网，请耐心等待，3"
						+ "分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。");
		}
	}

	protected abstract void paintCallOwner(Canvas canvas);

	protected abstract void paintGameBG(Canvas canvas);

	protected abstract void paintHeadImage(Canvas canvas);

	protected abstract void paintGameArea(Canvas canvas);

	protected abstract void paintScore(Canvas canvas);

	protected abstract void paintTimeInfo(Canvas canvas);

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * The first frame is drawn as soon as the surface exists; surfaceChanged and surfaceDestroyed
	 * do nothing.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		doDraw();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	protected long offlineTime;// 玩家可掉线的联接时间

	/**
	 * Asks the server to stand the player up, then leaves score view and spectator mode locally.
	 */
	public void returnRoom() {
		BaseControl.netThread.do_stand_up();
		isScore = false;
		BaseControl.lookOn = false;	
	}

	public void doDraw() {
		// lockCanvas returns null while the surface is not valid, and then nothing is drawn or
		// posted.
		Canvas canvas = baseSurfaceHolder.lockCanvas();
		if (baseSurfaceHolder != null && canvas != null) {
			try {
				// The call order sets the layering: background first, then heads, the call-owner
				// prompt, the play area, and finally score and timer on top.
				paintGameBG(canvas);
				paintHeadImage(canvas);
				paintCallOwner(canvas);
				paintGameArea(canvas);
				paintScore(canvas);
				paintTimeInfo(canvas);
			} catch (Exception e) {
				Util.printLog("initBasicGameCanvas", e.toString());
			}
			baseSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	public void endGame() {
		// A pending start request (REQ_START) survives the reset; any other state drops to
		// NOREADY.
		if (BaseControl.gameState != Const.GAME_STATE_REQ_START) {
			BaseControl.gameState = Const.GAME_STATE_NOREADY;
		}
		clearGame();
		// -1 marks that no seat may act.
		canMoveChairID = -1;
		reConnectGame = false;
		if (BaseControl.isReady) {
			BaseControl.bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_NOT_SHOWED;
		}
		clearKickData();
		doDraw();
	}

	public void clearKickData() {
		playersKick = null;
		// 踢人列表
		kickIndex = 0;
		currentNum = 0;
	}

	/**
	 * 游戏中玩家离线需要做的事情
	 */
	protected abstract void notifyUserOffline(GamePlayer player);

	// 游戏状态值含义见 debug_gamestate
	protected void agree_start() {
		Util.printLog(Tag, "agree_start");
		// Demo mode starts the game at once and still runs the state logic below.
		if (BaseControl.isDemoMode) {
			startGame();
		}
		// Outside a match and before the server allows readiness, only the wish to start is
		// recorded: NOREADY and NO_STATE become REQ_START, and other states are kept. In a match,
		// or once the state is CAN_READY, agreement is sent and the state becomes READY.
		if (BaseControl.gameState != Const.GAME_STATE_CAN_READY && !BaseControl.isMatch) {
			if (BaseControl.gameState == Const.GAME_STATE_NOREADY) {
				BaseControl.gameState = Const.GAME_STATE_REQ_START;
				Util.printLog(Tag, "gameState == Const.GAME_STATE_NOREADY");
			} else if (BaseControl.gameState == Const.GAME_STATE_NO_STATE) {
				BaseControl.gameState = Const.GAME_STATE_REQ_START;
				Util.printLog(Tag,
						"gameState == Const.GAME_STATE_NO_STATE");
			}
		} else {
			BaseControl.netThread.do_user_agree_start();
			BaseControl.gameState = Const.GAME_STATE_READY;
			Util.printLog(Tag, "gameState == Const.GAME_STATE_CAN_READY");
		}
		doDraw();
	}

	/**
	 * Returns the constant's name for logging, or an empty string for any state not listed.
	 */
	public String debug_gamestate(byte state) {
		String str = "";
		switch (state) {
		case Const.GAME_STATE_NO_STATE:
			str = "GAME_STATE_NO_STATE";
			break;
		case Const.GAME_STATE_NOREADY:
			str = "GAME_STATE_NOREADY";
			break;
		case Const.GAME_STATE_REQ_START:
			str = "GAME_STATE_REQ_START";
			break;
		case Const.GAME_STATE_CAN_READY:
			str = "GAME_STATE_CAN_READY";
			break;
		case Const.GAME_STATE_PLAYING:
			str = "GAME_STATE_PLAYING";
			break;

		}
		return str;

	}

	/**
	 * 检测玩家是否离开桌子
	 * 
	 * @param player
	 */
	protected void testIfLeaveDesk(GamePlayer player) {
		// Only the four opponent seats are checked. The first match posts a departure notice and
		// reloads every seat from the desk.
		if (gamePlayerOther1 != null && gamePlayerOther1.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();

		} else if (gamePlayerOther2 != null && gamePlayerOther2.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();

		}
		
		
		else if (gamePlayerOther3 != null && gamePlayerOther3.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();

		}else if (gamePlayerOther4 != null && gamePlayerOther4.equals(player)) {
			showMsg(player.getUserName() + "离开了");
			updateGamePlayer();

		}
	}

	/**
	 * 更新gamePlayer
	 */
	public void updateGamePlayer() {
		// 将当前的桌子信息更新  		
		Desk mDesk = null;
		// Calls getDeskinfo for our table again and again until it returns a non-null desk; the
		// method does not continue until then.
		while (true) {
			if (mDesk != null) {
				break;
			}
			mDesk = BaseControl.netThread.getDeskinfo(BaseControl.playerMyself
					.getWTableID());			
		}		

		// If our chair is not on the desk, the stored own player is used. While spectating,
		// gamePlayerMySelf keeps its old value.
		if (mDesk.isExistGamePlayer(BaseControl.playerMyself.getCbChairID())) {
			gamePlayerMySelf = mDesk.getPlayer(BaseControl.playerMyself
					.getCbChairID());
		} else {
			// 用户状态7为旁观
			if(BaseControl.playerMyself.getCbUserStatus()!=Const.USER_WATCH_GAME){
				gamePlayerMySelf = BaseControl.playerMyself;
			}
		}
		// A seat the desk reports empty is set to null, which the paint, kick and offline code
		// treat as no player.
		if (mDesk.isExistGamePlayer(otherChairID1)) {
			gamePlayerOther1 = mDesk.getPlayer(otherChairID1);
		} else {
			gamePlayerOther1 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID2)) {
			gamePlayerOther2 = mDesk.getPlayer(otherChairID2);
		} else {
			gamePlayerOther2 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID3)) {
			gamePlayerOther3 = mDesk.getPlayer(otherChairID3);
		} else {
			gamePlayerOther3 = null;
		}
		if (mDesk.isExistGamePlayer(otherChairID4)) {
			gamePlayerOther4 = mDesk.getPlayer(otherChairID4);
		} else {
			gamePlayerOther4 = null;
		}
		paintOfflinePromptMsg();// 掉线消息的处理
	}

	public void findPlayerChairs(byte myChairID) {
		this.myChairID = myChairID;
		// The other seats follow our own round the table: with two seats chair 0 gives other
		// chair 1, and chair 1 gives 0. Seats the table does not have get -1.
		int tableUser = BaseControl.playroom.getCbTableUser();
		this.otherChairID1 = (byte) (tableUser > 1 ? (myChairID + 1) % tableUser : -1);
		// With four seats and chair 2, this gives other seats 3, 0 and 1, and otherChairID4 stays
		// -1.
		this.otherChairID2 = (byte) (tableUser > 2 ? (myChairID + 2) % tableUser : -1);
		this.otherChairID3 = (byte) (tableUser > 3 ? (myChairID + 3) % tableUser : -1);
		this.otherChairID4 = (byte) (tableUser > 4 ? (myChairID + 4) % tableUser : -1);
	}

	public GamePlayer findPlayerByChairId(byte chairId) {
		GamePlayer player = null;
		// Matches against the seat numbers set by findPlayerChairs, checking our own chair first;
		// a chair that matches none gives null.
		if (chairId == myChairID) {
			player = gamePlayerMySelf;
		} else if (chairId == otherChairID1) {
			player = gamePlayerOther1;
		} else if (chairId == otherChairID2) {
			player = gamePlayerOther2;
		} else if (chairId == otherChairID3) {
			player = gamePlayerOther3;
		} else if (chairId == otherChairID4) {
			player = gamePlayerOther4;
		}
		return player;
	}

	/**
	 * 踢人 状态
	 */
	public void kickAction_userInfo() {
		// Counts the non-null opponents into currentNum, then fills playersKick with them in seat
		// order 1 to 4. For example, with opponents only in seats 1 and 3, currentNum is 2 and
		// playersKick holds other1 then other3.
		clearKickData();
		if (gamePlayerOther1 != null) {
			currentNum++;
		}			
		if (gamePlayerOther2 != null) {
			currentNum++;
		}
		if(gamePlayerOther3 != null){
			currentNum++;
		}
		if(gamePlayerOther4 != null){
			currentNum++;
		}
		// With no opponents, playersKick stays null from clearKickData.
		if (currentNum > 0) {
			playersKick = new GamePlayer[currentNum];
			byte kickIndex = 0;
			if (gamePlayerOther1 != null) {
				playersKick[kickIndex] = gamePlayerOther1;
				kickIndex++;
			}			
			if (gamePlayerOther2 != null) {
				playersKick[kickIndex] = gamePlayerOther2;
				kickIndex++;
			}
			if (gamePlayerOther3 != null) {
				playersKick[kickIndex] = gamePlayerOther3;
				kickIndex++;
			}
			if (gamePlayerOther4 != null) {
				playersKick[kickIndex] = gamePlayerOther4;
				kickIndex++;
			}
		}
		// The block-local counter is out of scope here, so this sets the field kickIndex to the
		// number of listed players, 0 when there are none.
		kickIndex = currentNum;

	}
	
}
