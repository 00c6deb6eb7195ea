/*
 * Answers a Cordova call with the message stored at construction when the user presses the
 * positive button.
 */
package app.auth.click;

import com.eldero.android.listener.OnPositiveListener;

import org.apache.cordova.CallbackContext;

public final class AuthAcceptListener implements OnPositiveListener {
    public final CallbackContext callback;
    public final String message;

    public AuthAcceptListener(CallbackContext callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void onClick(int index, String source) {
        // The click index and source are ignored, so every click sends the same message through
        // success.
        callback.success(message);
    }
}
