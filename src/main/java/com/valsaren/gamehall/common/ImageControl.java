package com.valsaren.gamehall.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Static image helpers: loads a bitmap from an http URL, scales a drawable to a given size, and
 * draws a drawable into a bitmap.
 */
public class ImageControl {
	
	private static String tag = "图片处理";
	
	public ImageControl() {
	}
	
	/**
	 * 从网络地址获取图片
	 * @param url 图片地址
	 * @return 图片，取不到或无法解码时为null
	 * @throws SocketTimeoutException 连接或读取超时(10秒)
	 */
	public static Bitmap getBitFromUrl(String url) throws SocketTimeoutException {
		Util.printLog(tag, "下载图片:" + url);
		Bitmap bitmap = null;
		HttpURLConnection http = null;
		InputStream is = null;
		try {
			http = (HttpURLConnection) new URL(url).openConnection();
			http.setConnectTimeout(10000);
			http.setReadTimeout(10000);
			http.setDoInput(true);
			// Only a 200 reply is decoded. decodeStream gives null for data that is not an image.
			if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = http.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			}
		} catch (SocketTimeoutException e) {
			// A timeout goes to the caller, which shows its own fallback.
			throw e;
		} catch (Exception e) {
			// A null or malformed url and any other I/O error give null.
			e.printStackTrace();
			bitmap = null;
		} finally {
			try {
				if (is != null) is.close();
				if (http != null) http.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 对Drawable进行缩放处理
	 * @param drawable
	 * @param w 新宽度
	 * @param h 新高度
	 * @return
	 */
	public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
		// Each axis scales on its own, so aspect ratio is not kept.
		return Util.changeDrawSize(drawableToBitmap(drawable), w, h);
	}
	
	/**
	 * 将Drawable转换为Bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Util.printLog(tag, "Drawable转Bitmap");
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// A drawable that is not opaque keeps its alpha channel.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
