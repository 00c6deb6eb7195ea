/*
 * Handles the outcome of a pay request for the password screen. A timeout shows the
 * connect-timeout string, and an error shows the code and message as a dialog, except code 8029.
 * For 8029 a confirm dialog is shown, and pressing it releases the shared AppContext.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.view.Gravity;

import com.chinaums.pppay.R;

import app.env.AppContext;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.lib.pay.net.message.PayResultResponse;
import sdk.pay.core.common.CommonUtil;
import plugin.pay.core.util.DialogCallback;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

public final class PayErrorHandler extends BaseCallback {

    public final QuickPayInputPasswordActivity activity;

    public PayErrorHandler(QuickPayInputPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context ctx) {
        PayDialogUtils.showMessage(ctx, ctx.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public void onSuccess(Context ctx, ParcelableModel handlerCallback) {
        Objects.requireNonNull((PayResultResponse) handlerCallback);
        throw null;
    }

    @Override
    public void onError(final Context ctx, String errorCode, String errorMessage, ParcelableModel handlerCallback) {
        // The code and message are joined with a semicolon, so code "1001" and message "x" display
        // as "1001;x".
        String error = errorCode + ";" + errorMessage;
        if ((PayResultResponse) handlerCallback != null && !CommonUtil.isEmpty(null)) {
            throw null;
        }
        // The null check comes first so trim is never called on null, and trimming lets " 8029 "
        // match as well.
        if(errorCode!= null && errorCode.trim().equals("8029")) {
            // This dialog is built on the stored activity rather than the ctx passed in, with
            // centered gravity and the confirm string as its only button.
            CommonUtil.showDialog(activity, errorMessage, activity.getResources().getString(R.string.confirm),
                    Gravity.CENTER, 0.0F, false,  new DialogCallback() {
                        @Override
                        public void onAction() {
                            AppContext.getInstance().release();
                        }
                    });
        } else {
            PayDialogUtils.showMessage(ctx, error);
        }
    }
}
