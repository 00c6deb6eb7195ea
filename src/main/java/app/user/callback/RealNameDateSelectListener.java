/*
 * Forwards a date chosen in a time picker to the real-name authentication activity's
 * onEndTimePicked. It passes null in place of the view the picker supplies.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class RealNameDateSelectListener implements OnTimeSelectListener {
    public final RealNameAuthenticationActivity activity;

    public RealNameDateSelectListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        activity.onEndTimePicked(date, null);
    }
}
