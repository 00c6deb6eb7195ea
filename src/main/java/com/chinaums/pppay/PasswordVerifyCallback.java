/*
 * Decides what follows a successful password verification, reading the fields that
 * ActivityInputPayPassword filled from its launch extras. It first sets payPassword from the
 * field. For paymentMedium "8", showCardInfo or the display-view screen, it either sends a
 * PasswordRetryRequest when pwdType is 1 or broadcasts the password and finishes. The
 * free-password screen gets a FreePwdSetRequest. Four known caller screens get the password back
 * as the activity result. Anything else just finishes. Errors and timeouts only show a message and
 * leave the screen open.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.quickpay.DialogQuickPayActivity;

import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import plugin.pay.core.message.action.FreePwdSetRequest;
import plugin.pay.core.message.action.FreePwdSetResponse;
import plugin.pay.core.message.action.PasswordRetryRequest;
import plugin.pay.core.message.action.PasswordRetryResponse;
import plugin.pay.core.message.action.VerifyPasswordResponse;
import app.risk.model.ParcelableModel;
import sdk.pay.core.request.RequestSender;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.PayDialogUtils;

public final class PasswordVerifyCallback extends BaseCallback {

    public final ActivityInputPayPassword activity;

    public PasswordVerifyCallback(ActivityInputPayPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Context context, String errorCode, String errorDesc, ParcelableModel responseBase) {
        PayDialogUtils.showMessage(context, errorDesc);
    }

    @Override
    public void onSuccess(Context context, ParcelableModel responseBase) {
        // 密码校验成功后缓存当前密码值，后续消息发送中使用
        VerifyPasswordResponse passwordVerifyResp = (VerifyPasswordResponse) responseBase;
        // This value is what each branch below sends, broadcasts or returns.
        activity.payPassword = activity.passwordEditText.encryptPassword(null, null);

        // The first branch is taken when any one of three conditions holds, checked before
        // pageFrom.
        boolean yinxingkaPwd = !TextUtils.isEmpty(activity.paymentMedium) && activity.paymentMedium.equals("8");
        if (yinxingkaPwd || activity.showCardInfo
                || (activity.pageFrom != null && activity.pageFrom.equals(DisplayViewPayActivity.class.getSimpleName()))) {

            // Sends the retry request with the ByteUtil.defaultKey payload and returns before the
            // broadcast, so the activity stays open while PasswordRetryCallback handles the reply.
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
                    // With paymentMedium "8" and a bank code other than "9901", a message is
                    // shown, and the retry request below is still sent.
                    if (TextUtils.isEmpty(activity.bankCode) || !activity.bankCode.equals("9901")) {
                        PayDialogUtils.showMessage(activity.getApplicationContext(),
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

                RequestSender.send(activity, passwordRetryRequest, 3,
                        PasswordRetryResponse.class, new PasswordRetryCallback(activity));

                return;
            }

            // setPackage limits the "get.password" broadcast to this app's own package. The
            // activity then finishes without setting a result.
            String pwdStr = activity.payPassword;
            Intent broadcast = new Intent("get.password");
            broadcast.putExtra("pwdStr", pwdStr);
            broadcast.putExtra("keyId", passwordVerifyResp.keyId);
            broadcast.setPackage(activity.getPackageName());
            activity.sendBroadcast(broadcast);

            activity.finish();
        } else if (activity.pageFrom != null && activity.pageFrom.equals(MicroFreePwdAvtivity.class.getSimpleName())) {

            FreePwdSetRequest freePwdSetRequest = new FreePwdSetRequest();
            freePwdSetRequest.payload = ByteUtil.defaultKey;
            // A null or empty value is sent as "0". The activity stays open until
            // FinishOnErrorCallback handles the reply.
            freePwdSetRequest.userFreePwdValue = CommonUtil.isEmpty(activity.userFreePwdValue) ? "0" : activity.userFreePwdValue;
            freePwdSetRequest.payPassword = activity.payPassword;
            RequestSender.send(activity, freePwdSetRequest, 3, FreePwdSetResponse.class, new FinishOnErrorCallback(activity));
        } else if (SelectBankCardActivity.class.getSimpleName().equals(activity.pageFrom)) {
            // A missing "keyUnbindCard" extra counts as true, so only an explicit false skips the
            // result data; the activity finishes either way.
            if (activity.getIntent().hasExtra("keyUnbindCard") ? activity.getIntent().getBooleanExtra("keyUnbindCard", false) : true) {
                Intent intent = new Intent();
                intent.putExtra("keyData", activity.payPassword);
                intent.putExtra("keyId", passwordVerifyResp.keyId);
                // The password travels with RESULT_CANCELED, so callers must read the keyData
                // extra rather than rely on the result code.
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
            activity.finish();
        } else if (VerifySmsCodeActivity.class.getSimpleName().equals(activity.pageFrom)) { // 从输入短信界面跳转过来

            // Always returns keyData and keyId for the SMS screen.
            Intent intent = new Intent();
            intent.putExtra("keyData", activity.payPassword);
            intent.putExtra("keyId", passwordVerifyResp.keyId);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();

        } else if (DialogQuickPayActivity.class.getSimpleName().equals(activity.pageFrom)) {

            // The quick-pay caller gets keyData only, with no keyId.
            Intent intent = new Intent();
            intent.putExtra("keyData", activity.payPassword);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        } else if (SeedDueIdentifyActivity.class.getSimpleName().equals(activity.pageFrom)) {

            // Same extras as the SMS screen.
            Intent intent = new Intent();
            intent.putExtra("keyData", activity.payPassword);
            intent.putExtra("keyId", passwordVerifyResp.keyId);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        } else {
            // Any other pageFrom value, including null, closes the screen with no result data.
            activity.finish();
        }
    }

    @Override
    public void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getResources().getString(R.string.connect_timeout));
    }
}
