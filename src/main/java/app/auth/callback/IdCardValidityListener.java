/*
 * Positive-button handler that ignores positiveType, name and id and opens the ID card validity
 * screen for a result, with the plugin as the result receiver.
 */
package app.auth.callback;

import android.content.Intent;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;
import com.eldero.android.product.appproject.user.model.JSLoginPlugin;
import com.eldero.android.widget.dialog.JmDialog;

// 打开身份证有效期页面
public final class IdCardValidityListener implements JmDialog.Builder.OnPositiveListener {

    public final JSLoginPlugin plugin;
    public IdCardValidityListener(JSLoginPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onClick(int positiveType, String name, String id) {
        Intent intent = new Intent(plugin.cordova.getActivity(), IDCardValidityActivity.class);
        // Cordova delivers the result to the plugin's onActivityResult with request code 1133, so
        // that handler must check this same number.
        plugin.cordova.startActivityForResult(plugin, intent, 1133);
    }

}
