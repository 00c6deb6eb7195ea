/*
 * Handles the reply to a set-password request. A timeout or error shows a message, and success
 * confirms the reset, sets the static IdentityVerifyActivity.isPasswordReset flag, opens
 * AddCardActivity and closes the password screen. The steps run in that order, so the flag is
 * already set when the card screen starts.
 */
package pay.ui;

import android.content.Context;
import android.content.Intent;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.core.PayDialogUtils;

import com.chinaums.pppay.AddCardActivity;
import com.chinaums.pppay.IdentityVerifyActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SetPasswordActivity;

public final class SetPasswordCallback extends BaseCallback {
    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context,
                context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String errorCode, String message, ParcelableModel parcelableModel) {
        // errorCode is ignored; only message is shown.
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel parcelableModel) {
        PayDialogUtils.showMessage(context, activity.getResources().getString(R.string.ppplugin_resetpaypwd_ok));
        IdentityVerifyActivity.isPasswordReset = true;
        Intent intent;

        intent = new Intent(this.activity, AddCardActivity.class);
        // The extra is passed under the key isFinishCurPage; this code only sets it to true.
        intent.putExtra("isFinishCurPage", true);
        // With FLAG_ACTIVITY_CLEAR_TOP, if AddCardActivity is already in the task, the screens
        // above it are closed instead of a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);

        // Finishing after startActivity removes the password screen, so going back does not return
        // to it.
        activity.finish();
    }
}
