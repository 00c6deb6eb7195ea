package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;

import j.d.a.c.d_2;

import java.util.Date;

/**
 * Forwards the picked start date; the picker's view is dropped and the activity receives null
 * instead.
 */
public final class IdCardStartDateListener implements d_2 {

    public final IDCardValidityActivity activity;

    public IdCardStartDateListener(IDCardValidityActivity activity) {
        this.activity = activity;
    }

    @Override // j.d.a.c.d_2
    public void a(Date date, View view) {
        this.activity.onStartDateSelected(date, null);
    }
}
