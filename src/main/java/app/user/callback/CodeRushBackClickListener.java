/*
 * Click handler that returns from the CodeRushRegisterActivity screen by calling its
 * onBackPressed, so any back handling that screen overrides still applies.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.CodeRushRegisterActivity;

public final class CodeRushBackClickListener implements View.OnClickListener {
    public final CodeRushRegisterActivity activity;

    public CodeRushBackClickListener(CodeRushRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
