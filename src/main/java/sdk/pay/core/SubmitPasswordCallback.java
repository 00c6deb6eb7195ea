/*
 * Handles the server's answer to the set-password request for one SetPasswordActivity. A timeout
 * or an error shows a message dialog, and success records the new auth level in shared static
 * state and then closes the screen that made the request.
 */
package sdk.pay.core;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.SetPasswordActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;

/**
 * Answer of the set-password request: on success the password is set and the screen closes.
 */
public final class SubmitPasswordCallback extends BaseCallback {
    public final SetPasswordActivity activity;

    public SubmitPasswordCallback(SetPasswordActivity activity) {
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
        // Storing "1" makes CommonUtil.hasPayPassword() return true for the rest of the process,
        // and it is set before the screen closes.
        plugin.pay.core.model.ByteUtil.authLevel = "1";
        activity.finish();
    }
}
