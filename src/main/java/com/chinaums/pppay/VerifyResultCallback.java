/*
 * Handles the outcome of the verify request. On error, errInfo is shown both in a dialog and as a
 * long toast, and unbind password entry reopens after 500 ms. On success, the response type is
 * checked and a message is shown.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.VerifyResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

/**
 * Handles the VerifyRequest sent after the unbind password is entered.
 */
public final class VerifyResultCallback extends BaseCallback {
    /**
     * OpenPasswordRunnable reads this field to reach the activity.
     */
    public final DisplayViewPayActivity activity;

	@Override
    public final void onError(Context context, String errCode, String errInfo, ParcelableModel response) {
        PayDialogUtils.showMessage(context, errInfo);
        // The toast uses the activity's application context rather than the callback's context.
        Toast.makeText(activity.getApplicationContext(), errInfo, Toast.LENGTH_LONG).show();
        // Posts to the activity's handler, so password entry reopens on that handler's thread
        // about half a second later.
        activity.handler.postDelayed(new OpenPasswordRunnable(this), 500L);
    }

    public VerifyResultCallback(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onSuccess(Context context, ParcelableModel response) {
        Objects.requireNonNull((VerifyResponse) response);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
        PayDialogUtils.showMessage(context, null);
    }
}
