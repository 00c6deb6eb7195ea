package app.jssdk.acrossapp.listener;

import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.product.appproject.jssdklib.user.AcrossAppPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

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
        CordovaPlugin cordovaPlugin = this.plugin;
        CallbackContext callbackContext = this.callbackContext;
        // The refusal reaches the JavaScript caller first, then the hosting activity closes.
        // Reversing the order would finish the page before the callback is sent.
        callbackContext.error("用户拒绝授权");
        cordovaPlugin.cordova.getActivity().finish();
    }
}
