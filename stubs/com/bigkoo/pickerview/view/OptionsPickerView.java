/* Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView, not served by the Maven registry).
 * Up to three linked wheels: the second lists the entries under the first one's choice, the third those under the
 * second's. Confirm hands the three indices to options.optionsSelectListener. */
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /** The choices of each column; the second and third may be null. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
    }

    @Override
    View content() {
        LinearLayout row = new LinearLayout(options.context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics());
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(options.context);
            wheels[i].setTextSize(textSize);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fill(1));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fill(2));
        fill(0);
        return row;
    }

    private List<T> column(int i) {
        if (i == 0) {
            return items1;
        }
        int first = wheels[0].getValue();
        if (i == 1) {
            return items2 == null ? null : items2.get(first);
        }
        return items3 == null ? null : items3.get(first).get(wheels[1].getValue());
    }

    /** Fills column i and those after it from the current choices, each starting at its first entry. */
    private void fill(int i) {
        for (; i < wheels.length; i++) {
            List<T> list = column(i);
            boolean shown = list != null && !list.isEmpty();
            NumberPicker wheel = wheels[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setValue(0);
            wheel.setMaxValue(shown ? list.size() - 1 : 0);
            if (shown) {
                String[] names = new String[list.size()];
                for (int k = 0; k < names.length; k++) {
                    names[k] = String.valueOf(list.get(k));
                }
                wheel.setDisplayedValues(names);
            }
        }
    }

    @Override
    void onConfirm(View content) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), content);
        }
    }
}
