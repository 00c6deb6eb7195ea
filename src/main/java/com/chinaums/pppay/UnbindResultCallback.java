package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.payment.core.network.RequestCallback;
import sdk.payment.core.network.base.BaseResponse;
import sdk.payment.core.network.message.UnbindCardResponse;
import sdk.payment.core.util.ToastUtil;

/**
 * Handles the unbind response for SelectBankCardActivity and reports the result with toasts.
 */
public final class UnbindResultCallback extends RequestCallback {
    public final SelectBankCardActivity activity;

    public UnbindResultCallback(SelectBankCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Context context, BaseResponse response) {
        UnbindCardResponse unbindCardResp = (UnbindCardResponse) response;

        if(!TextUtils.isEmpty(null)){
            throw null;
        }
        ToastUtil.showMessage(context, null);
        ToastUtil.showMessage(context, context.getResources()
                .getString(R.string.ppplugin_remove_bindcard_ok));

    }

    @Override
    public void onFail(Context context, String errorCode,
                       String errorMessage, BaseResponse response) {
        ToastUtil.showMessage(context, errorMessage);
        Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        // After 500 ms the unbind password entry opens again, so the same pendingRemoveCard is
        // retried with new key data.
        activity.handler.postDelayed(new StartPasswordRunnable(this), 500L);
    }
}
