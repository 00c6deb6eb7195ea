/*
 * Formats the SMS code field into space-separated groups and also toggles Next. beforeTextChanged
 * saves the cursor position. onTextChanged saves where the change started and how many characters
 * it inserted. afterTextChanged uses these values when it writes the formatted text back.
 */
package com.chinaums.pppay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import plugin.pay.core.model.ByteUtil;

/**
 * 添加此输入监听是为了控制输入验证码按照3*3分段显示
 *
 */
public final class SmsCodeFormatWatcher implements TextWatcher {
	
	private final IdentityVerifyActivity activity;
    /**
     * The last formatted text. When the field already equals it, afterTextChanged returns early,
     * which stops its own setText from formatting again without end.
     */
    public String lastText; 
	public int lastStart, lastCount, selectionPos;
	
	public SmsCodeFormatWatcher(IdentityVerifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Same rule as buttonStateWatcher: Next is enabled only when both fields are non-blank
		// after trimming.
		if (!TextUtils.isEmpty(activity.smsVerifyInput.getText().toString()
				.trim())
				&& !TextUtils.isEmpty(activity.passwordInput.getText()
						.toString().trim())) {

			activity.nextButton.setClickable(true);
			activity.nextButton
			.setBackgroundResource(R.drawable.bg_shape_btn_rounded_rect_red_selector);

		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton
					.setBackgroundResource(R.drawable.button_initail);
		}
		  String currentText = s.toString();  
          if (lastText != null && lastText.equals(currentText)) {  
              return;  
          }  
            
          // If the formatted text differs, it is written back. That write reruns this watcher, and
          // the rerun stops at the equality check above.
          lastText = ByteUtil.formatWithSeparator(currentText, 3, 3, ' ');  
          if (!lastText.equals(currentText)) {  
        	  activity.smsVerifyInput.setText(lastText);
              // The cursor is moved only when the change started at offset 0. It goes to the end
              // when s is one shorter than the inserted count, or back to the saved position when
              // the lengths are equal. The setText above also triggers the callbacks that set
              // these three fields.
              if(lastStart == 0 ){
                  if(s.length() == lastCount - 1 ){
                	  activity.smsVerifyInput.setSelection(lastText.length());  
                  }else if(s.length() == lastCount ){
                	  activity.smsVerifyInput.setSelection(selectionPos);  
                  }
              }
          }  
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		selectionPos = activity.smsVerifyInput.getSelectionStart();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		lastStart = start;
		lastCount = count;
	}
}
