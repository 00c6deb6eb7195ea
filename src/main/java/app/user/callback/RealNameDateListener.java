/*
 * Date picker callback that hands the chosen date to the real-name authentication activity's
 * onStartTimePicked.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

public final class RealNameDateListener implements OnTimeSelectListener {

    public final RealNameAuthenticationActivity activity;

    public RealNameDateListener(RealNameAuthenticationActivity realNameAuthenticationActivity) {
        this.activity = realNameAuthenticationActivity;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Null is passed in place of the picker's view, so the activity receives no view in its
        // second parameter.
        this.activity.onStartTimePicked(date, null);
    }
}
