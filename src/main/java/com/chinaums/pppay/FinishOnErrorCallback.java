/*
 * Handles the reply to the FreePwdSetRequest that PasswordVerifyCallback sends for the
 * free-password screen. A timeout closes the password activity, and an error shows errorDesc and
 * then closes it. On success, a non-empty userFreePwdValue is passed back with result code 1000,
 * the flag userFreePwdSetResult set to 1 and the value itself, before finishing. An empty value
 * leaves the activity open.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import plugin.pay.core.message.action.FreePwdSetResponse;
import app.risk.model.ParcelableModel;
import app.pay.core.PayDialogUtils;

public final class FinishOnErrorCallback extends BaseCallback {

    public final ActivityInputPayPassword activity;

    public FinishOnErrorCallback(ActivityInputPayPassword activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context context) {
        super.onTimeout(context);
        activity.finish();
    }

    @Override
    public void onError(Context context, String errorCode, String errorDesc, ParcelableModel responseBase) {
        PayDialogUtils.showMessage(context, errorDesc);
        activity.finish();
    }

    @Override
    public void onSuccess(Context context, ParcelableModel responseBase) {
        FreePwdSetResponse freePwdSetResponse = (FreePwdSetResponse) responseBase;
        String freePwdValue = freePwdSetResponse.userFreePwdValue;
        if (!TextUtils.isEmpty(freePwdValue)) {
            Intent data = new Intent();
            data.putExtra("userFreePwdSetResult", 1);
            data.putExtra("userFreePwdValue", freePwdValue);
            activity.setResult(1000, data);
            activity.finish();
        }
    }
}
