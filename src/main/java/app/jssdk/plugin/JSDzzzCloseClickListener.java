/*
 * Click listener holding a JSDzzzActivity; any click on the view it is attached to finishes that
 * activity, whichever view was clicked.
 */
package app.jssdk.plugin;

import android.view.View;

import com.eldero.android.product.application.revision.activity.JSDzzzActivity;

public final class JSDzzzCloseClickListener implements android.view.View.OnClickListener {

    public final JSDzzzActivity activity;

    public JSDzzzCloseClickListener(JSDzzzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
