/*
 * Keeps the next button in step with the code field and reformats the code with space separators
 * as it is typed. beforeTextChanged saves the cursor, and onTextChanged records where the change
 * started and how many characters it inserted. afterTextChanged then uses these to place the
 * cursor after writing the formatted text back.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextWatcher;

import plugin.pay.core.model.ByteUtil;

/** 验证码输入监听器 */

final class VerifyCodeTextWatcher implements TextWatcher {
	private final ActivityModifyPhoneNumber owner;
	private int changeStart;
	private int changeCount;
	/**
	 * Holds the last formatted text; the setText below triggers afterTextChanged again, and the
	 * equality check then stops that from looping.
	 */
	private String lastFormatted;// 上一次的缓存字符串
	private int selectionBefore;

	VerifyCodeTextWatcher(ActivityModifyPhoneNumber owner) {
		this.owner = owner;
	}

	/** 输入字串监听 */
	@Override
	public final void afterTextChanged(Editable s) {

		// 手机号和验证码都输入完整时，下一步按钮才可点击
		String verifyCode = s.toString().trim();
		String phone = owner.phoneNumberInput.getText().toString().trim();
		if (verifyCode.length() == 7 && phone.length() == 11) {
			owner.nextButton.setClickable(true);
			owner.nextButton.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);
		} else {
			owner.nextButton.setClickable(false);
			owner.nextButton.setBackgroundResource(R.drawable.button_initail);
		}

		String str = s.toString();

		// 对输入内容插入空格分隔
		if (lastFormatted != null && lastFormatted.equals(str)) {
			// This is the second pass caused by our own setText: the text already matches the
			// formatted form, so formatting stops here.
			return;
		}
		lastFormatted = ByteUtil.formatWithSeparator(str, 3, 3,
				' ');
		// 新的文件与原始的文件不相等，也就是格式化了，将格式化后的文件写到文本。
		if (!lastFormatted.equals(str)) {
			// This re-enters afterTextChanged, which ends early because the text now equals
			// lastFormatted.
			owner.verifyCodeInput.setText(lastFormatted);

			// 调整光标位置
			if (changeStart == 0) {
				// The cursor is moved only for changes starting at position 0: if the text is one
				// shorter than the inserted count it goes to the end, if equal it returns to the
				// saved position.
				if (s.length() == (changeCount - 1)) {
					owner.verifyCodeInput.setSelection(lastFormatted.length());
				} else if (s.length() == changeCount) {
					owner.verifyCodeInput.setSelection(selectionBefore);
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Captured before the edit, because the cursor has already moved by the time
		// afterTextChanged runs.
		selectionBefore = owner.verifyCodeInput.getSelectionStart();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Saved for afterTextChanged, which receives only the resulting text and not the change
		// range.
		changeStart = start;
		changeCount = count;
	}
}
