package app.user.callback;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

public final class RegisterFinishConsumer implements q.b.a0.f_2 {
    public final JSRegisterActivity activity;

    public RegisterFinishConsumer(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        // Any event that is not an RxEventMsg throws ClassCastException here, and the activity
        // stays open.
        RxEventMsg msg = (RxEventMsg) o;
        activity.onBackPressed();
    }
}
