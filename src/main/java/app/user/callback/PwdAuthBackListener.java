package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSPwdAuthActivity;

import q.b.a0.f_2;

/**
 * Any emitted value triggers back navigation; the value itself is ignored.
 */
public final class PwdAuthBackListener implements f_2 {

    public final JSPwdAuthActivity activity;

    public PwdAuthBackListener(JSPwdAuthActivity activity) {
        this.activity = activity;
    }

    @Override // q.b.a0.f_2
    public void a(Object msg) {
        this.activity.onBackPressed();
    }
}
