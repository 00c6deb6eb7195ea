/*
 * Handles the reply to the PasswordRetryRequest that PasswordVerifyCallback sends when pwdType is
 * 1.
 */
package com.chinaums.pppay;

import android.content.Context;

import app.pay.net.BaseCallback;
import plugin.pay.core.message.action.PasswordRetryResponse;
import app.risk.model.ParcelableModel;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public final class PasswordRetryCallback extends BaseCallback {

    public final ActivityInputPayPassword activity;

    public PasswordRetryCallback(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    /**
     * Shows errorDesc and empties the field. Focus is requested again only while
     * ActivityInputPayPassword is the top activity.
     */
    @Override
    public void onError(Context context, String errorCode, String errorDesc, ParcelableModel responseBase) {
        // 展示错误后清空密码框
        PayDialogUtils.showMessage(context, errorDesc);
        activity.clearPassword();
        if (CommonUtil.isActivityOnTop(activity.getApplicationContext(), "com.chinaums.pppay.ActivityInputPayPassword")) {
            activity.passwordEditText.requestFocus();
        }
    }

    @Override
    public void onSuccess(Context context, ParcelableModel responseBase) {
        PasswordRetryResponse response = (PasswordRetryResponse) responseBase;
        throw new NullPointerException();
    }
}
