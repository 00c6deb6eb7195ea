/*
 * Builds a small tip dialog whose window has a transparent background and no dimming, so only the
 * layout's own box shows over the screen. The Builder collects an icon type and a text, and
 * create() inflates the layout and shows or hides the spinner and text views from those values.
 * Setters must run before create(), because the values are read only while the dialog is built.
 */
package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eldero.android.widget.R;

/**
 * Small centered tip box: an optional loading spinner above a short text.
 */
public class JmTipDialog extends Dialog {

    /** Shows a loading spinner. */
    public static final int ICON_TYPE_LOADING = 1;

    public JmTipDialog(Context context) {
        super(context);
        // Must run before setContentView, which create() calls later; the platform rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mIconType;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public JmTipDialog create() {
            // Defaults to a dialog that the back key can dismiss.
            return create(true);
        }

        public JmTipDialog create(boolean cancelable) {
            JmTipDialog dialog = new JmTipDialog(mContext);
            dialog.setContentView(R.layout.widgets_jm_tip_dialog);
            dialog.setCancelable(cancelable);
            // Only ICON_TYPE_LOADING shows the spinner; the default 0 or any other value hides it
            // with GONE, so it takes no space.
            dialog.findViewById(R.id.jm_tip_progress)
                    .setVisibility(mIconType == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
            TextView word = dialog.findViewById(R.id.jm_tip_word);
            word.setText(mTipWord);
            // A null or empty text hides the text view entirely, leaving a box with only the
            // spinner.
            word.setVisibility(TextUtils.isEmpty(mTipWord) ? View.GONE : View.VISIBLE);
            return dialog;
        }
    }
}
