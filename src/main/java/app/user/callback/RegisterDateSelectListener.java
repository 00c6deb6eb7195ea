package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import j.d.a.c.d_2;

import java.util.Date;

public final class RegisterDateSelectListener implements d_2 {
    public final JSRegisterActivity activity;

    public RegisterDateSelectListener(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Date date, View v) {
        // Only the picked date is forwarded. The view argument is dropped and null is passed.
        activity.onEndTimeSelected(date, null);
    }
}
