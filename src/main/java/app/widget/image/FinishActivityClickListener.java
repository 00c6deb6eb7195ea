/*
 * Click listener that closes the MultiImageSelectorActivity as a cancellation, reporting
 * RESULT_CANCELED to its caller and then finishing.
 */
package app.widget.image;

import android.app.Activity;
import android.view.View;

import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;

public final class FinishActivityClickListener implements View.OnClickListener {

    public final MultiImageSelectorActivity activity;

    public FinishActivityClickListener(MultiImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The result is set before finish() so that it is the one delivered to the caller.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
