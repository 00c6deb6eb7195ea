/*
 * When a finger lifts from a keypad field, the field is focused and emptied, the keypad opens over
 * the field's activity, and the touched field becomes current.
 */
package app.keypad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.chinaums.securitykeypad.SKEditText;

public final class EditTextTouchListener implements View.OnTouchListener {
	public final SKEditText editText;

	public EditTextTouchListener(SKEditText text) {
		super();
		editText = text;

	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			view.requestFocus();
			SKEditText field = (SKEditText) view;
			field.setText("");
			this.editText.keypad.open((Activity) this.editText.context);

			this.editText.keypad.setCurrentEditText(field);

		}

		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}

	
}
