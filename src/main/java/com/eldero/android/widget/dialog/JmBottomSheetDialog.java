/*
 * A Builder collects a title, an item array and a listener, and create inflates the sheet and adds
 * one row per item into its item container. Each row's click calls the listener with that item's
 * text and index, then dismisses the sheet. The cancel row dismisses through its own listener.
 * onCreate stretches the window to full width and pins it to the bottom of the screen.
 */
package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.widget.R;

import app.widget.dialog.BottomSheetDismissClickListener;

/**
 * Full-width sheet at the bottom of the screen: an optional title, one row per item and a cancel
 * row. Tapping an item reports its text and position, then closes the sheet.
 */
public class JmBottomSheetDialog extends Dialog {

    public JmBottomSheetDialog(Context context) {
        super(context, R.style.BottomSheet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(attrs);
        }
        setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        /**
         * Empty by default, so create without addItems adds no rows.
         */
        private String[] mItems = new String[0];
        private OnItemClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder addItems(String[] items) {
            // Keeps the given array itself; create reads it, and so does each row click later.
            mItems = items;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public JmBottomSheetDialog create() {
            JmBottomSheetDialog dialog = new JmBottomSheetDialog(mContext);
            dialog.setContentView(R.layout.widgets_jm_bottom_sheet);
            TextView title = dialog.findViewById(R.id.jm_sheet_title);
            title.setText(mTitle);
            // Hides the title when it is null or empty.
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            LinearLayout items = dialog.findViewById(R.id.jm_sheet_items);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < mItems.length; i++) {
                // Inflated against the items container without attaching, so the row's XML layout
                // params are kept; addView below attaches it.
                TextView item = (TextView) inflater.inflate(R.layout.widgets_jm_bottom_sheet_item, items, false);
                item.setText(mItems[i]);
                // Copy of i that the lambda can capture, since a lambda cannot capture the
                // changing loop variable; e.g. the third row reports position 2.
                int position = i;
                item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(mItems[position], position);
                    }
                    // Dismisses after the listener returns, and also when no listener was set.
                    dialog.dismiss();
                });
                items.addView(item);
            }
            dialog.findViewById(R.id.jm_sheet_cancel).setOnClickListener(new BottomSheetDismissClickListener(dialog));
            return dialog;
        }

        public interface OnItemClickListener {
            void onItemClick(String text, int position);
        }
    }
}
