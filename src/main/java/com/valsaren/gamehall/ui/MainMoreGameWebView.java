/*
 * Shows the page at BaseControl.moreGameUrl in a full-screen WebView with a fixed title. Back or
 * Home closes the screen, or ends the whole process when MainFace.isClickedExit is set.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;

import com.valsaren.gamehall.common.BaseControl;
import com.valsaren.gamehall.common.Util;

public class MainMoreGameWebView extends Activity {

	public String Tag = "MainMoreGameWebView";

	private WebView web = null;
	public static final int ITEM_WEB_EXIT_ID = Menu.FIRST;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		web = new WebView(this);
		this.setContentView(web);
		web.canGoBack();
		web.loadUrl(BaseControl.moreGameUrl);
		setTitle("欢迎来到互联星空游戏频道！");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Util.printLog(Tag, "onKeyDown 1...");
		
		  switch(keyCode){
		  case KeyEvent.KEYCODE_BACK:
			  Util.printLog(Tag, "onKeyDown 2...");
			  if(MainFace.isClickedExit){
				  System.exit(0);
				  System.gc();
			  }
			  // Reached only when isClickedExit is false, since System.exit does not return.
			  finish();
			  break;
		  case KeyEvent.KEYCODE_HOME:
			  Util.printLog(Tag, "onKeyDown 3...");
			  if(MainFace.isClickedExit){
				  System.exit(0);
				  System.gc();
			  }
			  finish();
			  break;
		  }				 
		  return false;
    }
}
