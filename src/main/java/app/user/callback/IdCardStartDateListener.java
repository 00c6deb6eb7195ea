/*
 * Date picker callback that hands the chosen ID card start date to the validity activity.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class IdCardStartDateListener implements OnTimeSelectListener {

    public final IDCardValidityActivity activity;

    public IdCardStartDateListener(IDCardValidityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Null is passed in place of the picker's view, so onStartDateSelected receives no view in
        // its second parameter.
        this.activity.onStartDateSelected(date, null);
    }
}
