/*
 * RxJava Consumer that treats any emission as a back press on the household password auth
 * activity. The emitted value is discarded.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSPwdAuthHouseActivity;

import io.reactivex.functions.Consumer;

public final class PwdAuthHouseBackListener implements Consumer<Object> {

    public final JSPwdAuthHouseActivity activity;

    public PwdAuthHouseBackListener(JSPwdAuthHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        this.activity.onBackPressed();
    }
}
