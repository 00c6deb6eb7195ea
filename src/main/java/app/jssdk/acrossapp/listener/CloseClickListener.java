/*
 * Closes the given across-app activity on any click of the view this listener is attached to; the
 * clicked view itself is ignored.
 */
package app.jssdk.acrossapp.listener;

import android.view.View;

import com.eldero.android.product.appproject.jssdklib.user.WebviewAcrossAppActivity;

/**
 * app.jssdk.acrossapp.listener.CloseClickListener
 */
public final class CloseClickListener implements View.OnClickListener {
    public final WebviewAcrossAppActivity activity;

    public CloseClickListener(WebviewAcrossAppActivity webviewAcrossAppActivity) {
        this.activity = webviewAcrossAppActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
