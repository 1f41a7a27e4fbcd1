/*
 * Holds one chess piece: its value, chair, colour and selection flag, plus an X/Y offset pair
 * fixed at construction.
 */
package com.valsaren.android.chess;

public class ChessBean {
	
	

	private byte value;
	private byte chairID;
	private byte color;
	private boolean selected;
	
	private int offsetX;
	private int offsetY;
	
	public ChessBean(byte val,byte chair,byte col){
		value = val;
		chairID = chair;
		color = col;
		// Red takes offset row 1 and any other colour row 0, while the column equals the value, so
		// a red piece of value 3 gets (3, 1).
		if(color == ChessConst.SIDE_RED)
			offsetY = 1;
		else
			offsetY = 0;
		offsetX = val;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public byte getChairID() {
		return chairID;
	}

	public boolean isSelected() {
		return selected;
	}

	public byte getValue() {
		return value;
	}

	public byte getColor() {
		return color;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
	
}
