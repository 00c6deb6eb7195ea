/*
 * Wraps another positive listener so that a click first saves the consent flag in the user_info
 * preferences and then runs the wrapped listener with the same arguments.
 */
package app.auth.click;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;

public final class AuthAgreeListener implements OnPositiveListener {
    public final OnPositiveListener listener;

    public AuthAgreeListener(OnPositiveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(int index, String source) {
        // Remember the user's consent before passing the click on
        SPUtils.init("user_info").put("agreeAppAuth", Boolean.TRUE);
        // The flag is already stored before this call, even if the wrapped listener throws.
        listener.onClick(index, source);
    }
}
