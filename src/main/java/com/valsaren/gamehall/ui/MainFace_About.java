/*
 * Shows the static about screen from the mainface_about layout with no title bar; inintContent
 * adds nothing.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 关于页面
 */
public class MainFace_About extends Activity {
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.mainface_about);
		inintContent();
	}
	
	public void inintContent(){
	}

}
