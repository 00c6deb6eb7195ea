/*
 * RxJava consumer that, for any event message, fires the OrderSuccess global event with an empty
 * map on the activity's Weex instance; mInstance is read at event time and the message content is
 * ignored.
 */
package app.weex.order;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.weex.intent.AbsWeexActivity;

import java.util.HashMap;

public final class OrderSuccessActivityListener implements io.reactivex.functions.Consumer<RxEventMsg> {
    public final AbsWeexActivity acitivity;

    @Override
    public final void accept(RxEventMsg msg) {
        acitivity.mInstance.fireGlobalEventCallback("OrderSuccess", new HashMap<String, Object>());
    }

    public OrderSuccessActivityListener(AbsWeexActivity acitivity) {
        this.acitivity = acitivity;
    }
}
