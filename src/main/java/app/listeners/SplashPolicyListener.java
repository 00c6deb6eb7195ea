/*
 * Policy-accept handler on the splash screen: it stores the agreement, runs umPushRelInit, then
 * builds a permission dialog. In that dialog, confirm passes the button index, label and value to
 * retryJurisdiction, and cancel goes to SplashMyCountListener, which continues the splash flow.
 */
package app.listeners;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.product.appproject.main.SplashNewActivity;
import com.eldero.android.widget.dialog.JmDialog;

import java.util.Objects;

public final class SplashPolicyListener implements OnPositiveListener {
    public final SplashNewActivity activity;

    @Override
    public final void onClick(int which, String text) {
        Objects.requireNonNull(activity);
        // agreePolicy is written as true before anything else, so it is stored even if a later
        // step fails.
        SPUtils.init().put("agreePolicy", Boolean.TRUE);
        // umPushRelInit runs only after the agreement is stored and before the permission dialog
        // is shown.
        activity.umPushRelInit();
        // After the policy is accepted, ask for the runtime permissions
        new JmDialog.Builder(activity)
                .setMessage("\u5f00\u542f\u5b9a\u4f4d\u3001\u5b58\u50a8\u3001\u76f8\u673a\u548c\u8bbe\u5907\u4fe1\u606f\u7b49\u6743\u9650\uff0c\u7528\u4e8e\u542f\u52a8\u9875\u56fe\u7247\u7f13\u5b58\u3001\u7ad9\u70b9\u5b9a\u4f4d\u3001\u626b\u4e00\u626b\u548c\u4eba\u8138\u8bc6\u522b\u7b49\u529f\u80fd")
                .setTitle("\u6743\u9650\u7533\u8bf7")
                .setPositiveButton("\u786e\u5b9a", (index, label, value) -> activity.retryJurisdiction(index, label, value))
                .setNegativeButton("\u53d6\u6d88", new SplashMyCountListener(activity)).create(false).show();
    }

    public SplashPolicyListener(SplashNewActivity splashNewActivity) {
        this.activity = splashNewActivity;
    }
}
