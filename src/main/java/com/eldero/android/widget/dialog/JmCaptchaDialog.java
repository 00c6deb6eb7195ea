/*
 * A Builder wires a dialog whose code text view holds a random four-character code from newCode,
 * and whose confirm button compares the typed text with it. On a match the listener runs and the
 * dialog closes. Otherwise the input is cleared, an error shows and a new code replaces the old
 * one. The current code is kept only in the text view, so each check reads it back from there.
 */
package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.widget.R;

import java.security.SecureRandom;

import app.widget.dialog.CaptchaDismissClickListener;

/**
 * Asks the user to type a random four-character code. The confirm listener runs only when the
 * input matches (ignoring case); a wrong input or a tap on the code shows a new one.
 */
public class JmCaptchaDialog extends Dialog {

    /**
     * 32 symbols to draw from, so a four-character code has 32^4 = 1,048,576 possible values.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public JmCaptchaDialog(Context context) {
        super(context);
        // Must come before setContentView, which build calls later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // nextInt(32) returns 0 to 31, each a valid index into CHARS, all equally likely.
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return code.toString();
    }

    public static class Builder {
        private final Context mContext;
        private OnPositiveListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOnConfirm(OnPositiveListener listener) {
            mListener = listener;
            return this;
        }

        public JmCaptchaDialog build() {
            JmCaptchaDialog dialog = new JmCaptchaDialog(mContext);
            dialog.setContentView(R.layout.widgets_jm_captcha_dialog);
            TextView code = dialog.findViewById(R.id.captcha_code);
            EditText input = dialog.findViewById(R.id.captcha_input);
            code.setText(newCode());
            // Tapping the code swaps in a new one; the old code no longer matches.
            code.setOnClickListener(v -> code.setText(newCode()));
            dialog.findViewById(R.id.captcha_cancel).setOnClickListener(new CaptchaDismissClickListener(dialog));
            dialog.findViewById(R.id.captcha_confirm).setOnClickListener(v -> {
                // Trims the input and ignores case, so " ab3k " matches the code "AB3K".
                if (input.getText().toString().trim().equalsIgnoreCase(code.getText().toString())) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                    dialog.dismiss();
                } else {
                    input.setText("");
                    input.setError(mContext.getString(R.string.widgets_captcha_wrong));
                    // A wrong try always gets a new code, so the same code cannot be guessed again
                    // and again.
                    code.setText(newCode());
                }
            });
            return dialog;
        }

        public interface OnPositiveListener {
            void onClick();
        }
    }
}
