package app.set.listeners;

import android.view.View;

import com.eldero.android.product.appproject.set.activity.AuthRecordFinishActivity;

/**
 * Back-button click handler for AuthRecordFinishActivity that goes through onBackPressed, so the
 * activity's own back handling still applies.
 */
public final class AuthRecordFinishBackClickListener implements View.OnClickListener {

    public final AuthRecordFinishActivity activity;

    public AuthRecordFinishBackClickListener(AuthRecordFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
