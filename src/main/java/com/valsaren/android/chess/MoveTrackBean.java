package com.valsaren.android.chess;

/**
 * One move in the history: the two points and the pieces that were on them before the move.
 */
public class MoveTrackBean {

	// 走这步前的总步数
	private int step;
	private ChessPointBean srcChessPoint;
	private ChessPointBean destChessPoint;
	// 走动的棋子
	private ChessBean srcChess;
	// 被吃的棋子, 没吃子为null
	private ChessBean destChess;

	public MoveTrackBean(int step, ChessPointBean srcChessPoint, ChessPointBean destChessPoint,
			ChessBean srcChess, ChessBean destChess) {
		this.step = step;
		this.srcChessPoint = srcChessPoint;
		this.destChessPoint = destChessPoint;
		this.srcChess = srcChess;
		this.destChess = destChess;
	}

	public ChessPointBean getSrcChessPoint() {
		return srcChessPoint;
	}

	public ChessPointBean getDestChessPoint() {
		return destChessPoint;
	}

	public ChessBean getSrcChess() {
		return srcChess;
	}

	public ChessBean getDestChess() {
		return destChess;
	}

}
