/*
 * Static helpers used across screens. They draw whole, cropped, rotated or scaled bitmaps on a
 * caller's Canvas, rescale bitmaps, and check storage and Wi-Fi. They also show toasts, build
 * dialogs and read telephony identifiers. The methods keep nothing between calls and draw straight
 * onto the canvas passed in. Dialog helpers either show the dialog at once, as createExitDialog
 * does, or return it for the caller to show.
 */
package com.valsaren.gamehall.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class Common   {
	//设置Tag信息 公用方法
	private static String tag = "共通模块";

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, and
	 * construction throws if that thread has no Looper.
	 */
	public static final Handler showPicHandler = new Handler();

	//进度条
    public static ProgressDialog waitDialog;
    
    //无按钮对话框
    public static AlertDialog alertDialog;    
	
	//绘制一个Bitmap图片
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y) {
		Util.printLog(tag, "绘制一个Bitmap图片");
		canvas.drawBitmap(bitmap, x, y, null);

	}

	//截取图片的一部分再绘制
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y,
			int w, int h, int bx, int by) {
		Util.printLog(tag, "裁剪图片绘制");
		// Trace: bx=10, by=20, w=30, h=40 copies source (10,20)-(40,60) into (x,y)-(x+30,y+40);
		// both rectangles share a size, so the pixels are drawn unscaled.
		Rect src = new Rect();// 图片 >>原矩形
		Rect dst = new Rect();// 屏幕 >>目标矩形
		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	//图片处理:1：旋转...2：缩放...
	public static void drawImage(Canvas canvas, Bitmap bitmap, int flg,float angle,
			int x, int y) {
		// flg 1 rotates by angle degrees and flg 2 scales both axes by angle. Any other value draws an
		// untransformed copy. A new bitmap is created on every call.
		Util.printLog(tag, "图片处理:1：旋转 2：缩放");
		Matrix mMatrix = new Matrix();
		mMatrix.reset();
		if (flg == 1) {
			mMatrix.setRotate(angle);
		} else if (flg == 2) {
			mMatrix.postScale(angle, angle);

		}

		// The filter flag set to true smooths pixels when the matrix rotates or scales.
		Bitmap bitmapM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), mMatrix, true);

		canvas.drawBitmap(bitmapM, x, y, null);
	}

	//判断存储卡是否存在
	public static Boolean isSDCardAvailable() {
		Util.printLog(tag, "判断存储卡是否存在");
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	//显示Toast
	public static void DisplayToast(Context context, String str, int time) {
		Util.printLog(tag, "显示Toast");
		// Any time value other than 1 or 2 shows nothing.
		if (time == 1) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		} else if (time == 2) {
			Toast.makeText(context, str, Toast.LENGTH_LONG).show();
		}

	}
	
	public static ProgressDialog getWaitDialog(Context c, String str)
	{
		ProgressDialog mypDialog=new ProgressDialog(c);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setIndeterminate(false);
		mypDialog.setMessage(str);
		// The dialog is returned unshown and can be dismissed with the back key.
		mypDialog.setCancelable(true);
		return mypDialog;
	}
	
	public static void createExitDialog(Context c, String title, String msg)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(c);
		alert.setTitle(title).setMessage(msg)
	        .setPositiveButton("确定",
	            new DialogInterface.OnClickListener() {
	                // The listener is empty; pressing the button just dismisses the dialog.
	                public void onClick(DialogInterface dialog,int whichButton) {
	                }
	        })
	    .create().show();
	}
	
	public static AlertDialog getSureDialog(Context c, String title, String msg)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(c);
		// Same dialog as createExitDialog, but returned unshown so the caller decides when to show
		// it.
		return alert.setTitle(title).setMessage(msg)
	        .setPositiveButton("确定",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog,int whichButton) {
	                }
	        })
	    .create();
	}

	//设置背景的拉伸比率
	public static Bitmap changeDrawRatio(Bitmap bmpOrg, double ratioWidth, double ratioHeight)
	{	
		//originalWidth为bitmap 原始宽度，originalHeight为bitmap原始高度
		int width = bmpOrg.getWidth();  
  		int height = bmpOrg.getHeight();  
        Matrix matrix = new Matrix();  
        // Trace: a 200x100 bitmap with ratios 1.5 and 0.5 becomes a new 300x50 bitmap, and the
        // original is left as it was.
        matrix.postScale((float) ratioWidth, (float) ratioHeight);  
        Bitmap resizedBitmap = Bitmap.createBitmap(  
                bmpOrg, 0, 0, width, height, matrix, true);  
		return resizedBitmap;
	}
	
  	//得到SIM卡的IMSI
	public static String getIMSI(Context c) {
		TelephonyManager tm = (TelephonyManager) c.getSystemService(c.TELEPHONY_SERVICE);
		// getSubscriberId can return null, for example with no SIM, and callers get that null
		// unchanged.
		String IMSI = tm.getSubscriberId();//imsi
		return IMSI;
	}
	
	//获取手机型号
	public static String getPlatinfo(){		
		return android.os.Build.DEVICE;
	}
	
	
	public String fetch_status(Context c) {
		TelephonyManager tm = (TelephonyManager) c.getSystemService(
				c.TELEPHONY_SERVICE);
		String str = "";
		tm.getSubscriberId();

		// Each entry is one "name = value" line ending in a newline, so the result has three
		// lines.
		str += "DeviceId(IMEI) = " + tm.getDeviceId()+ "\n";
		str += "DeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion() + "\n";
		str += "Line1Number = " + tm.getLine1Number() + "\n";
		return str;
	}	
	
	
	//************网络监听 wifi 状态处理************************
	
	public static boolean isWiFiActive(Context inContext) {
	    // Uses the application context, so the lookup does not depend on the caller's Activity.
	    Context context = inContext.getApplicationContext();                         
	    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity != null) {
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                // Needs the type name to be exactly "WIFI" and the network connected; the
	                // first such entry returns true.
	                if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;                 
	}
}
