/*
 * Handles an event sent to the change-password screen by navigating back from that screen.
 */
package app.user.callback;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.product.appproject.user.activity.JSChangePwdActivity;

import io.reactivex.functions.Consumer;

public final class ChangePwdBackConsumer implements Consumer<Object> {
    public final JSChangePwdActivity activity;

    public ChangePwdBackConsumer(JSChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if the event is not an RxEventMsg, and then the back
        // navigation does not run.
        RxEventMsg msg = (RxEventMsg) o;
        activity.onBackPressed();
    }
}
