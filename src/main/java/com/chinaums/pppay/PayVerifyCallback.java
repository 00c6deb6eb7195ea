package com.chinaums.pppay;

import android.content.Context;

import plugin.pay.core.BaseCouponActivity;
import plugin.pay.core.manager.RequestManager;
import plugin.pay.core.request.RequestCallback;
import plugin.pay.core.request.base.BaseResponse;
import plugin.pay.core.request.bean.ResendMsgRequest;
import plugin.pay.core.request.bean.ResendMsgResponse;
import plugin.pay.core.session.SessionData;
import plugin.pay.core.util.CommonUtil;
import plugin.pay.core.util.ToastUtil;

/**
 * Handles the VerifyRequest response. Success sends a ResendMsgRequest handled by
 * SmsResendCallback. Timeout and error only show a toast.
 */
public final class PayVerifyCallback extends RequestCallback {
    private final IdentityVerifyActivity activity;

    public PayVerifyCallback(IdentityVerifyActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onTimeout(Context context) {
        ToastUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onSuccess(final Context context, BaseResponse response) {
        ResendMsgRequest resendMsgRequest = new ResendMsgRequest();
        SessionData.getInstance();
        CommonUtil.getPaymentMedium(activity);
        SessionData.getInstance();
        SessionData.getInstance();
        CommonUtil.getSessionInfo(activity);
        // Only the security-keypad field is encrypted. In wallet mode the field holds only the
        // mask and there is no keypad.
        if(CommonUtil.isNullOrEmpty(BaseCouponActivity.walletType) || !"1".equals(BaseCouponActivity.walletType)){
            activity.passwordInput.encryptPassword(null, null);
        }

        if (BaseCouponActivity.invokeMode.equals("2")
                || BaseCouponActivity.invokeMode.equals("5") || BaseCouponActivity.invokeMode.equals("4")) {
            CommonUtil.isNullOrEmpty(WelcomeActivity.agentMerchantId);
        }

        CommonUtil.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium);
        BaseCouponActivity.invokeMode.equals("4");
        RequestManager.sendRequest(activity,
                resendMsgRequest, 3, ResendMsgResponse.class,
                new SmsResendCallback(activity));
    }

    @Override
    public final void onError(Context context,
                  String responseCode, String responseDesc, BaseResponse requestBase) {
        ToastUtil.showToast(context, responseDesc);
    }
}
