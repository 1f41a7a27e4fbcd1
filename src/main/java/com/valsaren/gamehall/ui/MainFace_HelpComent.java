/*
 * Shows the hall's help text, loaded from the server as a list of styled items. inintContent
 * starts an AsyncTask for the help URL and builds a placeholder screen with a shared wait dialog.
 * The task fills allItems and reports OK or failure through the shared static BaseControl.handler,
 * which onCreate installs. On OK, showHelpContent replaces the content view with one TextView per
 * item. On failure, a dialog's only button closes the screen.
 */
package com.valsaren.gamehall.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Common;
import com.valsaren.gamehall.common.ImageControl;
import com.valsaren.gamehall.common.Util;
import com.valsaren.gamehall.data.XML_HallHelpContentItemData;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class MainFace_HelpComent extends MainActivity {
	private String Tag = "MainFace_HelpComent";
	
	private TextView tv,tv01;
	private ImageButton btnBack;
	
	/**
	 * Kept so that onDestroy can cancel the download.
	 */
	private downLoadHelpContentAsync downhelp = null;
	
	private ArrayList<XML_HallHelpContentItemData> allItems = new ArrayList<XML_HallHelpContentItemData>(); 
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// The task starts before BaseControl.handler is assigned below. This works because
		// onPostExecute runs on the UI thread only after onCreate has returned.
		inintContent();
		// Shared static handler: whichever screen assigned it last receives the task's messages.
		BaseControl.handler = new Handler() {   

		public void handleMessage(Message msg) { 
		
			super.handleMessage(msg);
			switch (msg.what) 
			{
				case BaseControl.sendAndRecevieOk:
				{
					// Common.waitDialog is shared static state, set in inintContent.
					if(Common.waitDialog != null){
						Common.waitDialog.dismiss();
					}
					showHelpContent();
					break;
				}
				case BaseControl.sendAndRecevieFaild:
				{
					if(Common.waitDialog != null){
						Common.waitDialog.dismiss();
					}
					
					AlertDialog.Builder buider = new AlertDialog.Builder(MainFace_HelpComent.this);    
					buider.setTitle("提示").setMessage("帮助信息获取失败，请稍后再试!");    
					buider.setPositiveButton("确定", 
					         new DialogInterface.OnClickListener() 
					       {     
					           public void onClick(DialogInterface dialog, int which)  
					           {     
					        	   MainFace_HelpComent.this.finish();
					           }
					        });    
					
							AlertDialog alertDialog = buider.create();    
							alertDialog.show();
					
					break;
				}
			}
		}
		};

	}
	
	/**
	 * Starts the download, then builds the placeholder view tree in code and shows the wait dialog
	 * over it.
	 */
	public void inintContent()
	{			
		downhelp = new downLoadHelpContentAsync();
		downhelp.execute(BaseControl.myUrls.getHallHelpURL());
		
		Util.printLog("==hlpe url==", ""+BaseControl.myUrls.getHallHelpURL());
            
		LinearLayout linearlayoutbig = new LinearLayout(this);
		linearlayoutbig.setOrientation(LinearLayout.VERTICAL);
		linearlayoutbig.setOrientation(LinearLayout.VERTICAL);
		ImageView imgtitle = new ImageView(this);
		imgtitle.setBackgroundResource(R.drawable.title_help);
		
		ScrollView sv = new ScrollView(this);
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setPadding(10, 10, 10, 10);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		Drawable bgdrab =this.getResources().getDrawable(R.drawable.background01); 
		// Scales the background to the full stored screen size.
		Drawable bgimg=ImageControl.zoomDrawable(bgdrab,BaseControl.screenWidth,BaseControl.screenHeight);
		sv.setBackgroundDrawable(bgimg);
		
		tv01=new TextView(this);
		tv01.setText("正在下载帮助信息....");
		linearlayout.addView(tv01,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		 sv.addView(linearlayout);
		 linearlayoutbig.addView(imgtitle);
		 linearlayoutbig.addView(sv);  
		 this.setContentView(linearlayoutbig);  
		 
		 Common.waitDialog = Common.getWaitDialog(MainFace_HelpComent.this, "正在下载帮助信息....");  
		 Common.waitDialog.show();
	}
	
	/**
	 * Replaces the placeholder with a new view tree. It is called from the handler's OK case, when
	 * allItems holds at least one item.
	 */
	public void showHelpContent()
	{			
		LinearLayout linearlayoutbig = new LinearLayout(this);
		linearlayoutbig.setOrientation(LinearLayout.VERTICAL);
		linearlayoutbig.setOrientation(LinearLayout.VERTICAL);
		ImageView imgtitle = new ImageView(this);
		imgtitle.setBackgroundResource(R.drawable.title_help);
		
		ScrollView sv = new ScrollView(this);
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setPadding(5, 1, 1, 1);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		Drawable bgdrab =this.getResources().getDrawable(R.drawable.background01); 
		// In portrait the height is screenHeight. Otherwise it is screenWidth minus the title
		// image's height, which is 0 here because the new image has not been laid out. Example:
		// 800x480 in landscape gives 800.
		Drawable bgimg=ImageControl.zoomDrawable(bgdrab,BaseControl.screenWidth,BaseControl.screenHeight>BaseControl.screenWidth?BaseControl.screenHeight:(BaseControl.screenWidth-imgtitle.getHeight()));
		sv.setBackgroundDrawable(bgimg);
		
		if(allItems != null)
		{
			for(int i=0;i<allItems.size();i++)
			{
			   XML_HallHelpContentItemData oneitem = allItems.get(i);
			   
			   TextView tv = new TextView(this);
			   // The first item is shown flush left; each later item is indented by seven spaces.
			   if(i==0)
				   tv.setText(oneitem.getContent());
			   else
			       tv.setText("       "+oneitem.getContent());
			   
			   // The size text must parse as a float, or NumberFormatException is thrown.
			   tv.setTextSize(Float.parseFloat(oneitem.getSize()));
			   // colour is given as a hex string
			   long tempLong = Long.valueOf(oneitem.getColor(),16); 
			   // The int cast keeps the low 32 bits as ARGB. Example: "FFFF0000" gives opaque red,
			   // while a six-digit "FF0000" has alpha 0.
			   tv.setTextColor((int)tempLong); 
			   tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			   // Any other layout value keeps the default left alignment.
			   if(oneitem.getLayout().equals("center"))
			        tv.setGravity(Gravity.CENTER_HORIZONTAL);
			   else if(oneitem.getLayout().equals("right"))
				    tv.setGravity(Gravity.RIGHT);
			   linearlayout.addView(tv,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		else
		{
			TextView tvnull = new TextView(MainFace_HelpComent.this);
			tvnull.setText("帮助信息获取失败！");
			tvnull.setTextSize(18);
			tvnull.setGravity(Gravity.CENTER_HORIZONTAL);
			linearlayout.addView(tvnull,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		 sv.addView(linearlayout);
		 linearlayoutbig.addView(imgtitle);
		 linearlayoutbig.addView(sv);  
		 
		 this.setContentView(linearlayoutbig);  
	}
	
	/**
	 * Reads the body at a URL as GB2312 text and joins its lines with no separator, so lines "a"
	 * and "b" give "ab". A missing file, a malformed URL or an I/O error returns "".
	 */
	public String readRomateFile(String romatefilename)
	{
		URL urlfile;
		String str = "";
		BufferedReader in = null;
		try {
			 urlfile = new URL(romatefilename);
			 in = new BufferedReader(new InputStreamReader(  
		                   urlfile.openStream(),"GB2312"));
			 String inputLine = in.readLine();  
			 while (inputLine != null) {  
				    str = str + inputLine ;
				    inputLine = in.readLine();  
			 }   
			 System.out.println(str);   
			 in.close();  
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException 111");
			 str = "";
		}catch (MalformedURLException e) {
			 e.printStackTrace();
			 str = "";
		}catch (IOException e) {   
			 e.printStackTrace(); 
			 str = "";
		}finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	
	public void onDestroy() {
		super.onDestroy();
		// After cancel, AsyncTask skips onPostExecute, so no message reaches the handler and the
		// wait dialog is dismissed here.
		downhelp.cancel(true);
		if(Common.waitDialog != null){
			Common.waitDialog.dismiss();
		}
	}
	 /**
	  * Fills allItems off the UI thread and reduces the outcome to "OK" or "FALSE" for
	  * onPostExecute.
	  */
	 private class downLoadHelpContentAsync extends AsyncTask<String , String, String> {
		 String url ;
			@Override
			protected String doInBackground(String... pp) {
				url = pp[0];
				try {
				    // Replaces the list field outright; either timeout sets it to null.
				    allItems = BaseControl.domParse.getALLHallHelpItem(url);
				} catch (TimeoutException e) {
					e.printStackTrace();
					allItems = null;
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					allItems = null;
				}
				Util.printLog("==all help items===", ""+allItems);
			    
			    String res = "";
			    
				// An empty list also counts as failure, so the OK path always has items to show.
				if(allItems != null && allItems.size()>0)
				{
				     res = "OK";
				}
				else
				{
					res = "FALSE";
				}
		
				return res;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(result.equals("OK"))
				{
					Message msg = Message.obtain();
					msg.what = BaseControl.sendAndRecevieOk;
					// Sent through the static handler, so the screen that set it last receives the
					// message.
					BaseControl.handler.sendMessage(msg);
				}
				else
				{
					Message msg = Message.obtain();
					msg.what = BaseControl.sendAndRecevieFaild;
					BaseControl.handler.sendMessage(msg);
				}
			}
			@Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);	
			}
		 }
}
