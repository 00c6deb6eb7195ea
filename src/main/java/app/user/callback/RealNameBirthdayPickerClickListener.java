package app.user.callback;

import android.view.View;

import com.eldero.android.complat.InputMethodUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import j.d.a.b.a;
import j.d.a.e.e_2;

import java.util.Calendar;

public final class RealNameBirthdayPickerClickListener implements View.OnClickListener {
    public final RealNameAuthenticationActivity activity;

    public RealNameBirthdayPickerClickListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodUtils.hideSoftInput(activity);
        Calendar calendarStart = Calendar.getInstance();
        // Calendar months are zero-based, so this range runs from 1 January 1900 to 31 December
        // 2099.
        calendarStart.set(1900, 0, 1);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(2099, 11, 31);
        Calendar calendar = Calendar.getInstance();
        // Set to today's date. set() leaves the hour, minute and second at their current values.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        RealNameBirthdaySelectListener listener = new RealNameBirthdaySelectListener(activity);
        a builder = new a(2);
        builder.l = this.activity;
        builder.b = listener;
        builder.f = new boolean[]{true, true, true, false, false, false};
        builder.x = false;
        builder.s = 20;
        builder.n = "取消";
        builder.m = "确定";
        builder.t = 20;
        builder.w = 1.8F;
        builder.h = calendarStart;
        builder.i = calendarEnd;
        builder.g = calendar;
        new e_2(builder).h();
    }
}
