/*
 * Re-checks the next button whenever the phone field changes. The button becomes clickable with
 * the red background only when the phone is 11 trimmed characters and the code field holds 7
 * trimmed characters; otherwise it is disabled with the initial background. VerifyCodeTextWatcher
 * applies the same rule from the other field, so an edit in either field updates the button.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号输入监听器
 */
final class PhoneNumberTextWatcher implements TextWatcher {
	private final ActivityModifyPhoneNumber owner;

	PhoneNumberTextWatcher(ActivityModifyPhoneNumber owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String phone = s.toString().trim();
		String verifyCode = owner.verifyCodeInput.getText().toString().trim();
		if (phone.length() == 11 && verifyCode.length() == 7) {
			owner.nextButton.setClickable(true);
			owner.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
		} else {
			owner.nextButton.setClickable(false);
			owner.nextButton.setBackgroundResource(R.drawable.button_initail);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
