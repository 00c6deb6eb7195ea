/*
 * Receives the reply to the password-free query sent by PaySettingActivity and writes the returned
 * amount into that activity; on a timeout or an error it shows a message dialog instead.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.FreePwdQueryResponse;
import app.pay.core.PayDialogUtils;

import java.util.Objects;

public final class PaySettingCallback extends BaseCallback {

    private final PaySettingActivity activity;

    public PaySettingCallback(PaySettingActivity paySettingActivity) {
        activity = paySettingActivity;
    }

    @Override
    public final void onTimeout(Context ctx) {
        PayDialogUtils.showMessage(ctx, ctx.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(Context ctx, ParcelableModel respMsgZ) {
        FreePwdQueryResponse respMsg = (FreePwdQueryResponse) respMsgZ;
        Objects.requireNonNull(respMsg);
        String reData = respMsg.userFreePwdValue;
        // An empty or missing value leaves freePwdValue and the row text unchanged, so the screen
        // keeps its off label.
        if(!TextUtils.isEmpty(reData)) {
            activity.freePwdValue = reData;
            activity.updateFreePwdText(reData);
        }
    }

    @Override
    public final void onError(Context ctx, String errCode, String errMsg, ParcelableModel respMsg) {
        // The server's errMsg is shown as received.
        PayDialogUtils.showMessage(ctx, errMsg);
    }
}
