/*
 * Handles the reply to an identity verification request. A timeout shows the shared
 * connect-timeout text, and an error shows the server's message, both through
 * PayDialogUtils.showMessage with the context passed in.
 */
package pay.ui;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.ui.net.response.VerifyResponse;
import app.pay.core.PayDialogUtils;

import com.chinaums.pppay.IdentityVerifyActivity;
import com.chinaums.pppay.R;

import java.util.Objects;

public final class IdentityVerifyCallback extends BaseCallback {
    public final IdentityVerifyActivity activity;

    public IdentityVerifyCallback(IdentityVerifyActivity identityVerifyActivity) {
        this.activity = identityVerifyActivity;
    }

    @Override
    public final void onTimeout(Context context) {
        PayDialogUtils.showMessage(context,
                context.getResources().getString(R.string.connect_timeout));
    }

    @Override
    public final void onError(Context context, String code, String message, ParcelableModel parcelableModel) {
        // The code argument is ignored, so the user sees only the message text exactly as
        // received.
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
