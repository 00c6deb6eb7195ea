/*
 * Sends a click on the register finish screen's back control to the activity's back handling
 * instead of calling finish().
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterFinishActivity;

public final class RegisterFinishBackClickListener implements View.OnClickListener {

    public final JSRegisterFinishActivity activity;

    public RegisterFinishBackClickListener(JSRegisterFinishActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
