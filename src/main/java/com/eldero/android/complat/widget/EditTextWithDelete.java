/*
 * Keeps a clear icon as the right compound drawable, in step with focus and text through a text
 * watcher and a focus listener. A touch release over that icon clears the text.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.eldero.android.R;

/**
 * Input field with a clear button at its right end, shown while it has focus and text.
 */
public class EditTextWithDelete extends EditText {

    public EditTextWithDelete(Context context) {
        this(context, null);
    }

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDelete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A later setOnFocusChangeListener by a caller replaces this one, and the icon then no
        // longer updates on focus changes.
        setOnFocusChangeListener((v, hasFocus) -> updateDelete());
    }

    private void updateDelete() {
        boolean show = hasFocus() && length() > 0;
        // All four sides are set at once, so left, top and bottom drawables from XML are cleared
        // on the first update.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.widgets_delete : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the clear button empties the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {
            // Example: width 600, right padding 20 and a 48-pixel icon make the hit area x above
            // 532; clearing fires onTextChanged, which hides the icon, and returning true skips
            // the normal EditText handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
