package app.set.listeners;

import com.eldero.android.product.appproject.set.activity.SettingActivity;

import io.reactivex.functions.Consumer;

/**
 * RxJava consumer that calls SettingActivity.onBackPressed for any emitted value, so the
 * activity's back handling runs.
 */
public final class SettingBackListener implements Consumer<Object> {
    public final SettingActivity activity;

    public SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.onBackPressed();
    }
}
