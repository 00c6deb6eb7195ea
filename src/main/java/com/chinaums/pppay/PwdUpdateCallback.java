/*
 * Handles the reply to the password change request: success closes ModifyPayPwdActivity, while a
 * timeout or error shows a message and keeps it open.
 */
package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.model.ModifyPwdResponse;
import app.pay.core.PayDialogUtils;

public final class PwdUpdateCallback extends BaseCallback {
    public final ModifyPayPwdActivity activity;
    
    public PwdUpdateCallback(ModifyPayPwdActivity owner) {
        activity = owner;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources()
                .getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel resp) {
        ModifyPwdResponse updatePwdResponse = (ModifyPwdResponse) resp;
        // Finishing sets no result, so the previous page gets none.
        activity.finish();
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }
}
