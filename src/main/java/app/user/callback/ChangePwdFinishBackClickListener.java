/*
 * Click handler that returns from the password-change finish screen by calling its onBackPressed,
 * so any back handling that screen overrides still applies.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSChangePwdFinishActivity;

public final class ChangePwdFinishBackClickListener implements View.OnClickListener {
    public final JSChangePwdFinishActivity activity;

    public ChangePwdFinishBackClickListener(JSChangePwdFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
