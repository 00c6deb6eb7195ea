/*
 * Runs when a permission request reports back with a Boolean result. If permission was granted,
 * the activity starts a direct phone call to the fixed tel: URI. If it was denied, a short toast
 * shows instead.
 */
package app.main.info.listeners;

import android.content.Intent;
import android.net.Uri;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;

import io.reactivex.functions.Consumer;

public final class CallPhoneAuthCallback implements Consumer<Object> {
    public final JSAppDetailNewActivity activity;

    public CallPhoneAuthCallback(JSAppDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The value must be a non-null Boolean, because any other object fails the cast and null
        // fails the unboxing in the if.
        Boolean result = (Boolean) o;
        if (result) {
            activity.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:12345")));
        } else {
            ToastUtils.showShort(R.string.refusing_authorization);
        }
    }
}
