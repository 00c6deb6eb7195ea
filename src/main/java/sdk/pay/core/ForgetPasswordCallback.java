/*
 * Handles the reset-password answer. A timeout or an error shows a message and leaves the
 * set-password screen open. Success shows the reset-ok text and then finishes that screen.
 */
package sdk.pay.core;

import android.content.Context;

import com.chinaums.pppay.R;
import com.chinaums.pppay.SetPasswordActivity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;

/**
 * Answer of the reset-password request: on success the new password is set and the screen closes.
 */
public final class ForgetPasswordCallback extends BaseCallback {
    public final SetPasswordActivity activity;

    public ForgetPasswordCallback(SetPasswordActivity activity) {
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
        PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_resetpaypwd_ok));
        // Because finish runs only on success, the screen stays open after a timeout or error so
        // the user can try again.
        activity.finish();
    }
}
