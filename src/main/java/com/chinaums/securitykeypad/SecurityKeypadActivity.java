/*
 * Activity hosting a KeypadView aligned to the bottom of a RelativeLayout, with FLAG_SECURE set on
 * its window. On creation it makes sure the KeypadSession singleton exists and stores this
 * activity and its private preferences there, which SKEditText later reads. Pressing back, or
 * touching outside the keypad once resumed, sends a local "SecurityKeypad" broadcast with
 * action_key "cancle" and finishes the activity.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.keypad.KeypadSession;
import app.keypad.KeypadView;

/**
* SecurityKeypadActivity
* Security Keypad View Activity Class
*
*/

public class SecurityKeypadActivity extends Activity {
	
	public View keypadView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		//禁止截屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		RelativeLayout test = new RelativeLayout(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.alignWithParent = true;
		// Pins the keypad to the bottom edge of the root layout.
		params.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		Button btn = new Button(this);
		btn.setLayoutParams(params);
		
		keypadView = new KeypadView(this);
		((KeypadView)keypadView).setLayoutParams(params);

		test.addView(keypadView);
		
		setContentView(test);

		//初始化SecurityKeypadSession
		KeypadSession session;
		// Locking on the class keeps concurrent creators from making two sessions.
		synchronized (KeypadSession.class) {
			if (KeypadSession.instance == null) {
				KeypadSession.instance = new KeypadSession();
			}
			session = KeypadSession.instance;
		}
		// getPreferences gives a file private to this activity, where SKEditText caches the device
		// identifier.
		session.preferences = getPreferences(Context.MODE_PRIVATE);
		// SKEditText uses this activity to look up system services.
		session.activity = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent("SecurityKeypad");
			// Receivers match this exact string, so its spelling must stay "cancle".
			intent.putExtra("action_key", "cancle");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
		}

		// The key is still passed on, so the default back handling also runs.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * cancelled stops a second broadcast from later touches; resumed keeps touches that arrive
	 * before onResume from cancelling.
	 */
	public boolean cancelled = false;
	public boolean resumed = false;
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
	
	/**
	 * Activity.onTouchEvent only gets touches that no view consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		
		int action = event.getAction();
		
		View child = this.keypadView;
		int[] location = new int[2];
		child.getLocationOnScreen(location);
	    int marginLeft = location[0];
		int marginTop = location[1];
		
		float xInView = event.getX();
		float yInView = event.getY();
		int marginRight = marginLeft + child.getMeasuredWidth();
		int marginBottom = marginTop + child.getMeasuredHeight();
		
		// The laid-out width and height replace the measured sizes computed just above.
		marginRight = child.getWidth()+ marginLeft;
    	marginBottom = child.getHeight() + marginTop;
		
		// Example: a keypad at (0, 1200) sized 1080x600 spans x 0..1080 and y 1200..1800, so a
		// touch at y=500 lies outside and cancels.
		boolean isInKeypadRect = !(event.getX() < marginLeft || event.getX() > marginRight
                || event.getY() < marginTop || event.getY() > marginBottom);
		
		// 触摸键盘区域之外时取消并关闭键盘
		if( !isInKeypadRect && !cancelled && resumed ){
			cancelled = true;
			resumed = false;
			Intent intent = new Intent("SecurityKeypad");
			intent.putExtra("action_key", "cancle");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
		}

		return super.onTouchEvent(event);
	}

}
