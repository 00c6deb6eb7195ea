/*
 * RxJava Consumer that treats any emission as a back press on the household register activity. The
 * emitted value itself is discarded.
 */
package app.user.callback;

import com.eldero.android.product.appproject.user.activity.JSHouseholdRegisterActivity;

import io.reactivex.functions.Consumer;

public final class HouseholdRegisterBackListener implements Consumer<Object> {

    public final JSHouseholdRegisterActivity activity;

    public HouseholdRegisterBackListener(JSHouseholdRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object msg) {
        this.activity.onBackPressed();
    }
}
