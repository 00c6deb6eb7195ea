/*
 * Handles cancelling real-name verification from the plugin's dialog by closing the activity that
 * hosts the Cordova plugin. The id, action and url arguments are ignored.
 */
package app.jssdk.realauth.listener;

import com.eldero.android.product.appproject.jssdklib.realauth.RealAuthPlugin;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * app.jssdk.realauth.listener.RealAuthCancelListener
 */
public final class RealAuthCancelListener
        implements JmDialog.Builder.OnNegativeListener {
    public final RealAuthPlugin plugin;

    public RealAuthCancelListener(RealAuthPlugin realAuthPlugin) {
        this.plugin = realAuthPlugin;
    }

    //取消认证
    @Override
    public final void onClick(int id, String action, String url) {
        plugin.cordova.getActivity().finish();
    }
}
