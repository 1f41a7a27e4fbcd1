/*
 * Decodes the desk, chair and face-sheet bitmaps from resources once, so DeskAdapter can size desk
 * cells and cut player faces; clearDeskDesplitor frees them.
 */
package com.valsaren.android.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsaren.gamehall.ui.R;

public class DeskDesplitor {
	public  Bitmap deskBitmap;
	public  Bitmap chair0Bitmap;
	public  Bitmap faceBitmap;

	public DeskDesplitor(Context context) {
		// A decoding failure is only printed, so some fields can be left null.
		try {
			loadImages(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadImages(Context context) {
		deskBitmap = BitmapFactory.decodeResource(context.getResources(),
	               R.drawable.desk);
		chair0Bitmap = BitmapFactory.decodeResource(context.getResources(),
	               R.drawable.chair0);
		faceBitmap = BitmapFactory.decodeResource(context.getResources(),
	               R.drawable.face);
	}
	
	/**
	 * After recycle the bitmaps cannot be drawn or sliced, so this call belongs after the last
	 * view that uses them has been built.
	 */
	public void clearDeskDesplitor(){
		deskBitmap.recycle();//释放内存空间  
		chair0Bitmap.recycle();//释放内存空间  
		faceBitmap.recycle();//释放内存空间  
	}

}
