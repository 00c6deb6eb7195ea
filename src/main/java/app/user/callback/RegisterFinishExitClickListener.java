/*
 * Sends a click on the register finish screen's exit control to the same back handling the back
 * control uses.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterFinishActivity;

public final class RegisterFinishExitClickListener implements View.OnClickListener {

    public final JSRegisterFinishActivity activity;

    public RegisterFinishExitClickListener(JSRegisterFinishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
