/* Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (Android-PickerView, not served by the Maven registry).
 * Receives the date a TimePickerView's user confirmed. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
