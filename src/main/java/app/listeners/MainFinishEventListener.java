/*
 * RxJava consumer that finishes the main activity for each event it receives.
 */
package app.listeners;

import com.eldero.android.complat.RxEventMsg;
import com.eldero.android.product.appproject.main.MainActivity;

import io.reactivex.functions.Consumer;

public final class MainFinishEventListener implements Consumer {
    public final MainActivity activity;

    @Override
    public final void accept(Object t) {
        // Each value must be an RxEventMsg, otherwise the cast throws ClassCastException and
        // finish is never reached.
        RxEventMsg bus = (RxEventMsg) t;
        this.activity.finish();
    }

    public MainFinishEventListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
