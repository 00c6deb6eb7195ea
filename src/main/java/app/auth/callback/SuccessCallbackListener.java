/*
 * Positive-button handler that resolves a Cordova callback with a string fixed at construction,
 * whatever which and text are passed.
 */
package app.auth.callback;

import com.eldero.android.listener.OnPositiveListener;

import org.apache.cordova.CallbackContext;

public final class SuccessCallbackListener implements OnPositiveListener {

    public final CallbackContext callback;
    public final String data;
    public SuccessCallbackListener(CallbackContext callback, String data) {
        this.callback = callback;
        this.data = data;
    }


    @Override
    public final void onClick(int which, String text) {
        // Each click sends success again with the same data.
        callback.success(data);
    }
}
