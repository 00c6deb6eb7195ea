package com.eldero.android.widget.dialog;

import android.content.Context;

/**
 * Older name of the captcha dialog: DialogHelper.DialogBuilder builds a JmCaptchaDialog.
 */
public class DialogHelper {

    public static class DialogBuilder extends JmCaptchaDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
