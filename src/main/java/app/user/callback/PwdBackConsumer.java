package app.user.callback;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.product.appproject.user.activity.JSPwdHouseActivity;

public final class PwdBackConsumer implements q.b.a0.f_2 {
    public final JSPwdHouseActivity activity;

    public PwdBackConsumer(JSPwdHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        // The cast throws ClassCastException for any other event type, so back is never reached.
        RxEventMsg msg = (RxEventMsg) o;
        activity.onBackPressed();
    }
}
