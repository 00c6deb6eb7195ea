package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.quickpay.DialogQuickPayActivity;

import plugin.pay.core.data.ByteUtil;
import plugin.pay.core.message.RequestCallback;
import plugin.pay.core.message.action.FreePwdSetRequest;
import plugin.pay.core.message.action.FreePwdSetResponse;
import plugin.pay.core.message.action.PasswordRetryRequest;
import plugin.pay.core.message.action.PasswordRetryResponse;
import plugin.pay.core.message.action.VerifyPasswordResponse;
import plugin.pay.core.message.base.ResponseBase;
import plugin.pay.core.net.RequestHelper;
import plugin.pay.core.util.CommonUtil;
import plugin.pay.core.util.ToastUtil;

public final class PasswordVerifyCallback extends RequestCallback {

    public final ActivityInputPayPassword activity;

    public PasswordVerifyCallback(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Context context, String errorCode, String errorDesc, ResponseBase responseBase) {
        ToastUtil.show(context, errorDesc);
    }

    @Override
    public void onSuccess(Context context, ResponseBase responseBase) {
        // 密码校验成功后缓存当前密码值，后续消息发送中使用
        VerifyPasswordResponse passwordVerifyResp = (VerifyPasswordResponse) responseBase;
        activity.payPassword = activity.passwordEditText.encryptPassword(null, null);

        boolean yinxingkaPwd = !TextUtils.isEmpty(activity.paymentMedium) && activity.paymentMedium.equals("8");
        if (yinxingkaPwd || activity.showCardInfo
                || (activity.pageFrom != null && activity.pageFrom.equals(DisplayViewPayActivity.class.getSimpleName()))) {

            if (activity.pwdType == 1) {
                PasswordRetryRequest passwordRetryRequest = new PasswordRetryRequest();
                passwordRetryRequest.payload = ByteUtil.defaultKey;

                String orderId = WelcomeActivity.merOrderId;
                if (CommonUtil.isEmpty(orderId)) {
                    orderId = "";
                }
                String notifyUrl = WelcomeActivity.notifyUrl;
                if (CommonUtil.isEmpty(notifyUrl)) {
                    notifyUrl = "";
                }

                if (!TextUtils.isEmpty(activity.paymentMedium) && activity.paymentMedium.equals("9")) {

                } else if (!TextUtils.isEmpty(activity.paymentMedium) && activity.paymentMedium.equals("8")) {
                    if (TextUtils.isEmpty(activity.bankCode) || !activity.bankCode.equals("9901")) {
                        ToastUtil.show(activity.getApplicationContext(),
                                activity.getResources().getString(R.string.ppplugin_dialog_purse_bankcode_error));
                    }
                } else if (!TextUtils.isEmpty(activity.paymentMedium) && "6".equals(activity.paymentMedium)) {

                } else if (activity.cardType.equals("1") || activity.cardType.equalsIgnoreCase("c")
                        || activity.cardType.equals("0") || activity.cardType.equalsIgnoreCase("d")) {

                }

                String couponNo = activity.couponNo;
                if (CommonUtil.isEmpty(couponNo)) {
                    couponNo = "";
                }

                RequestHelper.send(activity, passwordRetryRequest, 3,
                        PasswordRetryResponse.class, new PasswordRetryCallback(activity));

                return;
            }

            String pwdStr = activity.payPassword;
            Intent broadcast = new Intent("get.password");
            broadcast.putExtra("pwdStr", pwdStr);
            broadcast.putExtra("keyId", (String) null);
            broadcast.setPackage(activity.getPackageName());
            activity.sendBroadcast(broadcast);

            activity.finish();
        } else if (activity.pageFrom != null && activity.pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {

            FreePwdSetRequest freePwdSetRequest = new FreePwdSetRequest();
            freePwdSetRequest.payload = ByteUtil.defaultKey;
            CommonUtil.isEmpty(activity.userFreePwdValue);
            RequestHelper.send(activity, freePwdSetRequest, 3, FreePwdSetResponse.class, new FinishOnErrorCallback(activity));
        } else if (activity.pageFrom.equals(SelectBankCardActivity.class.getSimpleName())) {
            if (activity.getIntent().hasExtra("keyUnbindCard") ? activity.getIntent().getBooleanExtra("keyUnbindCard", false) : true) {
                Intent intent1 = new Intent();
                intent1.putExtra("keyData", activity.payPassword);
                intent1.putExtra("keyId", (String) null);
                activity.setResult(Activity.RESULT_CANCELED, intent1);
            }
            activity.finish();
        } else if (activity.pageFrom.equals(VerifySmsCodeActivity.class.getSimpleName())) { // 从输入短信界面跳转过来

            Intent intent1 = new Intent();
            intent1.putExtra("keyData", activity.payPassword);
            intent1.putExtra("keyId", (String) null);
            activity.setResult(Activity.RESULT_CANCELED, intent1);
            activity.finish();

        } else if (activity.pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())) {

            Intent intent1 = new Intent();
            intent1.putExtra("keyData", activity.payPassword);
            activity.setResult(Activity.RESULT_CANCELED, intent1);
            activity.finish();
        } else if (activity.pageFrom.equals(SeedDueIdentifyActivity.class.getSimpleName())) {

            Intent intent1 = new Intent();
            intent1.putExtra("keyData", activity.payPassword);
            intent1.putExtra("keyId", (String) null);
            activity.setResult(Activity.RESULT_CANCELED, intent1);
            activity.finish();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onTimeout(Context context) {
        ToastUtil.show(context, context.getResources().getString(R.string.connect_timeout));
    }
}
