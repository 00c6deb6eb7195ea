/*
 * Handles the response to the VerifyRequest sent by the Next button. Timeout shows the timeout
 * text and error shows the server's description; neither sends anything further. Success builds a
 * ResendMsgRequest and sends it with SmsResendCallback.
 */
package com.chinaums.pppay;

import plugin.pay.core.request.SessionManager;
import android.content.Context;

import pay.ui.CouponListActivity;
import sdk.pay.core.request.RequestSender;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.request.bean.ResendMsgRequest;
import plugin.pay.core.request.bean.ResendMsgResponse;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public final class PayVerifyCallback extends BaseCallback {
    private final IdentityVerifyActivity activity;

    public PayVerifyCallback(IdentityVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(final Context context, ParcelableModel response) {
        ResendMsgRequest resendMsgRequest = new ResendMsgRequest();
        SessionManager.getInstance();
        CommonUtil.getPaymentMedium(activity);
        SessionManager.getInstance();
        SessionManager.getInstance();
        CommonUtil.getSessionInfo(activity);
        if(CommonUtil.isEmpty(CouponListActivity.walletType) || !"1".equals(CouponListActivity.walletType)){
            activity.passwordInput.encryptPassword(null, null);
        }

        if (CouponListActivity.invokeMode.equals("2")
                || CouponListActivity.invokeMode.equals("5") || CouponListActivity.invokeMode.equals("4")) {
            CommonUtil.isEmpty(WelcomeActivity.agentMerchantId);
        }

        CommonUtil.isEmpty(WelcomeActivity.specifiedPaymentMedium);
        CouponListActivity.invokeMode.equals("4");
        // SmsResendCallback restarts the get-code countdown on a timeout, or on an error that
        // comes with a description.
        RequestSender.send(activity,
                resendMsgRequest, 3, ResendMsgResponse.class,
                new SmsResendCallback(activity));
    }

    @Override
    public final void onError(Context context,
                  String responseCode, String responseDesc, ParcelableModel requestBase) {
        // The description is shown as given, so a verify failure leaves both fields as they are
        // for the user to correct.
        PayDialogUtils.showMessage(context, responseDesc);
    }
}
