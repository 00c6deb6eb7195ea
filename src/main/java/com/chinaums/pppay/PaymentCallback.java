/*
 * Handles the pay-method reply that the password dialog requests. Timeouts show the
 * connect_timeout string, and errors show the server's errInfo, both through PayDialogUtils. A
 * successful reply is only checked, not applied to the dialog.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import lib.pay.core.net.message.PayMethodResponse;
import app.risk.model.ParcelableModel;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

public final class PaymentCallback extends BaseCallback {
    public final DialogInputPwdActivity dialogActivity;

    public PaymentCallback(DialogInputPwdActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel rsp) {
        // Throws ClassCastException if rsp is another model type, and NullPointerException if it
        // is null.
        Objects.requireNonNull((PayMethodResponse) rsp);

        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String errCode, String errInfo, ParcelableModel rsp) {
        PayDialogUtils.showMessage(context, errInfo);
    }
}
