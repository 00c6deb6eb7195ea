package app.listeners;

import com.eldero.android.product.appproject.main.JSLoginActivity;

import io.reactivex.functions.Consumer;

/**
 * Closes the login activity with RESULT_OK whenever any value arrives. The value itself is ignored.
 */
public final class JSLoginFinishListener implements Consumer {
    public final JSLoginActivity activity;

    @Override
    public final void accept(Object t) {
        this.activity.setResult(android.app.Activity.RESULT_OK);
        this.activity.finish();
    }

    public JSLoginFinishListener(JSLoginActivity jSLoginActivity) {
        this.activity = jSLoginActivity;
    }
}
