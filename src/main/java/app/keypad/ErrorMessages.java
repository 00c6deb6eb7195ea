/*
 * Shows a short toast for an error code, using text from a shared map that the keypad constructor
 * fills.
 */
package app.keypad;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public final class ErrorMessages {

	public static HashMap<Integer, String> messages = new HashMap<Integer, String>();

	public static void showError(Context caller, int errorCode) {
		if (caller == null)
			return;

		String errorMsg = messages.get(errorCode);
		// A missing or empty entry falls back to a generic message, and the code is still
		// appended.
		if (errorMsg == null || errorMsg.equals(""))
			errorMsg = "未知错误";
		errorMsg = errorMsg + " (" + errorCode + ")";
		Toast.makeText(caller, errorMsg, Toast.LENGTH_SHORT).show();

	}
}
