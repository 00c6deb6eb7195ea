/*
 * On any click, whatever the view, calls showExitDialog on the Auth22Activity given at
 * construction.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

final class Auth22BackClickListener implements View.OnClickListener {
    private final Auth22Activity activity;

    Auth22BackClickListener(Auth22Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
