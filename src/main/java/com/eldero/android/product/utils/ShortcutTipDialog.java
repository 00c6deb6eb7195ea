/*
 * Shows a centered dialog about adding a home-screen shortcut, assembled through the nested
 * Builder. The Builder collects the title, content, button texts and listeners. create inflates
 * the layout, hides the empty pieces, and wires each button to call its listener and then dismiss.
 * onCreate widens the window when the dialog is created.
 */
package com.eldero.android.product.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;

import com.eldero.android.complat.ScreenUtils;
import app.liveness.ShortcutTipCheckListener;

public class ShortcutTipDialog extends Dialog {

    public ShortcutTipDialog(Context context) {
        // Without an explicit theme the dialog uses the BottomSheet style resource.
        this(context, R.style.BottomSheet);
    }

    public ShortcutTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 80 percent of the screen width, truncated to an int, so a 1080-pixel screen
            // gives 864; the attributes are only changed when a window exists.
            lp.width = (int) (0.8 * ScreenUtils.getScreenWidth());
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }


    public static class Builder {

        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mContent;
        private CharSequence mNegative;
        private CharSequence mPositive;

        private OnNegativeListener mNegativeListener;
        private OnPositiveListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
            // Title and content start with default text, so a caller that only sets buttons still
            // gets a complete message.
            mTitle = "添加桌面快捷方式";
            mContent = "若添加失败，请前往系统设置，为苏服办打开“创建桌面快捷方式”的权限";
        }

        public ShortcutTipDialog create() {
            // The no-argument form makes the dialog non-cancelable, so back presses and outside
            // taps do not close it.
            return create(false);
        }

        public Builder setContent(CharSequence content) {
            mContent = content;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnNegativeListener listener) {
            mNegative = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnPositiveListener listener) {
            mPositive = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public ShortcutTipDialog create(boolean cancelable) {
            ShortcutTipDialog dialog = new ShortcutTipDialog(mContext);
            dialog.setCancelable(cancelable);


            // Views are looked up only after the layout is set, because findViewById would return
            // null before this.
            dialog.setContentView(R.layout.dialog_shortcut_tip);


            TextView tilte = dialog.findViewById(R.id.dialog_tilte_tv);
            // An empty title hides the view entirely, while the content is always set and stays
            // visible even when empty.
            tilte.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            tilte.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tilte.setText(mTitle);

            TextView subTilte = dialog.findViewById(R.id.dialog_subtilte_tv);
            subTilte.setText(mContent);

            Button cancel = dialog.findViewById(R.id.dialog_negative_btn);
            Button confirm = dialog.findViewById(R.id.dialog_positive_btn);

            // Each button shows only when it has text, so a listener registered with empty text
            // sits on a hidden button.
            cancel.setVisibility(StringUtils.isEmpty(mNegative) ? View.GONE : View.VISIBLE);
            cancel.setText(mNegative);
            confirm.setVisibility(StringUtils.isEmpty(mPositive) ? View.GONE : View.VISIBLE);
            confirm.setText(mPositive);

            // The divider shows only when both button texts are non-empty; if either is missing it
            // is hidden.
            dialog.findViewById(R.id.dialog_vertical_divier_view).setVisibility(StringUtils.isEmpty(mNegative) || StringUtils.isEmpty(mPositive) ? View.GONE : View.VISIBLE);

            CheckBox checkBox = dialog.findViewById(R.id.dialog_agree_check);
            // Check changes go to one shared listener instance, not to the Builder's listeners.
            checkBox.setOnCheckedChangeListener(ShortcutTipCheckListener.INSTANCE);

            cancel.setOnClickListener(v -> {

                if (mNegativeListener != null) {
                    // The negative button reports which as 0 and the positive button as 1, each
                    // with its own text.
                    mNegativeListener.onClick(0, mNegative.toString());
                }

                // Dismissal follows the listener call and happens whether or not a listener was
                // set.
                dialog.dismiss();

            });

            confirm.setOnClickListener(v -> {

                if (mPositiveListener != null) {
                    mPositiveListener.onClick(1, mPositive.toString());
                }

                dialog.dismiss();

            });
            return dialog;
        }
    }

    public interface OnNegativeListener {
        void onClick(int which, String text);
    }

    public interface OnPositiveListener {
        void onClick(int which, String text);
    }
}
