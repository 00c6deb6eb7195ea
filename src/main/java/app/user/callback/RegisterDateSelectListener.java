/*
 * Forwards a date chosen in a time picker to JSRegisterActivity's onEndTimeSelected. It passes
 * null instead of the view the picker supplied, so that method must accept a null view.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class RegisterDateSelectListener implements OnTimeSelectListener {
    public final JSRegisterActivity activity;

    public RegisterDateSelectListener(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        activity.onEndTimeSelected(date, null);
    }
}
