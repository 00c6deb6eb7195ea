/*
 * Handles the server's reply to the password request sent by SetPasswordActivity. A timeout shows
 * a fixed message, and an error shows the server's message. On success, a "forgetPwd" page sends a
 * ForgetPasswordRequest carrying the shared session id. Every other page stores both fields'
 * ciphertexts on the activity and sends a SubmitPasswordRequest with them. That follow-up reply is
 * handled by SubmitPasswordCallback.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import pay.ui.CouponListActivity;
import sdk.pay.core.ForgetPasswordCallback;
import sdk.pay.core.SubmitPasswordCallback;
import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import sdk.pay.core.net.message.ForgetPasswordRequest;
import sdk.pay.core.net.message.ForgetPasswordResponse;
import plugin.pay.core.net.message.PasswordResponse;
import sdk.pay.core.net.message.SubmitPasswordRequest;
import sdk.pay.core.net.message.SubmitPasswordResponse;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public final class SetPasswordCallback extends BaseCallback {
    /**
     * Both reads and writes go through this reference: pageFrom, statusCode, cardBoundChannel and
     * the two edit fields are read, and the ciphertext fields are written.
     */
    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel response) {
        // The server's message is shown as given, and the code and response are not used.
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel response) {
        PasswordResponse passwordResponse = (PasswordResponse) response;
        activity.passwordEdit.encryptPassword(null, null);
        activity.confirmPasswordEdit.encryptPassword(null, null);
        // pageFrom comes from SetPasswordActivity.onCreate, which defaults it to "bindCard" when
        // the extra is absent.
        if (activity.pageFrom.equals("forgetPwd")) {
            ForgetPasswordRequest forgetRequest = new ForgetPasswordRequest();
            forgetRequest.sessionId = ByteUtil.sessionId;
            RequestSender.send(activity, forgetRequest, 3, ForgetPasswordResponse.class,
                        new ForgetPasswordCallback(activity));
        } else {
            // The ciphertexts are kept on the activity first and then copied into the request
            // below.
            activity.encryptedPassword = activity.passwordEdit.encryptPassword(null, null);
            activity.encryptedConfirmPassword = activity.confirmPasswordEdit.encryptPassword(null, null);
            activity.passwordEdit.encryptPassword(null, null);
            SubmitPasswordRequest submitRequest = new SubmitPasswordRequest();
            // Both follow-up requests take the session id from the static ByteUtil.sessionId.
            submitRequest.sessionId = ByteUtil.sessionId;
            submitRequest.encryptedPassword = activity.encryptedPassword;
            submitRequest.encryptedConfirmPassword = activity.encryptedConfirmPassword;
            CommonUtil.readDeviceInfo(activity);
            CommonUtil.readAppInfo(activity);
            TextUtils.isEmpty(ByteUtil.token);
            if (!CouponListActivity.mode.equals("2")) {
                CouponListActivity.mode.equals("5");
            }
            if (!activity.cardBoundChannel.trim().equals("99") && !"0002".equals(activity.statusCode)
                        && !"0004".equals(activity.statusCode) && !"0005".equals(activity.statusCode)) {
                "0007".equals(activity.statusCode);
            }
            CouponListActivity.mode.equals("5");

            submitRequest.bizCode = "40010031";
            // This send passes 4 where the other requests here pass 3, and the callback gets the
            // activity for its own handling.
            RequestSender.send(activity, submitRequest, 4, SubmitPasswordResponse.class,
                        new SubmitPasswordCallback(activity));
        }

    }
}
