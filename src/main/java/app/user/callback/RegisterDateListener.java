package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.JSRegisterActivity;

import j.d.a.c.d_2;

import java.util.Date;

/**
 * Forwards the picked date; the activity receives null in place of the picker's view.
 */
public final class RegisterDateListener implements d_2 {

    public final JSRegisterActivity activity;

    public RegisterDateListener(JSRegisterActivity activity) {
        this.activity = activity;
    }

    @Override // j.d.a.c.d_2
    public void a(Date date, View view) {
        this.activity.onStartTimeSelected(date, null);
    }
}
