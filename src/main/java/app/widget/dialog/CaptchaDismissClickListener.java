/*
 * Click listener that closes the JmCaptchaDialog it was built with, whichever view was clicked;
 * one instance can serve several views.
 */
package app.widget.dialog;

import android.view.View;

import com.eldero.android.widget.dialog.JmCaptchaDialog;

public final class CaptchaDismissClickListener implements View.OnClickListener {
    public final JmCaptchaDialog dialog;

    public CaptchaDismissClickListener(JmCaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
