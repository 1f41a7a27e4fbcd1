/*
 * Static helpers for a game client: building a server-list request URL, scaling, cropping,
 * rotating and drawing bitmaps, cutting player faces out of a sprite sheet, packing and unpacking
 * little-endian numbers and zero-terminated strings in byte buffers, converting IPv4 addresses
 * between text, int and bytes, and small UI checks. The only state the class holds is tag. The
 * face helpers each write BaseControl.headImageSize before using it. printLog and testLog have
 * empty bodies, so the log calls here produce no output. The byte readers and writers agree on
 * order: the byte at index is least significant, so makeInt after writeInt at the same index
 * returns the value written.
 */
package com.valsaren.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import java.net.URLEncoder;

public class Util {

    /**
     * Key passed to printLog by the logging methods in this class.
     */
    private static String tag="工具类";
	/**
	 * Builds the server-list request URL by plain concatenation. The imsi and platform info are
	 * URL-encoded; the numbers go in as they are.
	 */
	public static String getServerListinfo(String serverIP, int serverPost,
			int type, int originId, String imsi, String platinfo, int userid)
	{
		String result = "";
		// The one-argument URLEncoder.encode uses the platform default charset; serverPost goes
		// after the colon, in the URL's port position.
		result="http://"+serverIP+":"+String.valueOf(serverPost)+
			    "/video/gamehall.do?method=getServerListinfo"+
			    "&type="+String.valueOf(type)+
			    "&originId="+String.valueOf(originId)+
			    "&imsi="+URLEncoder.encode(imsi)+
			    "&platinfo="+URLEncoder.encode(platinfo)+
			    "&userid="+String.valueOf(userid);
		return result;
	}

    public static void printLog(String key,String msg)
    {
    }
    public static void testLog(String key,String msg)
    {
    }
    /**
     * Scales the whole bitmap to exactly newWidth by newHeight, ignoring aspect ratio. Each factor
     * is target over source: 100x50 to 200x25 gives sw 2.0 and sh 0.5. The filter flag true
     * smooths the scaled pixels, and the result is wrapped as a BitmapDrawable.
     */
    public static Drawable changeDrawSize(Bitmap bmpOrg,int newWidth,int newHeight)
    {
        printLog(tag,"changeDrawSize");
        int width = bmpOrg.getWidth();   
        int height = bmpOrg.getHeight();   
        float sw = ((float) newWidth)/((float) width);   
        float sh = ((float) newHeight)/((float) height);   
        Matrix matrix = new Matrix();   
        matrix.postScale(sw, sh);   
        Bitmap resizedBitmap = Bitmap.createBitmap (bmpOrg,0,0,width,height,matrix,true);   
        BitmapDrawable bmp = new BitmapDrawable(resizedBitmap);
        return bmp;        
    }

    /**
     * Same scaling as changeDrawSize, but the bitmap itself is returned.
     */
    public static Bitmap changeBitmapSize(Bitmap bmpOrg,int newWidth,int newHeight)
    {
        printLog(tag,"changeBitmapSize");
        int width = bmpOrg.getWidth();   
        int height = bmpOrg.getHeight();   
        float sw = ((float) newWidth)/((float) width);   
        float sh = ((float) newHeight)/((float) height);   
        Matrix matrix = new Matrix();   
        matrix.postScale(sw, sh);   
        Bitmap resizedBitmap = Bitmap.createBitmap (bmpOrg,0,0,width,height,matrix,true);   
        return resizedBitmap;        
    }
    /**
     * Takes scale factors directly instead of target sizes, so 0.5 and 0.5 turn 200x100 into
     * 100x50.
     */
    public static Bitmap changeDrawRatio(Bitmap bmpOrg,double ratioWidth,double ratioHeight)
    {
        printLog(tag,"changeDrawRatio");
        int width = bmpOrg.getWidth();   
        int height = bmpOrg.getHeight();   
        Matrix matrix = new Matrix();   
        matrix.postScale((float)ratioWidth, (float)ratioHeight);   
        Bitmap resizedBitmap = Bitmap.createBitmap (bmpOrg,0,0,width,height,matrix,true);   
        return resizedBitmap;        
    }    
    /**
     * The changeDrawRatio result wrapped in a BitmapDrawable.
     */
    public static Drawable changeDrawRatioD(Bitmap bmpOrg,double ratioWidth,double ratioHeight)
    {
        printLog(tag,"changeDrawRatioD");
        int width = bmpOrg.getWidth();   
        int height = bmpOrg.getHeight();   
        Matrix matrix = new Matrix();   
        matrix.postScale((float)ratioWidth, (float)ratioHeight);   
        Bitmap resizedBitmap = Bitmap.createBitmap (bmpOrg,0,0,width,height,matrix,true);   
        BitmapDrawable bmp = new BitmapDrawable(resizedBitmap);
        return bmp;        
    }    
    
    /**
     * Draws at original size with its top-left at (x, y) and no Paint.
     */
    public static void drawImage(Canvas canvas,Bitmap bitmap, int x, int y)
    {
        printLog(tag,"drawImage");
        canvas.drawBitmap(bitmap, x, y, null);
    }
	
    /**
     * Copies the w by h region whose top-left is (bx, by) in the bitmap to a same-size region at
     * (x, y) on the canvas, so nothing is scaled. Rect right and bottom are exclusive, which is
     * why they are left plus width and top plus height.
     */
    public static void drawImage(Canvas canvas,Bitmap bitmap, int x, int y,int w,int h,int bx,int by)
    {
        printLog(tag,"drawImage");
        Rect src=new Rect();
        Rect dst=new Rect();
        src.left=bx;
        src.top=by;
        src.right=bx+w;
        src.bottom=by+h;
        dst.left=x;
        dst.top=y;
        dst.right=x+w;
        dst.bottom=y+h;
        canvas.drawBitmap(bitmap,src,dst,null);     
    }

    /**
     * Same copy as the eight-argument drawImage, but the source position comes before the size and
     * the destination after it, and nothing is logged.
     */
    public static void drawImage1(Canvas canvas,Bitmap bitmap,int bx,int by,int w,int h,int x, int y)
    {
        Rect src=new Rect();
        Rect dst=new Rect();
        src.left=bx;
        src.top=by;
        src.right=bx+w;
        src.bottom=by+h;
        dst.left=x;
        dst.top=y;
        dst.right=x+w;
        dst.bottom=y+h;
        canvas.drawBitmap(bitmap,src,dst,null);     
    }


    /**
     * The face sheet is 16 square cells across, each width/16 pixels, and headid counts row by
     * row. For a 512-pixel-wide sheet s is 32, and headid 17 gives column 1, row 1. Source
     * (32,32)-(64,64) is then scaled into a size by size square at (x, y).
     */
    public static void getHeadImages(Canvas canvas,Bitmap bmpOrg,int headid,int x,int y,int size)
    {
        printLog(tag,"getHeadImages");
        BaseControl.headImageSize=bmpOrg.getWidth()/16;        
        int s=BaseControl.headImageSize;
        canvas.drawBitmap(bmpOrg,new Rect((headid%16)*s,(headid/16)*s,(headid%16)*s+s,(headid/16)*s+s),new Rect(x,y,x+size,y+size),null);
    }
    /**
     * Same cell lookup as the drawing overload, cut out with getBitmap and returned as a drawable.
     */
    public static BitmapDrawable getHeadImages(Bitmap bmpOrg,int headid)
    {
        printLog(tag,"getHeadImages");
        BaseControl.headImageSize=bmpOrg.getWidth()/16;
        return new BitmapDrawable(getBitmap(bmpOrg,(headid%16)*BaseControl.headImageSize,(headid/16)*BaseControl.headImageSize,BaseControl.headImageSize,BaseControl.headImageSize));
    }
    /**
     * Same cell lookup, returned as a plain bitmap.
     */
    public static Bitmap getHeadBitmap(Bitmap bmpOrg,int headid)
    {
        printLog(tag,"getHeadBitmap");
        BaseControl.headImageSize=bmpOrg.getWidth()/16;
        return getBitmap(bmpOrg,(headid%16)*BaseControl.headImageSize,(headid/16)*BaseControl.headImageSize,BaseControl.headImageSize,BaseControl.headImageSize);
    }    
    /**
     * flg 1 rotates by angle degrees, flg 2 scales both axes by angle, and any other value draws
     * an unchanged copy. createBitmap sizes the new bitmap to the transformed bounds, and that
     * bitmap is drawn with its top-left at (x, y).
     */
    public static void drawImage(Canvas canvas,Bitmap bitmap, int flg,float angle,int x,int y)
    {
        printLog(tag,"drawImage");
        Matrix mMatrix=new Matrix();
        mMatrix.reset();
        if (flg==1)
          mMatrix.setRotate(angle);
        else if (flg==2)
          mMatrix.postScale(angle,angle);
        Bitmap bitmapM = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
        canvas.drawBitmap(bitmapM, x, y, null);
    }
    public static Boolean isSDCardAvailable()
    {
        printLog(tag,"isSDCardAvailable");
        // True only for the mounted state; a read-only mount reports a different state and gives
        // false.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
          return true;
        else
          return false;
    }
    public static void DisplayToast(Context context,String str,int time)
    {
        printLog(tag,"DisplayToast");
      // 1 shows a short toast, 2 a long one, and any other value shows nothing.
      if(time==1)
      {
          Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
      }
      else if(time==2)
      {
          Toast.makeText(context,str,Toast.LENGTH_LONG).show();          
      }
    }
    /**
     * Reads four bytes as makeInt does, so any nonzero byte among them makes the result true.
     */
    public static boolean makeBoolean(byte[] buf, int index)
    {
        int b=makeInt(buf,index);
        boolean b1=(b!=0);
        return b1;
    }
    
    public static short makeByte(byte b)
    {
        // Maps a signed byte to 0..255, so the value prints unsigned: -1 becomes 255.
        short ret=   (short) (  (b<0)?(b+256):b);
        return ret;
    } 

    /**
     * Reads two bytes little-endian as an unsigned value from 0 to 65535. Bytes 0x34 and 0x12 give
     * 52 + 18*256 = 4660, which is 0x1234.
     */
    public static int makeShort(byte[] buf, int index)
    {
        int ret = (buf[index] < 0 ? buf[index] + 256 : buf[index]) + (buf[index + 1] < 0 ? buf[index + 1] + 256
                : buf[index + 1]) * (int) Math.pow(2, 8);
        return ret;
    } 
    /**
     * Reads the same two bytes but casts the result to short, so values from 0x8000 up come out
     * negative: bytes 0xFF and 0xFF give -1.
     */
    public static short makeShort2(byte[] buf, int index)
    {
        short ret= (short)   ((buf[index]<0?buf[index]+256:buf[index])
                    +(short)(((buf[index+1]<0?buf[index+1]+256:buf[index+1])<<8)));
        return  ret;
    } 
    /**
     * Reads four bytes little-endian. The top byte shifted by 24 lands in the sign bit, so bytes
     * 0, 0, 0, 0x80 give Integer.MIN_VALUE.
     */
    public static int makeInt(byte[] buf, int index)
    {
        int ret= (buf[index] < 0 ? buf[index] + 256 : buf[index])
                    + ((buf[index + 1] < 0 ? buf[index + 1] + 256 : buf[index + 1]) << 8)
                    + ((buf[index + 2] < 0 ? buf[index + 2] + 256 : buf[index + 2]) << 16)
                    + ((buf[index + 3] < 0 ? buf[index + 3] + 256 : buf[index + 3]) << 24);
        return ret;
    } 

    /**
     * Reads eight bytes little-endian. Each byte is widened to long before shifting, because an
     * int shift by 32 or more would wrap the shift distance.
     */
    public static long makeLong(byte[] buf, int index) {
        long ret = (buf[index] < 0 ? (long) buf[index] + 256 : (long) buf[index])
                + ((buf[index + 1] < 0 ? (long) buf[index + 1] + 256 : (long) buf[index + 1]) << 8)
                + ((buf[index + 2] < 0 ? (long) buf[index + 2] + 256 : (long) buf[index + 2]) << 16)
                + ((buf[index + 3] < 0 ? (long) buf[index + 3] + 256 : (long) buf[index + 3]) << 24)
                + ((buf[index + 4] < 0 ? (long) buf[index + 4] + 256 : (long) buf[index + 4]) << 32)
                + ((buf[index + 5] < 0 ? (long) buf[index + 5] + 256 : (long) buf[index + 5]) << 40)
                + ((buf[index + 6] < 0 ? (long) buf[index + 6] + 256 : (long) buf[index + 6]) << 48)
                + ((buf[index + 7] < 0 ? (long) buf[index + 7] + 256 : (long) buf[index + 7]) << 56);
        return ret;
    }
    /**
     * Reads at most len bytes but stops at the first zero byte, so a zero-padded field yields only
     * the text before the padding. Decoding uses the platform default charset. Bytes up to
     * index+len-1 must lie in buf unless a zero byte comes first.
     */
    public static String makeString(byte[] buf, int index, int len)
    {
        int i=0;
        while((i<len)&&(buf[index+i]!=0))
        {
            i++;
        }
        return new String(buf, index, i);
    }

    /**
     * Same field scan, decoded with the named charset; an unknown charset name raises an
     * exception.
     */
    public static String makeString(byte[] buf, int index, int len,String encode)throws Exception
    {
        int i=0;
        while((i<len)&&(buf[index+i]!=0))
        {
            i++;
        }
        return new String(buf,index,i,encode);        
    }   
    
    /**
     * Writes the low byte first, matching makeShort and makeShort2.
     */
    public static void writeShort(byte[] buf, int index, short value)
    {
        buf[index+0]=(byte)(value&0x00ff);
        buf[index+1]=(byte)((value&0xff00)>>>8);
    }
    
    /**
     * Writes the low byte first, matching makeInt.
     */
    public static void writeInt(byte[] buf, int index, int value)
    {
        buf[index+0]=(byte)(value&0x000000ff);
        buf[index+1]=(byte)((value&0x0000ff00)>>>8);
        buf[index+2]=(byte)((value&0x00ff0000)>>>16);
        buf[index+3]=(byte)((value&0xff000000)>>>24);
    }
    
    /**
     * Formats the most significant byte first. An int read by makeInt from bytes written by
     * writeIntIP therefore turns back into the same dotted text: 0x0A000001 gives 10.0.0.1.
     */
    public static String canvertIP(int ip)
    {
        String str="";
        str=str+makeByte((byte)((ip&0xff000000)>>>24))+".";
        str=str+makeByte((byte)((ip&0x00ff0000)>>>16))+".";
        str=str+makeByte((byte)((ip&0x0000ff00)>>>8))+".";
        str=str+makeByte((byte)(ip&0x000000ff));
        return str;
    }
    public static void writeIntIP(byte[] buf, int index, String value)
    {
        String strip=value;
        int ip=0;
        String temp="";            
        for(int i=0;i<4;i++)
        {
            if(strip.indexOf(".")>0)
            {
               temp=strip.substring(0,strip.indexOf("."));
               strip=strip.substring(strip.indexOf(".")+1);
               ip=Integer.valueOf(temp);
               buf[index+3-i]=(byte)ip;
            }
            else
            {
               ip=Integer.valueOf(strip);
               buf[index+3-i]=(byte)ip;               
            }
        }        
    }
    
    /**
     * An interruption is caught and handed to printLog, so the caller is not told that the sleep
     * ended early.
     */
    public static void sleep(long t)
    {
        try
        {
            Thread.sleep(t);
        }catch(Exception e)
        {
               printLog(tag,e.toString());
        }
    }
    
    public static void dealError(String where,Error e)
    {        
    }
 
    /**
     * Returns the w by h region at (x, y). The region must lie inside the bitmap, or createBitmap
     * throws IllegalArgumentException.
     */
    public static Bitmap getBitmap(Bitmap bitmap,int x,int y,int w,int h)
    {
    	return Bitmap.createBitmap(bitmap,x,y,w, h);
    }
    /**
     * Truncates toward zero: 101 with 0.5 gives 50.
     */
    public static int getPkZoomHeight(int height,double d)
    {
        int PKZoomHeight = (int)(height*d);
    	return PKZoomHeight;
    
    }
    /**
     * Same truncation as getPkZoomHeight.
     */
    public static int getPkZoomWidth(int width,double f)
    {
    	int PKZooWidth = (int)(width*f);
    	return PKZooWidth;
    }
    /**
     * Strict comparisons exclude the edges: with startX 10 and width 20, only handX from 11 to 29
     * counts as inside.
     */
    public static boolean checkedButton(int handX,int handY,int startX,int startY,int width,int height)
    {
		return (handX>startX&&handX<startX+width)&& (handY>startY&&handY<startY+height);
	}


}
