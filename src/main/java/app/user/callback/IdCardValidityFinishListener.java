package app.user.callback;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;

import q.b.a0.f_2;

/**
 * Any emitted value closes the activity with finish(), bypassing onBackPressed handling.
 */
public final class IdCardValidityFinishListener implements f_2 {

    public final IDCardValidityActivity activity;

    public IdCardValidityFinishListener(IDCardValidityActivity activity) {
        this.activity = activity;
    }

    @Override // q.b.a0.f_2
    public void a(Object msg) {
        this.activity.finish();
    }
}
