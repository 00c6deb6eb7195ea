/*
 * Negative-button handler that reports the refusal to the JavaScript caller as an error, then
 * closes the plugin's host activity; num and s are ignored.
 */
package app.auth.callback;

import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.product.appproject.user.model.JSLoginPlugin;

import org.apache.cordova.CallbackContext;

// 拒绝授权，并回调
public final class RefuseAuthFinishListener implements OnNegativeListener {
    public final JSLoginPlugin plugin;
    public final CallbackContext callback;
    public RefuseAuthFinishListener(JSLoginPlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onClick(int num, String s) {
        callback.error("用户拒绝授权"); // 授权失败
        // This finishes the whole host activity, not only the dialog.
        plugin.cordova.getActivity().finish(); // 关闭页面
    }
}
