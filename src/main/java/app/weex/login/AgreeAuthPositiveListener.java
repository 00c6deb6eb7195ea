/*
 * Wraps another positive listener: on click it records agreeAppAuth as true in the user_info
 * store, then forwards the same type and message unchanged.
 */
package app.weex.login;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;

/**
 * 记录用户已同意授权后回调原监听
 */
public final class AgreeAuthPositiveListener implements OnPositiveListener {

    public final OnPositiveListener listener;

    @Override
    public final void onClick(int type, String message) {
        // Saved before delegating, so the wrapped listener can already read the flag.
        SPUtils.init("user_info").put("agreeAppAuth", Boolean.TRUE);
        listener.onClick(type, message);
    }

    public AgreeAuthPositiveListener(OnPositiveListener listener) {
        this.listener = listener;
    }
}
