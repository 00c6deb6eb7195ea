package app.listeners;

import com.eldero.android.product.appproject.main.JSLoginActivity;

import io.reactivex.functions.Consumer;

/**
 * Closes the login activity whenever any value arrives. The value itself is ignored.
 */
public final class JSLoginFinishListener implements Consumer {
    public final JSLoginActivity activity;

    @Override
    public final void accept(Object t) {
        this.activity.finish();
    }

    public JSLoginFinishListener(JSLoginActivity jSLoginActivity) {
        this.activity = jSLoginActivity;
    }
}
