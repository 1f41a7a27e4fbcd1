/*
 * Static helpers for the game hall: scaling, cropping and drawing bitmaps, checking storage,
 * showing toasts, and moving little-endian numbers, zero-terminated strings and IPv4 addresses
 * into and out of byte buffers. No method keeps state between calls. The buffer helpers work in
 * pairs. writeShort and writeInt lay bytes out low byte first, the way makeShort and makeInt read
 * them. writeIntIP stores an address so that makeInt followed by canvertIP gives the dotted text
 * back.
 */
package com.valsaren.gamehall.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

public class Util {
	
	/**
	 * Label given to printLog, whose body is empty, so it has no visible effect.
	 */
	private static String tag = "工具类";
	
	/**
	 * 日志输出（空实现，不输出任何内容）
	 * @param key String
	 * @param msg String 
	 */
	public static void printLog(String key,String msg){
	}
	
	/**
	 * 对资源图片进行缩放处理
	 * @param imageId
	 * @param newWidth
	 * @param newHeight
	 * @param c
	 * @return
	 */
	public static Drawable changeDrawSize(int imageId,int newWidth,int newHeight, Context c) {
		printLog(tag, "图片缩放");
          // Decodes the resource at full size, then scales each axis on its own, so the aspect
          // ratio is not kept: a 100x50 image asked for 200x25 gets sw 2.0 and sh 0.5. The true
          // passed to createBitmap turns on filtering.
          Bitmap bmpOrg= BitmapFactory.decodeResource(c.getResources(), imageId);
          int width = bmpOrg.getWidth(); 
          int height = bmpOrg.getHeight(); 
          float sw = ((float) newWidth / width); 
          float sh = ((float) newHeight / height); 
          Matrix matrix = new Matrix(); 
          matrix.postScale(sw, sh);
          
          Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 
                0,0, width, height, matrix, true);   
          BitmapDrawable bmp = new BitmapDrawable(resizedBitmap);
          return bmp;
    }
	
	/**
	 * 对bitmap进行缩放处理
	 * @param bmpOrg
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Drawable changeDrawSize(Bitmap bmpOrg,int newWidth,int newHeight){
		printLog(tag, "图片缩放");
        int width = bmpOrg.getWidth(); 
        int height = bmpOrg.getHeight(); 
        float sw = ((float) newWidth / width); 
        float sh = ((float) newHeight / height); 
        Matrix matrix = new Matrix(); 
        matrix.postScale(sw, sh);
        
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 
              0,0, width, height, matrix, true); 
        BitmapDrawable bmp = new BitmapDrawable(resizedBitmap);
        return bmp;
    }
	
	/**
	 * 按照比例缩放图片,返回图片bitmap
	 * @param bmpOrg
	 * @param ratioWidth
	 * @param ratioHeight
	 * @return
	 */
	public static Bitmap changeDrawRatio(Bitmap bmpOrg,double ratioWidth,double ratioHeight){
		printLog(tag, "按比例缩放图片大小");
		int width = bmpOrg.getWidth(); 
        int height = bmpOrg.getHeight(); 
        Matrix matrix = new Matrix(); 
        // The arguments are factors rather than target sizes: 0.5 and 2.0 turn an 80x40 bitmap
        // into 40x80.
        matrix.postScale((float)ratioWidth, (float)ratioHeight);
        
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 
              0,0, width, height, matrix, true);
		return resizedBitmap;
		
	}
	
	public static Drawable changeDrawRatio(Context mContext,int imageId,double ratioWidth,double ratioHeight){
		printLog(tag, "按比例缩放图片大小");
		Bitmap bmpOrg= BitmapFactory.decodeResource(mContext.getResources(), imageId);
		int width = bmpOrg.getWidth(); 
        int height = bmpOrg.getHeight(); 
        Matrix matrix = new Matrix(); 
        matrix.postScale((float)ratioWidth, (float)ratioHeight);
        
        Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 
              0,0, width, height, matrix, true);
        BitmapDrawable bmp = new BitmapDrawable(resizedBitmap);
		return bmp;
		
	}
	
	/**
	 * 绘制一个Bitmap图片
	 * @param canvas 画布
	 * @param bitmap 图片
	 * @param x 画布X位置
	 * @param y 画布Y位置
	 */
	public static void drawImage(Canvas canvas,Bitmap bitmap,int x,int y){
		printLog(tag, "绘制一个Bitmap图片");
		canvas.drawBitmap(bitmap, x, y, null);
	}
	

	/**
	 * 裁剪图片的一部分进行绘制
	 * @param canvas 画布
	 * @param bitmap 图片
	 * @param x 画布X位置
	 * @param y 画布Y位置
	 * @param w 图片截取宽度
	 * @param h 图片截取高度
	 * @param bx 图片截取X坐标
	 * @param by 图片截取Y坐标
	 */
	public static void drawImage(Canvas canvas,Bitmap bitmap,int x,int y,int w,int h,int bx,int by){
		printLog(tag, "裁剪图片绘制");
		// Both rectangles have the same size, so the piece is copied unscaled: w 32, h 32, bx 64,
		// by 0, x 10, y 20 copies (64,0)-(96,32) to (10,20)-(42,52).
		Rect src = new Rect();
		Rect dst = new Rect();

		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;

		canvas.drawBitmap(bitmap, src,dst,null);
	}

	/**
	 * 绘制Bitmap型图片，可对图片进行旋转或缩放操作
	 * @param canvas 画布
	 * @param bitmap 图片
	 * @param flg 图片处理标识 1：旋转操作 2：缩放操作
	 * @param angle 操作角度或缩放大小
	 * @param x 画布X位置
	 * @param y 画布Y位置
	 */
	public static void drawImage(Canvas canvas,Bitmap bitmap,int flg,float angle,int x,int y){
		printLog(tag, "图片处理:1：旋转 2：缩放");
		Matrix mMatrix;
		mMatrix = new Matrix();
		mMatrix.reset();
		// flg 1 rotates by angle degrees, flg 2 scales both axes by angle, and any other flg draws
		// an unchanged copy.
		if(flg==1){
			mMatrix.setRotate(angle);
		}else if(flg==2){
			mMatrix.postScale(angle, angle); //长和宽放大比例
		}
		// The copy is sized to the transformed bounds, so a 40x20 bitmap turned 90 degrees becomes
		// 20x40, and its top-left lands at (x, y).
		Bitmap bitmapM = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
		canvas.drawBitmap(bitmapM, x, y, null);
	}
	
	/**
	 * 判断存储卡是否存在
	 * @return
	 */
	public static Boolean isSDCardAvailable(){
		printLog(tag, "判断存储卡是否存在");
		// Only MEDIA_MOUNTED counts, so a read-only mount also returns false.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 显示Toast
	 * @param context 主ACTIVITY
	 * @param str 显示内容
	 * @param time Toast ：1为短，2为长
	 */
	public static void DisplayToast(Context context,String str,int time){
		printLog(tag, "显示Toast");
		if(time==1){
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}else if(time==2){
			Toast.makeText(context, str, Toast.LENGTH_LONG).show();
		}
	}
	
	public static void dealError(String where,Error e){
		
	}
	
	public static void sleep(long t){
		// An interruption ends the wait early, and the exception reaches only printLog, so the
		// caller is not told.
		try{
			Thread.sleep(t);
		}catch(Exception e){
			printLog(tag,e.toString());
		}
	}
	
	public static boolean makeBoolean(byte[] buf, int index){
		// Needs index through index+3 to be in range; any non-zero byte among them gives true.
		int b = makeInt(buf, index);
		if(b!=0) return true;
		return false;
	}
	
	
	public static short makeByte(byte b){
		short i = b;
		if(i<0) i += 256;
		return i;
	}
	public static int makeShort(byte[] buf, int index){
		// Reads the low byte first and lifts each byte to 0..255 before combining, so a set high
		// bit cannot sign-extend: 0x34 then 0x12 give 0x1234 (4660).
		int i = buf[index];
		if(i<0) i += 256;
		int j = buf[index+1];
		if(j<0) j += 256;
		i = i + (j<<8);
		return i;
	}
	public static short makeShort2(byte[] buf, int index){
		// The result is narrowed to short, so values above 32767 wrap: 0xFF, 0xFF gives -1.
		short i = buf[index];
		if(i<0) i += 256;
		short j = buf[index+1];
		if(j<0) j += 256;
		i = (short) (i + (j<<8));
		return i;
	}
	public static int makeInt(byte[] buf, int index){
		// The top byte's shift by 24 fills the sign bit, so bytes 0, 0, 0, 0x80 give
		// Integer.MIN_VALUE.
		int i = buf[index];
		if(i<0) i += 256;
		int j = buf[index+1];
		if(j<0) j += 256;
		i = i + (j<<8);
		j = buf[index+2];
		if(j<0) j += 256;
		i = i + (j<<16);
		j = buf[index+3];
		if(j<0) j += 256;
		i = i + (j<<24);
		return i;
	}
	public static long makeLong(byte[] buf, int index){
		// j is cast to long before each shift because an int shift by 32 or more uses only the low
		// five bits of the distance and would land on the low bytes.
		long i = buf[index];
		if(i<0) i += 256;
		int j = buf[index+1];
		if(j<0) j += 256;
		i = i + ((long)j<<8);
		j = buf[index+2];
		if(j<0) j += 256;
		i = i + ((long)j<<16);
		j = buf[index+3];
		if(j<0) j += 256;
		i = i + ((long)j<<24);
		j = buf[index+4];
		if(j<0) j += 256;
		i = i + ((long)j<<32);
		j = buf[index+5];
		if(j<0) j += 256;
		i = i + ((long)j<<40);
		j = buf[index+6];
		if(j<0) j += 256;
		i = i + ((long)j<<48);
		j = buf[index+7];
		if(j<0) j += 256;
		i = i + ((long)j<<56);
		return i;
	}
	public static String makeString(byte[] buf, int index, int len){
		// Stops at the first zero byte or after len bytes and decodes with the default charset:
		// 'a', 'b', 0, 'c' with len 4 gives "ab".
		int i = 0;
		while(i<len&&buf[index+i]!=0) i++;
		String str = new String(buf,index,i);
		return str;
	}
	
	public static String makeString(byte[] buf, int index, int len, String encode) throws Exception
	{
		int i = 0;
		while (i < len && buf[index + i] != 0)
		{
			i++;
		}
		String str = new String(buf, index, i, encode);
		return str;
	}
	
	
	public static void writeShort(byte[] buf, int index, short value){
		// Writes the low byte first, matching makeShort: 0x1234 stores 0x34 then 0x12.
		buf[index]      = (byte)( value & 0x00ff);
		buf[index+1]    = (byte)((value & 0xff00) >>> 8);
	}
	
	public static void writeInt(byte[] buf, int index, int value){
		buf[index]      = (byte)( value & 0x000000ff);
		buf[index+1]    = (byte)((value & 0x0000ff00) >>> 8);
		buf[index+2]    = (byte)((value & 0x00ff0000) >>> 16);
		buf[index+3]    = (byte)((value & 0xff000000) >>> 24);
	}
	
	public static String canvertIP(int ip){
		String str = "";
		str += Util.makeByte((byte)((ip & 0xff000000) >>> 24)) + ".";
		str += Util.makeByte((byte)((ip & 0x00ff0000) >>> 16)) + ".";
		str += Util.makeByte((byte)((ip & 0x0000ff00) >>> 8)) + ".";
		str += Util.makeByte((byte)(ip & 0x000000ff));
		return str;
	}
	
	public static void writeIntIP(byte[] buf, int index,String value){
		String strIP=value;
		for(int i=0;i<4;i++){
			int ip;
			// With no dot left, the rest is taken as the last part, and with fewer than four parts
			// it fills every remaining slot: "10.1" stores 1, 1, 1, 10. Parts above 255 keep only
			// their low eight bits.
			if(strIP.indexOf(".")>0){
				String temp=strIP.substring(0,strIP.indexOf("."));
				strIP=strIP.substring(strIP.indexOf(".")+1);
				ip= Integer.valueOf(temp);
				buf[index+3-i]=(byte) ip;
			}else{
				ip= Integer.valueOf(strIP);
				buf[index+3-i]=(byte) ip;
			}
		}
	}
	
	public static Bitmap getBitmap(Bitmap bitmap,int x ,int y,int w ,int h){
		Bitmap temp_bitmap = null;
		
		// The region must lie inside the source, or createBitmap throws IllegalArgumentException.
		temp_bitmap = Bitmap.createBitmap(bitmap, x, y, w, h);
		
		return  temp_bitmap;
		
	}

	public static int getPkZoomHeight(int height , double ratio){
		// The cast truncates: height 101 with ratio 0.5 gives 50.
		int PKZoomHeight = (int)(height * ratio);
		return PKZoomHeight;
	}
	
	public static int getPkZoomWidth(int width , double ratio){
		int PKZooWidth = (int)(width * ratio);
		return PKZooWidth;
	}
}
