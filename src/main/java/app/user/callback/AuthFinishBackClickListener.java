/*
 * Sends a click on the auth finish screen's back control to the activity's own back handling.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.AuthFinishActivity;

public final class AuthFinishBackClickListener implements View.OnClickListener {

    public final AuthFinishActivity activity;

    public AuthFinishBackClickListener(AuthFinishActivity authFinishActivity) {
        this.activity = authFinishActivity;
    }

    public void onClick(View view) {
        // Routing through onBackPressed instead of finish() lets any back-press override in the
        // activity still run.
        this.activity.onBackPressed();
    }
}
