package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSPwdAuthHouseActivity;

import q.b.a0.f_2;

/**
 * Any emitted value triggers back navigation; the value itself is ignored here.
 */
public final class PwdAuthHouseBackListener implements f_2 {

    public final JSPwdAuthHouseActivity activity;

    public PwdAuthHouseBackListener(JSPwdAuthHouseActivity activity) {
        this.activity = activity;
    }

    @Override // q.b.a0.f_2
    public void a(Object msg) {
        this.activity.onBackPressed();
    }
}
