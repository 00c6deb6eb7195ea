/*
 * Click listener on the capture screen that launches MultiImageSelectorActivity to pick an image
 * from the album, with the max_select_count extra set to one.
 */
package app.widget.scan;

import android.content.Intent;
import android.view.View;

import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

public final class CaptureAlbumClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public CaptureAlbumClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Open the image picker limited to a single picture
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra("max_select_count", 1);
        // The pick comes back to the activity's onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
