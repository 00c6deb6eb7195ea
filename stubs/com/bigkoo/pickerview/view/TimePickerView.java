/* Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView, not served by the Maven registry).
 * A year-month-day picker within the options' range; confirm hands the date (at 00:00) to options.timeSelectListener. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    View content() {
        // Widget.DatePicker is the spinner (wheel) form, without the calendar.
        DatePicker picker = new DatePicker(options.context, null, 0, android.R.style.Widget_DatePicker);
        if (options.startDate != null) {
            picker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            picker.setMaxDate(options.endDate.getTimeInMillis());
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    void onConfirm(View content) {
        DatePicker picker = (DatePicker) content;
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(
                    new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime(), picker);
        }
    }
}
