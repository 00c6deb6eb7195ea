/*
 * Outside wallet mode, moves focus to the activity's password field on every touch. It returns
 * false, so the field still processes the touch itself.
 */
package com.chinaums.pppay;

import android.view.MotionEvent;
import android.view.View;

//使用安全键盘时，强制获取焦点以便于启动安全键盘
public final class PasswordFocusTouchListener implements View.OnTouchListener {

	private final IdentityVerifyActivity activity;

	public PasswordFocusTouchListener(IdentityVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.passwordInput.requestFocus();
		return false;//返回false时，可重写父类事件处理逻辑；若返回true，则导致父类中事件不被处理
	}
}
