/*
 * Date picker callback that hands the chosen date to the register activity's onStartTimeSelected.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class RegisterDateListener implements OnTimeSelectListener {

    public final JSRegisterActivity activity;

    public RegisterDateListener(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Null is passed in place of the picker's view, so the activity receives no view in its
        // second parameter.
        this.activity.onStartTimeSelected(date, null);
    }
}
