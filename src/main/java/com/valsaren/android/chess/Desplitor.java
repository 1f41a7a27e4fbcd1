/*
 * Decodes every bitmap the chess screen draws, once, in the constructor, and keeps each in a
 * public field that drawing code reads directly. Resources come from the Activity held in
 * BaseControl.mContext, which BaseActivity.onCreate sets, so the object must be built after a
 * frame Activity has been created. clearDesplitor ends the object's useful life: it recycles each
 * bitmap that was loaded but leaves the references in place.
 */
package com.valsaren.android.chess;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsaren.android.common.BaseControl;
import com.valsaren.gamehall.ui.R;

/**
 * 象棋界面的图片: 通过BaseControl.mContext解码象棋界面用到的图片。
 */
public class Desplitor {
	// 背景和棋盘
	public Bitmap backgroundBitmap;
	public Bitmap chessBoardBitmap;
	// 棋子 7 x 2, 第1行为红方
	public Bitmap chessBitmap;
	// 选中框
	public Bitmap selChessRedBitmap;
	/**
	 * Decoded from the select_chess_blue drawable.
	 */
	public Bitmap selChessBlackBitmap;
	// 计时
	public Bitmap clockBitmap;
	public Bitmap timenumberBitmap;
	// 性别头像
	public Bitmap boyBitmap;
	/**
	 * The _h variants are decoded from the boy_img_h and girl_img_h drawables.
	 */
	public Bitmap boyhBitmap;
	public Bitmap grilBitmap;
	public Bitmap grilhBitmap;
	// 按钮
	public Bitmap beginBitmap;
	public Bitmap exitBitmap;
	public Bitmap takeBackBitmap;
	public Bitmap peaceBitmap;
	public Bitmap giveupBitmap;
	public Bitmap buttonAgreeBitmap;
	public Bitmap buttonCancelBitmap;
	// 帅将
	public Bitmap shuaiBitmap;
	public Bitmap jiangBitmap;
	// 结算对话框
	public Bitmap dialogBitmap;
	// 准备
	public Bitmap readyBitmap;
	// 头像, 每行16个
	public Bitmap headBitmap;

	/**
	 * A load failure is only printed, so some fields may stay null.
	 */
	public Desplitor() {
		try {
			// If BaseControl.mContext is still null, getResources throws a NullPointerException,
			// which the catch below prints, leaving every field null.
			loadImages(BaseControl.mContext.getResources());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadImages(Resources res) {
		// Fields are assigned in this order, so an exception part way leaves that field and all
		// later ones null while earlier ones keep their bitmaps.
		backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.chess_bg);
		chessBoardBitmap = BitmapFactory.decodeResource(res, R.drawable.chess_board);
		chessBitmap = BitmapFactory.decodeResource(res, R.drawable.chess_img);
		selChessRedBitmap = BitmapFactory.decodeResource(res, R.drawable.select_chess_red);
		selChessBlackBitmap = BitmapFactory.decodeResource(res, R.drawable.select_chess_blue);
		clockBitmap = BitmapFactory.decodeResource(res, R.drawable.clock_img);
		timenumberBitmap = BitmapFactory.decodeResource(res, R.drawable.timenumber);
		boyBitmap = BitmapFactory.decodeResource(res, R.drawable.boy_img);
		boyhBitmap = BitmapFactory.decodeResource(res, R.drawable.boy_img_h);
		grilBitmap = BitmapFactory.decodeResource(res, R.drawable.girl_img);
		grilhBitmap = BitmapFactory.decodeResource(res, R.drawable.girl_img_h);
		beginBitmap = BitmapFactory.decodeResource(res, R.drawable.begin);
		exitBitmap = BitmapFactory.decodeResource(res, R.drawable.button_exit);
		takeBackBitmap = BitmapFactory.decodeResource(res, R.drawable.take_back);
		peaceBitmap = BitmapFactory.decodeResource(res, R.drawable.sue_for_peace);
		giveupBitmap = BitmapFactory.decodeResource(res, R.drawable.give_up);
		buttonAgreeBitmap = BitmapFactory.decodeResource(res, R.drawable.button_agree);
		buttonCancelBitmap = BitmapFactory.decodeResource(res, R.drawable.button_cancel);
		shuaiBitmap = BitmapFactory.decodeResource(res, R.drawable.shuai);
		jiangBitmap = BitmapFactory.decodeResource(res, R.drawable.jiang);
		dialogBitmap = BitmapFactory.decodeResource(res, R.drawable.dialog_bg);
		// The ready image is the hand drawable.
		readyBitmap = BitmapFactory.decodeResource(res, R.drawable.hand);
		// The avatar sheet comes from the face drawable.
		headBitmap = BitmapFactory.decodeResource(res, R.drawable.face);
	}

	/**
	 * 释放内存空间, 释放后不能再绘制这些图片。
	 */
	public void clearDesplitor() {
		// The fields still point at the recycled bitmaps, so any later draw of one of them throws
		// a RuntimeException for using a recycled bitmap.
		recycle(backgroundBitmap);
		recycle(chessBoardBitmap);
		recycle(chessBitmap);
		recycle(selChessRedBitmap);
		recycle(selChessBlackBitmap);
		recycle(clockBitmap);
		recycle(timenumberBitmap);
		recycle(boyBitmap);
		recycle(boyhBitmap);
		recycle(grilBitmap);
		recycle(grilhBitmap);
		recycle(beginBitmap);
		recycle(exitBitmap);
		recycle(takeBackBitmap);
		recycle(peaceBitmap);
		recycle(giveupBitmap);
		recycle(buttonAgreeBitmap);
		recycle(buttonCancelBitmap);
		recycle(shuaiBitmap);
		recycle(jiangBitmap);
		recycle(dialogBitmap);
		recycle(readyBitmap);
		recycle(headBitmap);
	}

	/**
	 * The null check lets clearDesplitor run after a partial load.
	 */
	private void recycle(Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

}
