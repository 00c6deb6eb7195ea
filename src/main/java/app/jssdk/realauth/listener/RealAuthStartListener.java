/*
 * Starts real-name verification from the dialog's positive button by launching the verification
 * activity for a result that comes back to the plugin.
 */
package app.jssdk.realauth.listener;

import android.content.Intent;

import com.eldero.android.product.appproject.jssdklib.realauth.RealAuthPlugin;
import com.eldero.android.product.appproject.user.activity.JSUserAuthActivity;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmDialog;

/**
 * app.jssdk.realauth.listener.RealAuthStartListener
 */
public final class RealAuthStartListener
        implements JmDialog.Builder.OnPositiveListener {
    public final RealAuthPlugin plugin;

    public RealAuthStartListener(RealAuthPlugin realAuthPlugin) {
        this.plugin = realAuthPlugin;
    }

    //开始实名认证
    @Override
    public final void onClick(int id, String action, String url) {
        UserService userService = plugin.userService;
        // With no user service or no user info, the click does nothing and no activity starts.
        if (userService != null && userService.getUserInfo() != null) {
            Intent intent = new Intent(plugin.cordova.getActivity(), JSUserAuthActivity.class);
            intent.putExtra("type", "1");
            // Cordova routes the activity's result back to this plugin's onActivityResult with
            // request code 1150.
            plugin.cordova.startActivityForResult(plugin, intent, 1150);
        }
    }
}
