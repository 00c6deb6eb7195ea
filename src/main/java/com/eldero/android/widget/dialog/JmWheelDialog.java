/*
 * Shows a full-width dialog pinned to the bottom edge that holds a NumberPicker used as a single
 * wheel of strings. The Builder stores a title, the items, a start index and a listener. create()
 * sets the wheel's range to the item indices, so the picker's value is directly the array
 * position. The submit button hands both the string and that position to the listener, then
 * dismisses. Cancel dismisses through a shared click listener, and onCreate lets a tap outside
 * cancel too.
 */
package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldero.android.widget.R;

import app.widget.dialog.WheelDismissClickListener;

/**
 * Bottom sheet with one wheel of items; confirming reports the item under the wheel's center.
 */
public class JmWheelDialog extends Dialog {

    public JmWheelDialog(Context context) {
        super(context, R.style.BottomSheet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Full width plus bottom gravity makes the window sit as a strip along the bottom
            // edge.
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(attrs);
        }
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Starts as an empty array rather than null, so create() and the submit handler can read
         * its length directly.
         */
        private String[] mItems = new String[0];
        private OnItemClickListener mListener;
        private CharSequence mTitle;
        private int mSelectedIndex;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setSelectedIndex(int index) {
            mSelectedIndex = index;
            return this;
        }

        public Builder addItems(String[] items) {
            mItems = items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public JmWheelDialog create() {
            JmWheelDialog dialog = new JmWheelDialog(mContext);
            dialog.setContentView(R.layout.widgets_jm_wheel_dialog);
            NumberPicker wheel = dialog.findViewById(R.id.jm_wheel);
            // With no items the wheel keeps its default range and no strings are mapped; the
            // submit handler's length check then skips the listener.
            if (mItems.length > 0) {
                wheel.setDisplayedValues(mItems);
                // The range must match the array: three items give min 0 and max 2, so a wheel
                // value of 1 is reported as mItems[1] and position 1.
                wheel.setMinValue(0);
                wheel.setMaxValue(mItems.length - 1);
                // mSelectedIndex defaults to 0, the first item; NumberPicker clamps a value
                // outside its min and max.
                wheel.setValue(mSelectedIndex);
            }
            ((TextView) dialog.findViewById(R.id.jm_wheel_title)).setText(mTitle);
            // Without wrapping, scrolling stops at the first and last item instead of cycling
            // round.
            wheel.setWrapSelectorWheel(false);
            // Blocking descendant focus keeps the picker's inner edit field from taking focus and
            // opening the keyboard, so the wheel can only be scrolled.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            dialog.findViewById(R.id.jm_wheel_cancel).setOnClickListener(new WheelDismissClickListener(dialog));
            dialog.findViewById(R.id.jm_wheel_submit).setOnClickListener(v -> {
                // The lambda reads the Builder's fields when submit is tapped, so a listener set
                // after create() is still used.
                if (mListener != null && mItems.length > 0) {
                    mListener.onItemClick(mItems[wheel.getValue()], wheel.getValue());
                }
                // Dismisses whether or not a listener ran.
                dialog.dismiss();
            });
            return dialog;
        }

        public interface OnItemClickListener {
            void onItemClick(String text, int position);
        }
    }
}
