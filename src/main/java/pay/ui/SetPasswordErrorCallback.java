/*
 * Overrides only onSuccess, so timeouts and errors use BaseCallback's handling. A successful reply
 * is cast to PasswordResponse and checked for null before going further.
 */
package pay.ui;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import app.pay.ui.net.response.PasswordResponse;

import com.chinaums.pppay.SetPasswordActivity;

import java.util.Objects;

public final class SetPasswordErrorCallback extends BaseCallback {
    public final SetPasswordActivity activity;

    public SetPasswordErrorCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Context context, ParcelableModel parcelableModel) {
        // A reply of any other type fails the cast with a ClassCastException, and a null reply
        // fails requireNonNull.
        Objects.requireNonNull((PasswordResponse) parcelableModel);
        // always ends in a NullPointerException
        throw null;
    }
}
