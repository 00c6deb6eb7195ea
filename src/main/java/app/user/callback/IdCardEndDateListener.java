package app.user.callback;

import android.view.View;

import com.eldero.android.product.appproject.user.activity.IDCardValidityActivity;

import j.d.a.c.d_2;

import java.util.Date;

/**
 * Forwards the picked end date; the picker's view is replaced by null.
 */
public final class IdCardEndDateListener implements d_2 {

    public final IDCardValidityActivity activity;

    public IdCardEndDateListener(IDCardValidityActivity activity) {
        this.activity = activity;
    }

    @Override // j.d.a.c.d_2
    public void a(Date date, View view) {
        this.activity.onEndDateSelected(date, null);
    }
}
