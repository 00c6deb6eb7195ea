/*
 * Handles the result of an SMS verification-code request for either of two screens. Timeouts and
 * errors show a message dialog. Success shows the code-sent notice, then starts that screen's
 * get-code countdown, chosen by the activity's runtime type.
 */
package plugin.pay.core;

import android.content.Context;

import com.chinaums.pppay.R;
import android.app.Activity;

import app.pay.core.PayDialogUtils;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import com.chinaums.pppay.ActivityPayCodeRiskVerifySmsCode;
import com.chinaums.pppay.IdentityVerifyActivity;

/**
 * Answer of an SMS-code request: on success the code is on its way, so the get-code button counts down.
 */
public final class SmsCodeCallback extends BaseCallback {
    public final Activity activity;

    public SmsCodeCallback(Activity activity) {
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
        PayDialogUtils.showMessage(context, context.getString(R.string.ppplugin_toast_dialog_send_content));
        // An activity of any other type gets only the notice, with no countdown.
        // IdentityVerifyActivity restarts its running countdown, while the risk-verify screen
        // starts a fresh one.
        if (activity instanceof IdentityVerifyActivity) {
            IdentityVerifyActivity.restartCountdown((IdentityVerifyActivity) activity);
        } else if (activity instanceof ActivityPayCodeRiskVerifySmsCode) {
            ActivityPayCodeRiskVerifySmsCode.startCountdown((ActivityPayCodeRiskVerifySmsCode) activity);
        }
    }
}
