package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import j.d.a.c.d_2;

import java.util.Date;

/**
 * Forwards the picked date to the activity; the picker's view is replaced by null.
 */
public final class RealNameDateListener implements d_2 {

    public final RealNameAuthenticationActivity activity;

    public RealNameDateListener(RealNameAuthenticationActivity realNameAuthenticationActivity) {
        this.activity = realNameAuthenticationActivity;
    }

    @Override // j.d.a.c.d_2
    public void a(Date date, View view) {
        this.activity.onStartTimePicked(date, null);
    }
}
