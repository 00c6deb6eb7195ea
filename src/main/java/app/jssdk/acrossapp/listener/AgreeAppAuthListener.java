/*
 * Records consent to cross-app authorization, then forwards the click unchanged to the wrapped
 * listener.
 */
package app.jssdk.acrossapp.listener;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;

/**
 * app.jssdk.acrossapp.listener.AgreeAppAuthListener
 */
public final class AgreeAppAuthListener implements OnPositiveListener {
    public final OnPositiveListener delegate;

    public AgreeAppAuthListener(OnPositiveListener onPositiveListener) {
        this.delegate = onPositiveListener;
    }

    //同意跨应用授权
    @Override
    public final void onClick(int id, String action) {
        // The consent flag is stored as agreeAppAuth in the user_info preferences before
        // delegating, so it stays set even if the delegate throws.
        SPUtils.init("user_info").put("agreeAppAuth", Boolean.TRUE);
        delegate.onClick(id, action);
    }
}
