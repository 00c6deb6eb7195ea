/*
 * Callback for the payment request that startPay sends once a pay session exists. Each outcome
 * first calls WelcomeActivity.consumeCancelled, so a pending cancellation swallows exactly one
 * response and clears the flag. Otherwise a timeout finishes with code 1006 and the
 * connect-timeout text, and a server error finishes through finishWithError.
 */
package com.chinaums.pppay;

import app.payment.PosStore;
import android.content.Context;
import android.text.TextUtils;

import pay.ui.CouponListActivity;
import app.pay.net.BaseCallback;
import plugin.pay.core.net.api.PaymentResponse;
import app.risk.model.ParcelableModel;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

public final class PaymentRequestCallback extends BaseCallback {
    public final WelcomeActivity activity;

    public PaymentRequestCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void onTimeout(Context context) {
        if (WelcomeActivity.consumeCancelled()) {
            return;
        }
        WelcomeActivity welcomeActivity = this.activity;
        welcomeActivity.finishWithError("1006", welcomeActivity.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel payResponse) {
        PayDialogUtils.dismissLoadingDialog();
        // Set before the cancel check, so onResume and startPay's callback will not submit again
        // even when this response is swallowed.
        this.activity.paymentDone = true;
        if (WelcomeActivity.consumeCancelled()) {
            return;
        }
        Objects.requireNonNull((PaymentResponse) payResponse);
        if (!TextUtils.isEmpty(null)) {
            CouponListActivity.userToken = null;
            PosStore.saveUserToken(context, null);
        }
        if (!TextUtils.isEmpty(null)) {
            CouponListActivity.accountInfo = null;
        }
        if (!TextUtils.isEmpty(null)) {
            CouponListActivity.merchantInfo = null;
        }
        throw null;
    }

    @Override
    public final void onError(Context context, String errCode, String errInfo, ParcelableModel payResponse) {
        if (WelcomeActivity.consumeCancelled()) {
            return;
        }
        // Codes 8002 and 8003 pass through unchanged; any other code is reported as 2000 with the
        // server's message, so errCode 9999 finishes as 2000.
        if (errCode.equals("8002") || errCode.equals("8003")) {
            this.activity.finishWithError(errCode, errInfo);
        } else {
            this.activity.finishWithError("2000", errInfo);
        }
    }
}
