/*
 * Handler callback that receives the outcome of the location lookup started in
 * WelcomeActivity.onResume and either continues the payment or sends the user to location
 * settings. Message 9010 triggers a user-info query and then startPay unless a pay-start request
 * is already out; any other message shows a failure dialog.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import app.pay.core.PayDialogUtils;

public final class LocationCallback implements Handler.Callback {
    public final WelcomeActivity activity;

    public LocationCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // The loading dialog shown before the lookup is dismissed first, whatever the message.
        PayDialogUtils.dismissLoadingDialog();
        if (message.what == 9010) {
            WelcomeActivity.queryUserInfo(this.activity);
            WelcomeActivity welcomeActivity = this.activity;
            // startPay checks this flag again under its own lock, so the check here only skips a
            // call that would return at once.
            if (!welcomeActivity.payStartRequested) {
                welcomeActivity.startPay();
            }
        } else {
            WelcomeActivity welcomeActivity = this.activity;
            PayDialogUtils.showDialog(welcomeActivity, welcomeActivity.getResources().getString(R.string.location_get_fail_title), this.activity.getResources().getString(R.string.location_get_fail_prompt), Gravity.CENTER, null, this.activity.getResources().getString(R.string.confirm), null, new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Opening settings and cancelling happen together, so the payment ends with
                    // the cancel result instead of waiting for the user to come back.
                    Context context = LocationCallback.this.activity;
                    context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    WelcomeActivity.cancelPay(LocationCallback.this.activity);
                }
            });
        }
        // Returning false lets the Handler's own handleMessage run as well; a Handler built only
        // around this callback does nothing more.
        return false;
    }
}
