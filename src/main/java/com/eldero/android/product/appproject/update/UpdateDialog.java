/*
 * Builds a generic centred dialog with an optional title, message and up to two buttons. onCreate
 * sets the window width to three quarters of the screen. The Builder collects texts and listeners.
 * create then inflates the view binding, fills it, decides which buttons show and wires their
 * clicks to the listeners, passing id 0 for negative and 1 for positive. The setContentView
 * overrides record whichever root view is installed in mContentView. Button clicks do not dismiss
 * the dialog themselves; closing is left to the listeners.
 */
package com.eldero.android.product.appproject.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.databinding.DialogUpdateBinding;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends Dialog {

    /**
     * Root view last handed to any setContentView overload, including the one create uses.
     */
    private View mContentView;

    public UpdateDialog(Context context) {
        this(context, R.style.BottomSheet);
    }

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width goes into the window attributes rather than the root view, so it applies to
        // whatever layout create installed. onCreate runs on first show, after create has set the
        // content.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置dialog占屏幕宽度百分比
            layoutParams.width = (int) (ScreenUtils.getScreenWidth() * .75);
            layoutParams.gravity = android.view.Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's own layout params, so the window
        // width set in onCreate governs the size.
        mContentView = getLayoutInflater().inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        super.setContentView(view, params);
    }

    public static class Builder {

        private final Context mContext;
        /**
         * Gets one entry per setNegativeButton or setPositiveButton call, so its size counts
         * calls. initButtons uses that count to pick which buttons show.
         */
        private final List<CharSequence> list = new ArrayList<>();
        private CharSequence mTitle;
        private DialogUpdateBinding binding;
        private CharSequence mPositive;
        private CharSequence mNegative;
        private CharSequence message;
        private OnPositiveListener mPositiveListener;
        private OnNegativeListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * No button calls hide both buttons. One call shows only that button: a lone
         * setNegativeButton makes onlyNegative true and hides positive. Two or more calls show
         * both.
         */
        private void initButtons() {
            if (list.size() == 0) {
                binding.dialogNegativeBtn.setVisibility(View.GONE);
                binding.dialogPositiveBtn.setVisibility(View.GONE);
            } else if (list.size() == 1) {
                boolean onlyNegative = mPositive == null && mNegative != null;
                binding.dialogNegativeBtn.setVisibility(onlyNegative ? View.VISIBLE : View.GONE);
                binding.dialogPositiveBtn.setVisibility(onlyNegative ? View.GONE : View.VISIBLE);
            } else {
                binding.dialogNegativeBtn.setVisibility(View.VISIBLE);
                binding.dialogPositiveBtn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same as create(true), so back press can close the dialog.
         */
        public UpdateDialog create() {
            return create(true);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnNegativeListener listener) {
            mNegative = text;
            list.add(mNegative);
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnPositiveListener listener) {
            mPositive = text;
            list.add(mPositive);
            mPositiveListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public UpdateDialog create(boolean cancelable) {
            UpdateDialog dialog = new UpdateDialog(mContext);
            // The binding is stored on the Builder and replaced on each create. initButtons reads
            // that field, so inflation has to happen before initButtons runs.
            binding = DialogUpdateBinding.inflate(dialog.getLayoutInflater());
            dialog.setCancelable(cancelable);

            dialog.setContentView(binding.getRoot());

            // When StringUtils.isEmpty reports the title or message empty, its view is collapsed
            // instead of leaving blank space.
            binding.dialogTilteTv.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            binding.dialogTilteTv.setText(mTitle);

            binding.dialogMsgTv.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            binding.dialogMsgTv.setText(message);

            binding.dialogNegativeBtn.setText(mNegative);
            binding.dialogPositiveBtn.setText(mPositive);

            initButtons();

            // The lambdas read the Builder's listener fields at tap time, so a listener set on the
            // Builder after create is still called. The last argument is always an empty string.
            binding.dialogNegativeBtn.setOnClickListener(v -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(0, mNegative.toString(), "");
                }
            });
            binding.dialogPositiveBtn.setOnClickListener(v -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(1, mPositive.toString(), "");
                }
            });

            return dialog;
        }


        public interface OnPositiveListener {
            void onClick(int id, String value1, String value2);
        }

        public interface OnNegativeListener {
            void onClick(int id, String value1, String value2);
        }
    }

}
