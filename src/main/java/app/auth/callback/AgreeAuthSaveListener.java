/*
 * Wraps another positive-button listener: each click writes agreeAppAuth as true into the
 * user_info SPUtils store, then forwards which and text unchanged.
 */
package app.auth.callback;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;

// 记录同意授权，并回调
public final class AgreeAuthSaveListener implements OnPositiveListener {

    public final OnPositiveListener listener;
    public AgreeAuthSaveListener(OnPositiveListener listener) {
        this.listener = listener;
    }
    @Override
    public final void onClick(int which, String text) {
        // Written before the call below, so consent is recorded whatever the wrapped listener
        // does.
        SPUtils.init("user_info").put("agreeAppAuth", Boolean.TRUE);
        listener.onClick(which, text);
    }
}
