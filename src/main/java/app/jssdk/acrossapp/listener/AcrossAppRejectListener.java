/*
 * Handles the user refusing cross-app authorization by reporting an error to the pending
 * JavaScript callback and then closing the activity that hosts the plugin.
 */
package app.jssdk.acrossapp.listener;

import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.product.appproject.jssdklib.user.AcrossAppPlugin;

import org.apache.cordova.CallbackContext;

/**
 * app.jssdk.acrossapp.listener.AcrossAppRejectListener
 */
public final class AcrossAppRejectListener
        implements OnNegativeListener {
    public final CallbackContext callbackContext;
    public final AcrossAppPlugin plugin;

    public AcrossAppRejectListener(AcrossAppPlugin acrossAppPlugin, CallbackContext callbackContext) {
        this.plugin = acrossAppPlugin;
        this.callbackContext = callbackContext;
    }

    //拒绝跨应用授权
    @Override
    public final void onClick(int id, String action) {
        // The error is sent first, while the hosting activity is still running.
        callbackContext.error("用户拒绝授权");
        plugin.cordova.getActivity().finish();
    }
}
