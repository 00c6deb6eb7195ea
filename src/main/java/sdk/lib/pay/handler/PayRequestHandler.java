/*
 * Handles the quick-pay answer. A timeout shows the connect-timeout text and an error shows the
 * server's message. On success, the answer's errCode and errInfo go out through
 * WelcomeActivity.sendPayResultBroadcast.
 */
package sdk.lib.pay.handler;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.quickpay.QuickPayInputPasswordActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import com.chinaums.pppay.WelcomeActivity;
import lib.pay.core.net.message.QuickPayResponse;

/**
 * Answer of the quick-pay request sent when the sixth password digit is entered: the result goes back to the caller.
 */
public final class PayRequestHandler extends BaseCallback {
    public final QuickPayInputPasswordActivity activity;

    public PayRequestHandler(QuickPayInputPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getString(R.string.connect_timeout));
    }

    @Override
    public void onError(Context context, String code, String message, ParcelableModel response) {
        // Only the message is shown; the error code and response body are not.
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        // The cast assumes the answer is a QuickPayResponse; any other answer type would throw
        // ClassCastException here.
        QuickPayResponse answer = (QuickPayResponse) response;
        WelcomeActivity.sendPayResultBroadcast(answer.errCode, answer.errInfo);
    }
}
