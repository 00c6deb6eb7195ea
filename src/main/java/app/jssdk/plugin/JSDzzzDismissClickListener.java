/*
 * Click listener that finishes its JSDzzzActivity on any click, ignoring the clicked view; it
 * behaves the same as JSDzzzCloseClickListener.
 */
package app.jssdk.plugin;

import android.view.View;

import com.eldero.android.product.application.revision.activity.JSDzzzActivity;

public final class JSDzzzDismissClickListener implements android.view.View.OnClickListener {

    public final JSDzzzActivity activity;

    public JSDzzzDismissClickListener(JSDzzzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

}
