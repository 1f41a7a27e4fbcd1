package com.valsaren.android.chess;

/**
 * One point of the 10 x 9 board: its row and column, its drawing position and the piece on it.
 */
public class ChessPointBean {

	private byte row;
	private byte col;
	// 在屏幕上的坐标(左上角)
	private int x;
	private int y;
	// 点上的棋子, null为空
	private ChessBean chess;

	public ChessPointBean(byte row, byte col, int x, int y) {
		this.row = row;
		this.col = col;
		this.x = x;
		this.y = y;
	}

	/**
	 * Same row and column; a null point is never the same.
	 */
	public boolean isSamePoint(ChessPointBean point) {
		if (point == null) {
			return false;
		}
		return row == point.getRow() && col == point.getCol();
	}

	public ChessBean getChess() {
		return chess;
	}

	public void setChess(ChessBean chess) {
		this.chess = chess;
	}

	public byte getRow() {
		return row;
	}

	public byte getCol() {
		return col;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

}
