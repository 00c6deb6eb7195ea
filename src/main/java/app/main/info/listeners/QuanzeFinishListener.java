/*
 * Click handler that closes the QuanzeActivity it was built with by calling finish.
 */
package app.main.info.listeners;

import android.view.View;

import com.eldero.android.product.appproject.main.info.activity.QuanzeActivity;

public final class QuanzeFinishListener implements View.OnClickListener {

    public final QuanzeActivity activity;

    public QuanzeFinishListener(QuanzeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
