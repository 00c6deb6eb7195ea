package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import j.d.a.c.d_2;

import java.util.Date;

public final class RealNameDateSelectListener implements d_2 {
    public final RealNameAuthenticationActivity activity;

    public RealNameDateSelectListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date, View v) {
        // Only the picked date is forwarded. The picker's view argument is dropped and null is
        // passed instead.
        activity.onEndTimePicked(date, null);
    }
}
