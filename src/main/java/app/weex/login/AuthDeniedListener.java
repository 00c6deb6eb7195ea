/*
 * Negative-button listener that reports refusal to script: any click sends an error with a fixed
 * refusal message through the held Weex callback.
 */
package app.weex.login;

import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.weex.WeexCallback;
import com.taobao.weex.bridge.JSCallback;

public final class AuthDeniedListener implements OnNegativeListener {
    public final JSCallback callback;

    @Override
    public final void onClick(int type, String message) {
        WeexCallback.error(callback, "用户拒绝授权");
    }

    public AuthDeniedListener(JSCallback callback) {
        this.callback = callback;
    }
}
