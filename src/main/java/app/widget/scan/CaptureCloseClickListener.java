/*
 * Click listener that closes the CaptureActivity it was given by calling finish(), whichever view
 * was clicked; no result is set here.
 */
package app.widget.scan;

import android.view.View;

import com.eldero.android.widget.qrcode.activity.CaptureActivity;

public final class CaptureCloseClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public CaptureCloseClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
