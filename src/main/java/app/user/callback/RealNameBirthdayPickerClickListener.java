/*
 * Opens a year-month-day picker for the real-name authentication screen. It first hides the soft
 * keyboard, then limits choices to a fixed range and starts the picker on today's date. The picked
 * date goes to a RealNameDateListener bound to the activity.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.complat.InputMethodUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public final class RealNameBirthdayPickerClickListener implements View.OnClickListener {
    public final RealNameAuthenticationActivity activity;

    public RealNameBirthdayPickerClickListener(RealNameAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not cover the picker.
        InputMethodUtils.hideSoftInput(activity);
        Calendar calendarStart = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here and month 11 in the end bound give the
        // first day of the start year and the last day of the end year.
        calendarStart.set(1900, 0, 1);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(2099, 11, 31);
        Calendar calendar = Calendar.getInstance();
        // Setting today's year, month and day back onto a fresh calendar changes nothing,
        // including the time of day; the result is that the initial selection is today.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        RealNameDateListener listener = new RealNameDateListener(activity);
        PickerOptions builder = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        builder.context = this.activity;
        builder.timeSelectListener = listener;
        // The six flags turn on the year, month and day columns and turn off the hour, minute and
        // second columns.
        builder.type = new boolean[]{true, true, true, false, false, false};
        builder.isCenterLabel = false;
        builder.textSizeSubmitCancel = 20;
        builder.textContentCancel = "取消";
        builder.textContentConfirm = "确定";
        builder.textSizeTitle = 20;
        builder.lineSpacingMultiplier = 1.8F;
        builder.startDate = calendarStart;
        builder.endDate = calendarEnd;
        builder.date = calendar;
        // A new picker is built on every click, so each tap gets fresh bounds and a fresh starting
        // date.
        new TimePickerView(builder).show();
    }
}
