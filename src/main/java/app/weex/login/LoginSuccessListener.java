/*
 * Positive-button listener that resolves a Weex call as logged in: clicking sends a success
 * through the held callback, tagged with the callbackId given at construction.
 */
package app.weex.login;

import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.weex.WeexCallback;
import com.taobao.weex.bridge.JSCallback;

public final class LoginSuccessListener implements OnPositiveListener {
    public final JSCallback callback;
    public final String callbackId;

    @Override
    public final void onClick(int type, String message) {
        WeexCallback.success(callback, callbackId, "已登录");
    }

    public LoginSuccessListener(JSCallback callback, String callbackId) {
        this.callback = callback;
        this.callbackId = callbackId;
    }
}
