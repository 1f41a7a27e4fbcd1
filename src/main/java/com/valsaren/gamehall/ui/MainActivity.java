/*
 * Base activity for the hall screens. It hides the title bar, turns a leftward swipe into a Back
 * key press passed to onKeyDown, and tracks a spinner progress dialog in baseProgressDialog.
 * Subclasses override onKeyDown to decide what that Back press does.
 */
package com.valsaren.gamehall.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

public class MainActivity extends Activity implements View.OnTouchListener{

	/**
	 * Swipe start and end x, shared by onTouchEvent and onTouch.
	 */
	private int startX ;
	private int endX ;
	protected ProgressDialog baseProgressDialog = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The swipe is measured from this x to the last MOVE x. A gesture with no MOVE
			// ends where it started.
			startX = endX = (int)event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// a leftward swipe acts as the back key
			if(startX - endX > 20){
				KeyEvent key= new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
				// Returns the subclass's onKeyDown result instead of passing the up event on.
				return onKeyDown(key.getKeyCode(), key);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Falls through to default, which only breaks. Example: down at x=300, last move at
			// x=250 gives 50 > 20, so Back is sent. A rightward swipe gives a negative difference
			// and is ignored.
			endX = (int)event.getX();
		default:
                break;
		}
		
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = endX = (int)event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if(startX - endX > 20){
				KeyEvent key= new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK);
				return onKeyDown(key.getKeyCode(), key);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			endX = (int)event.getX();
		default:
                break;
		}
		return false;
	}
	public void showProgressDialog(String message) {
		baseProgressDialog = new ProgressDialog(this);  
		  
        baseProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
  
        baseProgressDialog.setIndeterminate(false);  
  
        baseProgressDialog.setMessage(message);  
  
        // The user can dismiss the dialog with the Back key.
        baseProgressDialog.setCancelable(true);  
  
        baseProgressDialog.show();  
	}
	public void setProgressDialogMessage(String message)
	{
		if(baseProgressDialog != null)
			baseProgressDialog.setMessage(message);
		else
		    showProgressDialog(message);
	}
	/**
	 * Nulling the field makes the next setProgressDialogMessage build a fresh dialog.
	 */
	public void closeProgressDialog() {
		if (baseProgressDialog != null) {
			baseProgressDialog.dismiss();
			baseProgressDialog = null;
		}
	}
}
