/*
 * RxJava Consumer that ignores the emitted value and triggers the forgot-password activity's back
 * navigation. Any emission therefore acts as a back press.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSForgetPwdActivity;

import io.reactivex.functions.Consumer;

public final class ForgetPwdBackListener implements Consumer<Object> {

    public final JSForgetPwdActivity activity;

    public ForgetPwdBackListener(JSForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        this.activity.onBackPressed();
    }
}
