/*
 * Shows the card top-up form without a title bar and looks up its account and password fields;
 * addListener attaches no handlers, so the form takes no action.
 */
package com.valsaren.gamehall.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

public class UMoneyFace_AddByCard extends MainActivity {

	private EditText accountName;

	private EditText accountPwd;

	private ImageButton btnOK;

	private ImageButton btnBack;

	public void onCreate(Bundle state) {
		super.onCreate(state);
		// The title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉title
		setContentView(R.layout.mainface_addubi_byubicard);
		this.inintContent();
	}

	public void inintContent() {
		accountName = (EditText) this
				.findViewById(R.id.MainFace_AddUBiByCardEditText01);
		accountPwd = (EditText) this
				.findViewById(R.id.MainFace_AddUBiByCardEditText02);
		this.addListener();

	}

	public void addListener() {
		

	}

}
