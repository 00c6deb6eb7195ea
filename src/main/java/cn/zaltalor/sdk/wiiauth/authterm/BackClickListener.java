/*
 * Routes a click on whichever view it is attached to into the activity's back-press handling.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final AuthTerm21Activity activity;

    BackClickListener(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Takes the same path as the system back key.
        activity.onBackPressed();
    }
}
