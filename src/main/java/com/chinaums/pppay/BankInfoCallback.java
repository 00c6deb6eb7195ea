/*
 * Reports the outcome of the bank info request. A timeout shows the connect_timeout text through
 * PayDialogUtils. An error shows the server's errInfo. A success only checks that the response is
 * a non-null BankInfoResponse.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.BankInfoResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

/**
 * Result of the bank info request sent from onCreate without a progress indicator. Timeouts and
 * failures only show a toast.
 */
public final class BankInfoCallback extends BaseCallback {
    /**
     * Kept from the constructor; the handlers below take their Context from their own arguments
     * instead.
     */
    public final DisplayViewPayActivity activity;

    public BankInfoCallback(DisplayViewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        // The text comes from the resources of the context that was passed in.
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel baseResponse) {
        // Any other response type throws ClassCastException, and a null response throws
        // NullPointerException.
        Objects.requireNonNull((BankInfoResponse) baseResponse);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    @Override
    public final void onError(Context context, String errCode, String errInfo, ParcelableModel baseResponse) {
        // Only errInfo reaches the user; errCode and the response are not consulted.
        PayDialogUtils.showMessage(context, errInfo);
    }
}
