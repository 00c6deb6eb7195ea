/*
 * On any click, whatever the view, calls showExitDialog on the Auth66Activity given at
 * construction.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import android.view.View;

final class Auth66BackClickListener implements View.OnClickListener {
    private final Auth66Activity activity;

    Auth66BackClickListener(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
