/* Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Android-PickerView, not served by the Maven registry).
 * The settings a TimePickerView or OptionsPickerView is built from, set by the callers field by field. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Time columns: year, month, day, hours, minutes, seconds. This stand-in shows year, month and day. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Preset date and the selectable range; null means today and no bound. */
    public Calendar date, startDate, endDate;
    /** Button texts; null means the system's OK and Cancel. */
    public String textContentConfirm, textContentCancel;
    /** Button text colours; 0 keeps the theme's colour. */
    public int textColorConfirm, textColorCancel;
    /** Text sizes in sp. */
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCenterLabel = true;
    /** Where the library would attach the picker; this stand-in always shows it as a dialog. */
    public ViewGroup decorView;

    /** The kind of picker is decided by the view class that takes these options. */
    public PickerOptions(int pickerType) {
    }
}
