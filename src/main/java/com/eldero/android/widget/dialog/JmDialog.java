package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.widget.R;

/**
 * Centered alert with a title, a message, an optional input field and up to two buttons. A button
 * click reports to its listener, then closes the dialog.
 */
public class JmDialog extends Dialog {

    public JmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // 80% of the screen width, as AgreementDialog.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);
        }
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private boolean mHasEditText;
        private CharSequence mEditText;
        private CharSequence mPositive;
        private CharSequence mNegative;
        private OnPositiveListener mPositiveListener;
        private OnNegativeListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * Adds an input field; its text is handed to the listeners as content.
         */
        public Builder setEditText() {
            mHasEditText = true;
            return this;
        }

        /**
         * Adds an input field filled with text.
         */
        public Builder setEditText(CharSequence text) {
            mEditText = text;
            return setEditText();
        }

        public Builder setPositiveButton(CharSequence text, OnPositiveListener l) {
            mPositive = text;
            mPositiveListener = l;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnNegativeListener l) {
            mNegative = text;
            mNegativeListener = l;
            return this;
        }

        public JmDialog create() {
            return create(true);
        }

        /**
         * With cancelable false, back presses and outside taps do not close the dialog.
         */
        public JmDialog create(boolean cancelable) {
            JmDialog dialog = new JmDialog(mContext);
            dialog.setContentView(R.layout.widgets_jm_dialog);
            dialog.setCancelable(cancelable);
            TextView title = dialog.findViewById(R.id.jm_dialog_title);
            TextView message = dialog.findViewById(R.id.jm_dialog_message);
            EditText edit = dialog.findViewById(R.id.jm_dialog_edit);
            TextView positive = dialog.findViewById(R.id.jm_dialog_positive);
            TextView negative = dialog.findViewById(R.id.jm_dialog_negative);
            title.setText(mTitle);
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            message.setText(mMessage);
            message.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
            edit.setVisibility(mHasEditText ? View.VISIBLE : View.GONE);
            edit.setText(mEditText);
            if (mPositive != null) {
                positive.setText(mPositive);
            }
            positive.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    // The positive button reports 1, the negative button 0.
                    mPositiveListener.onClick(1, positive.getText().toString(), content(edit));
                }
                dialog.dismiss();
            });
            if (mNegative == null) {
                negative.setVisibility(View.GONE);
                dialog.findViewById(R.id.jm_dialog_divider).setVisibility(View.GONE);
            } else {
                negative.setText(mNegative);
                negative.setOnClickListener(v -> {
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(0, mNegative.toString(), content(edit));
                    }
                    dialog.dismiss();
                });
            }
            return dialog;
        }

        private String content(EditText edit) {
            return mHasEditText ? edit.getText().toString() : null;
        }

        /**
         * which is 1, text the button label, content the input text (null without an input field).
         */
        public interface OnPositiveListener {
            void onClick(int which, String text, String content);
        }

        /**
         * which is 0, text the button label, content the input text (null without an input field).
         */
        public interface OnNegativeListener {
            void onClick(int which, String text, String content);
        }
    }
}
