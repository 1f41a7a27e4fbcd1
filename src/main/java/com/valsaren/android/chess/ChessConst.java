/*
 * Shared constants for the chess game: piece kinds, side codes, step limits, command codes, agree
 * and refuse answers, prompt kinds and RGB drawing colours. Command codes travel in handler
 * messages and pick which confirmation dialog ChinaGameChess builds.
 */
package com.valsaren.android.chess;

public class ChessConst {
	//各种棋子 ，相对逻辑值
	public static final byte CHESS_JIANG			= 0;			/* 0:帅 */
	public static final byte CHESS_SI				= 1;			/* 1:士 */
	public static final byte CHESS_XIANG			= 2;			/* 2:相 */
	public static final byte CHESS_MA				= 3;			/* 3:马 */
	public static final byte CHESS_CHE				= 4;			/* 4:车 */
	public static final byte CHESS_BING				= 5;			/* 5:兵 */
	public static final byte CHESS_PAO				= 6;			/* 6:炮 */
	
	
	//各种棋子颜色，相对逻辑值
	public static final byte SIDE_RED				= 0;			/* 0:喻义为 红      ,绘图时候根据此字段值对照图片函数的X，Y偏移量 */
	/**
	 * SIDE_RED is the only colour ChessBean tests, so any other colour value gets the same offset
	 * row as black.
	 */
	public static final byte SIDE_BLACK				= 1;			/* 1:喻义为 黑    ，绘图时候根据此字段值对照图片函数的X，Y偏移量 */
	
	public static final byte MAX_JIANG_STEP			= 3;			/* 单方长将限制长度 */
	public static final byte MAX_NOCHANGE_STEP		= 4;   			/* 自动长将限制长度 -》允许反复将,最大循环长度  */
	public static final short MAX_TOTAL_STEP			= 400;			/* 最大步数限制*/
	public static final short MAX_NO_EAT_STEP		= 120;			/* 最大无吃子步数限制*/
	
	/**
	 * Codes 1 to 9 and 17 to 25 share one numbering, and GameDialog builds dialogs for only five
	 * of them: SUE_FOR_PEACE, SUE_FOR_UNDO, ANSWER_FOR_PEACE, ANSWER_FOR_UNDO and GIVE_UP.
	 */
	public static final byte GAME_CMD_MOVE			= 1;			/* 走动棋子*/
	public static final byte GAME_CMD_SUE_FOR_PEACE	= 2;			/* 请求和棋*/
	public static final byte GAME_CMD_ANSWER_FOR_PEACE= 3;			/* 是否和棋*/
	public static final byte GAME_CMD_GIVE_UP		= 4;			/* 认输请求*/
	public static final byte GAME_CMD_THREE_CHECK	= 5;			/* 长将和棋*/
	public static final byte GAME_CMD_THREE_STEP		= 6;			/* 长捉和棋*/
	public static final byte GAME_CMD_TIME_OUT		= 7;			/* 超时负*/
	public static final byte GAME_CMD_REQ_CHANGE		= 8;			/* 是否请求交换棋子颜色*/
	public static final byte GAME_CMD_ANS_CHANGE		= 9;			/* 回应交换棋子颜色*/
	
	public static final byte GAME_CMD_SUE_FOR_UNDO		= 17;			/* 请求悔棋*/
	public static final byte GAME_CMD_ANSWER_FOR_UNDO	= 18;			/* 是否悔棋*/
	public static final byte GAME_CMD_FORCE_DRAW		= 20;			/* 无法行棋和棋*/
	public static final byte GAME_CMD_UNABLE_MOVE	    = 22;			/* 无法行棋判负*/
	public static final byte GAME_CMD_CHECK_DEAD		=	23;           /*将死判负*/
	public static final byte GAME_CMD_REACH_MAX		    = 25;			/* 步数达到限制*/

	
	/**
	 * Used as Message.what, with the command code carried in arg1, so it must stay apart from the
	 * other what codes the chess handler tests: -104, -56, 0, 3, 4 and 10.
	 */
	public static final byte GAME_CMD_DIALOG         = 32;          

	
	/**
	 * These are passed to the peace and undo answer calls: 1 agrees and 0 refuses.
	 */
	public static final byte GAME_ACK_AGREE			= 1;			/* 是否同意*/
	public static final byte GAME_ACK_REFUSE			= 0;			/* 是否同意*/
	
	
	public static final byte PROMPT_UNDO				= 1;			/* 悔棋提示框*/
	public static final byte PROMPT_THREESTEP		= 2;			/* 三步重复提示框*/
	public static final byte PROMPT_PEASE			= 3;			/* 求和提示框*/
	
	   //象棋每方位置的颜色
	public static final int COLOR_CHESS_BOARD        =   0x00E7D6B4;
	 
	 
	 //象棋网格 颜色
	public static  final int COLOR_CHESS_GRID       = 0x999999;
	
	    //绘制 “请等待”等文字的颜色
	public static  final int   COLOR_WAIT_MSG           =     0x660000;

	
	
	
}
