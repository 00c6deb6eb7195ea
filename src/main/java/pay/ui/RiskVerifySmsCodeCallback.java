/*
 * Handles the reply to the risk-verification SMS code request. A timeout shows the shared
 * connect-timeout text, and an error shows the received message, both through
 * PayDialogUtils.showMessage. The activity reference is stored but not read by these methods.
 */
package pay.ui;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.ui.net.response.VerifyResponse;
import app.pay.core.PayDialogUtils;

import com.chinaums.pppay.ActivityPayCodeRiskVerifySmsCode;
import com.chinaums.pppay.R;

import java.util.Objects;

public final class RiskVerifySmsCodeCallback extends BaseCallback {
    public final ActivityPayCodeRiskVerifySmsCode activity;

    public RiskVerifySmsCodeCallback(
            ActivityPayCodeRiskVerifySmsCode activityPayCodeVerifySmsCode) {
        this.activity = activityPayCodeVerifySmsCode;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context,
                context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel parcelableModel) {
        // Only message reaches the user; the code argument is not used.
        PayDialogUtils.showMessage(context, message);
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel parcelableModel) {
        // A reply of any other type fails the cast with a ClassCastException, and a null reply
        // fails requireNonNull.
        Objects.requireNonNull((VerifyResponse) parcelableModel);
        // always ends in a NullPointerException
        throw null;
    }
}
