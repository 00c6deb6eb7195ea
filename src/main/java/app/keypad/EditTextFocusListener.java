/*
 * When a keypad field gains focus, the keypad stored in this listener's field makes the focused
 * view its current field.
 */
package app.keypad;

import android.view.View;

import com.chinaums.securitykeypad.SKEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
	public final SKEditText editText;

	public EditTextFocusListener(SKEditText text) {
		super();
		this.editText = text;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.editText.keypad.setCurrentEditText((SKEditText) view);
		}
	}
}
