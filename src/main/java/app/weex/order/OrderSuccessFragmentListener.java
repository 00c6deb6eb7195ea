/*
 * RxJava consumer that, for any event message, fires the OrderSuccess global event with an empty
 * map on the fragment's Weex instance; mInstance is read at event time and the message content is
 * ignored.
 */
package app.weex.order;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.weex.intent.AbsWeexFragment;

import java.util.HashMap;

public final class OrderSuccessFragmentListener implements io.reactivex.functions.Consumer<RxEventMsg> {
    public final AbsWeexFragment fragment;

    @Override
    public final void accept(RxEventMsg msg) {
        fragment.mInstance.fireGlobalEventCallback("OrderSuccess", new HashMap<String, Object>());
    }

    public OrderSuccessFragmentListener(AbsWeexFragment fragment) {
        this.fragment = fragment;
    }
}
