/*
 * Fails the Cordova call with a fixed error message when the negative button is pressed, ignoring
 * the click index and source.
 */
package app.auth.click;

import com.eldero.android.listener.OnNegativeListener;

import org.apache.cordova.CallbackContext;

public final class AuthDenyListener implements OnNegativeListener {
    public final CallbackContext callback;

    public AuthDenyListener(CallbackContext callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(int index, String source) {
        callback.error("用户拒绝授权");
    }
}
