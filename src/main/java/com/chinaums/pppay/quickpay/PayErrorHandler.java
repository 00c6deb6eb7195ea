package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.view.Gravity;

import com.chinaums.pppay.R;

import sdk.lib.pay.manager.AppManager;
import sdk.lib.pay.net.RequestCallback;
import sdk.lib.pay.net.base.BaseResponse;
import sdk.lib.pay.net.message.PayResultResponse;
import sdk.lib.pay.util.CommonUtil;
import sdk.lib.pay.util.DialogCallback;
import sdk.lib.pay.util.ToastUtil;

import java.util.Objects;

/**
 * Handles the pay result call: a timeout shows a toast, code 8029 shows a dialog that exits the
 * app, and any other error shows a toast.
 */
public final class PayErrorHandler extends RequestCallback {

    public final QuickPayInputPasswordActivity activity;

    public PayErrorHandler(QuickPayInputPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context ctx) {
        ToastUtil.show(ctx, ctx.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public void onSuccess(Context ctx, BaseResponse handlerCallback) {
        Objects.requireNonNull((PayResultResponse) handlerCallback);
        throw null;
    }

    @Override
    public void onError(final Context ctx, String errorCode, String errorMessage, BaseResponse handlerCallback) {
        // Toast text is "code;message", e.g. "1001;msg". A null code gives "null;msg".
        String error = errorCode + ";" + errorMessage;
        if ((PayResultResponse) handlerCallback != null && !CommonUtil.isNullOrEmpty(null)) {
            throw null;
        }
        // Trimming lets " 8029 " match too. Confirming the dialog exits through AppManager.
        if(errorCode!= null && errorCode.trim().equals("8029")) {
            CommonUtil.showDialog(activity, errorMessage, activity.getResources().getString(R.string.confirm),
                    Gravity.CENTER, 0.0F, false,  new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            AppManager.getInstance().exit();
                        }
                    });
        } else {
            ToastUtil.show(ctx, error);
        }
    }
}
