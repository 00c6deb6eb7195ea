/*
 * Wraps another positive-button listener so that a click first records the user's consent, then
 * forwards the same which and text to it unchanged.
 */
package app.auth.callback;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;

// 记录同意授权，并回调
public final class AgreeAuthListener implements OnPositiveListener {

    public final OnPositiveListener listener;
    public AgreeAuthListener(OnPositiveListener listener) {
        this.listener = listener;
    }
    @Override
    public final void onClick(int which, String text) {
        // The flag is written before forwarding, so it is set even if the wrapped listener throws.
        SPUtils.init("user_info").put("agreeAppAuth", Boolean.TRUE);
        listener.onClick(which, text);
    }
}
