package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import sdk.pay.core.BaseCouponActivity;
import sdk.pay.core.ForgetPasswordCallback;
import sdk.pay.core.SubmitPasswordCallback;
import sdk.pay.core.data.ByteUtil;
import sdk.pay.core.net.RequestCallback;
import sdk.pay.core.net.base.BaseResponse;
import sdk.pay.core.net.message.ForgetPasswordRequest;
import sdk.pay.core.net.message.ForgetPasswordResponse;
import sdk.pay.core.net.message.PasswordResponse;
import sdk.pay.core.net.message.SubmitPasswordRequest;
import sdk.pay.core.net.message.SubmitPasswordResponse;
import sdk.pay.core.request.RequestDispatcher;
import sdk.pay.core.util.CommonUtil;
import sdk.pay.core.util.ToastUtil;

/**
 * Handles the reply to the password request from SetPasswordActivity. On success it sends a second
 * request, chosen by the activity's pageFrom.
 */
public final class SetPasswordCallback extends RequestCallback {
    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        // Timeout and error only show a toast. The activity stays open, so the user can press Next
        // again.
        ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, BaseResponse response) {
        ToastUtil.show(context, message);
    }

    @Override
    public final void onSuccess(Context context, BaseResponse response) {
        PasswordResponse passwordResponse = (PasswordResponse) response;
        activity.passwordEdit.getEncryptedValue(null, null);
        activity.confirmPasswordEdit.getEncryptedValue(null, null);
        // "forgetPwd" sends a ForgetPasswordRequest with the current session id. Every other flow
        // submits the password instead.
        if (activity.pageFrom.equals("forgetPwd")) {
            ForgetPasswordRequest forgetRequest = new ForgetPasswordRequest();
            forgetRequest.sessionId = ByteUtil.sessionId;
            RequestDispatcher.send(activity, forgetRequest, 3, ForgetPasswordResponse.class,
                        new ForgetPasswordCallback(activity));
        } else {
            // The encrypted values of both keypad fields are stored on the activity before the
            // submit request is built.
            activity.encryptedPassword = activity.passwordEdit.getEncryptedValue(null, null);
            activity.encryptedConfirmPassword = activity.confirmPasswordEdit.getEncryptedValue(null, null);
            activity.passwordEdit.getEncryptedValue(null, null);
            SubmitPasswordRequest submitRequest = new SubmitPasswordRequest();
            submitRequest.sessionId = ByteUtil.sessionId;
            CommonUtil.readDeviceInfo(activity);
            CommonUtil.readAppInfo(activity);
            TextUtils.isEmpty(ByteUtil.token);
            if (!BaseCouponActivity.mode.equals("2")) {
                BaseCouponActivity.mode.equals("5");
            }
            if (!activity.cardBoundChannel.trim().equals("99") && !"0002".equals(activity.statusCode)
                        && !"0004".equals(activity.statusCode) && !"0005".equals(activity.statusCode)) {
                "0007".equals(activity.statusCode);
            }
            BaseCouponActivity.mode.equals("5");

            // The submit request always carries business code "40010031", and its reply goes to
            // SubmitPasswordCallback.
            submitRequest.bizCode = "40010031";
            RequestDispatcher.send(activity, submitRequest, 4, SubmitPasswordResponse.class,
                        new SubmitPasswordCallback(activity));
        }

    }
}
