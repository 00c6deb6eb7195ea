/*
 * RxJava Consumer that finishes the ID card validity activity on any emission and ignores the
 * value. It calls finish() directly, so back-press handling is skipped.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;

import io.reactivex.functions.Consumer;

public final class IdCardValidityFinishListener implements Consumer<Object> {

    public final IDCardValidityActivity activity;

    public IdCardValidityFinishListener(IDCardValidityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        this.activity.finish();
    }
}
