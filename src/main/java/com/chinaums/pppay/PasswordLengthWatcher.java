/*
 * Wallet-mode watcher on the password field. It enables Next whenever the field holds non-blank
 * text and disables it otherwise, and it ignores the SMS field, which wallet mode hides. It reads
 * the text from the activity's field, not from the callback argument, and acts in onTextChanged
 * rather than afterTextChanged.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

// 根据密码输入状态切换下一步按钮
public final class PasswordLengthWatcher implements TextWatcher {

	private final IdentityVerifyActivity activity;

	public PasswordLengthWatcher(IdentityVerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (TextUtils.isEmpty(activity.passwordInput.getText().toString()
				.trim())) {
			activity.nextButton.setClickable(false);
			activity.nextButton
					.setBackgroundResource(R.drawable.button_initail);
		} else {
			activity.nextButton.setClickable(true);
			activity.nextButton
					.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
		}
	}
}
