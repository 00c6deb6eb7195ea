/*
 * Closes the authorised-login activity on click by calling finish() directly.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.AccreditLoginActivity;

public final class AccreditLoginFinishClickListener implements View.OnClickListener {

    public final AccreditLoginActivity activity;

    public AccreditLoginFinishClickListener(AccreditLoginActivity accreditLoginActivity) {
        this.activity = accreditLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Calling finish() skips onBackPressed, so back-press handling in the activity does not
        // run.
        this.activity.finish();
    }
}
