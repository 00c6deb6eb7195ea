/*
 * On click, opens a date-only picker for the real-name authentication screen. It hides the
 * keyboard, builds a fixed 1900–2099 range preset to now, and registers a
 * RealNameDateSelectListener bound to the same activity. A new picker is built on every click.
 */
package app.user.callback;

import android.view.View;

import com.eldero.android.complat.InputMethodUtils;
import com.eldero.android.product.appproject.user.activity.RealNameAuthenticationActivity;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Objects;

public final class RealNameDatePickerClickListener implements View.OnClickListener {

    public final RealNameAuthenticationActivity activity;

    public RealNameDatePickerClickListener(RealNameAuthenticationActivity realNameAuthenticationActivity) {
        this.activity = realNameAuthenticationActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null activity fails here, before the keyboard is touched.
        Objects.requireNonNull(activity);
        // The soft keyboard is closed first so it does not stay open over the picker.
        InputMethodUtils.hideSoftInput(activity);
        // Selectable range 1900-01-01 to 2099-12-31, preset to today.
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 11 is December.
        calendarStart.set(1900, 0, 1);
        calendarEnd.set(2099, 11, 31);
        Calendar calendar = Calendar.getInstance();
        // This rewrites year, month and day with their current values and leaves the time-of-day
        // fields unchanged, so the preset is the present moment.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        RealNameDateSelectListener listener = new RealNameDateSelectListener(activity);
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = activity;
        options.timeSelectListener = listener;
        // The six flags are year, month, day, hour, minute and second; only the date columns are
        // shown.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.isCenterLabel = false;
        options.textSizeSubmitCancel = 20;
        options.textContentCancel = "取消";
        options.textContentConfirm = "确定";
        options.textSizeTitle = 20;
        options.lineSpacingMultiplier = 1.8f;
        options.startDate = calendarStart;
        options.endDate = calendarEnd;
        // The preset must fall within the start and end dates set above, and today does.
        options.date = calendar;
        new TimePickerView(options).show();
    }
}
