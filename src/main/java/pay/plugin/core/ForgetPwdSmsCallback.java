/*
 * Shows a message dialog for each outcome of the forgot-password SMS request. A timeout shows the
 * connect-timeout text, an error shows the server's message as given, and success shows the
 * code-sent text.
 */
package pay.plugin.core;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.VerifySmsCodeActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;

/**
 * Answer of the forgot-password SMS request: on success the code is on its way.
 */
public final class ForgetPwdSmsCallback extends BaseCallback {
    public final VerifySmsCodeActivity activity;

    public ForgetPwdSmsCallback(VerifySmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout(Context context) {
        PayDialogUtils.showMessage(context, context.getString(R.string.connect_timeout));
    }

    @Override
    public void onError(Context context, String code, String message, ParcelableModel response) {
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        // Only the notice appears here; unlike SmsCodeCallback, no countdown is started.
        PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_toast_dialog_send_content));
    }
}
