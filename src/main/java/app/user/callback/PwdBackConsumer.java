/*
 * Handles an event sent to the JSPwdHouseActivity screen by navigating back from it.
 */
package app.user.callback;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.product.appproject.user.activity.JSPwdHouseActivity;

import io.reactivex.functions.Consumer;

public final class PwdBackConsumer implements Consumer<Object> {
    public final JSPwdHouseActivity activity;

    public PwdBackConsumer(JSPwdHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The cast throws ClassCastException if the event is not an RxEventMsg, and then the back
        // navigation is skipped.
        RxEventMsg msg = (RxEventMsg) o;
        activity.onBackPressed();
    }
}
