/*
 * Shows the U-coin top-up help screen without a title bar; its content comes only from the explain
 * layout.
 */
package com.valsaren.gamehall.ui;

import android.os.Bundle;
import android.view.Window;

/**
 * you U币 - 充值帮助
 *
 */
public class UMoneyFace_Help extends MainActivity{

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainface_addubi_explain);
		inintContent();
	}

	public void inintContent() {
	
	}

		
}
