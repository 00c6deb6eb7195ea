/*
 * Closes the phone registration screen. It first posts a "closeRegister" event on the RxBus and
 * then runs the activity's back handling.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.complat.RxBus;
import com.eldero.android.product.appproject.user.activity.PhoneRushRegisterActivity;

import java.util.Objects;

public final class PhoneRushCloseClickListener implements View.OnClickListener {

    public final PhoneRushRegisterActivity activity;

    public PhoneRushCloseClickListener(PhoneRushRegisterActivity phoneRushRegisterActivity) {
        this.activity = phoneRushRegisterActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Objects.requireNonNull(activity);
        // The event is posted with a null payload before the back press, so bus subscribers
        // receive it while the activity is still in place.
        RxBus.getInstace().post("closeRegister", null);
        activity.onBackPressed();
    }
}
