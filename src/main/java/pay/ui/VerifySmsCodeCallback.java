/*
 * Handles the reply to an SMS code check for VerifySmsCodeActivity. A timeout shows the
 * connect-timeout text, and an error shows the received message through
 * PayDialogUtils.showMessage. Its VerifyResponse comes from the plugin message package, not the ui
 * response package the other callbacks use.
 */
package pay.ui;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.net.message.VerifyResponse;
import app.pay.core.PayDialogUtils;

import com.chinaums.pppay.R;
import com.chinaums.pppay.VerifySmsCodeActivity;

import java.util.Objects;

/*验证短信验证码*/
public final class VerifySmsCodeCallback extends BaseCallback {
    public final VerifySmsCodeActivity activity;

    public VerifySmsCodeCallback(VerifySmsCodeActivity verifySmsCodeActivity) {
        this.activity = verifySmsCodeActivity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context,
                context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel parcelableModel) {
        // The code argument is ignored, so only the received message text is displayed.
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel parcelableModel) {
        // The cast expects the plugin message VerifyResponse. Any other type throws
        // ClassCastException, and null fails requireNonNull.
        Objects.requireNonNull((VerifyResponse) parcelableModel);
        // always ends in a NullPointerException
        throw null;
    }
}
