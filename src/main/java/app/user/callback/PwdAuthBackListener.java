/*
 * RxJava Consumer that treats any emission as a back press on the password auth activity. The
 * emitted value is discarded.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSPwdAuthActivity;

import io.reactivex.functions.Consumer;

public final class PwdAuthBackListener implements Consumer<Object> {

    public final JSPwdAuthActivity activity;

    public PwdAuthBackListener(JSPwdAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        this.activity.onBackPressed();
    }
}
