/* Stand-in for ph.a.SafeBridge of the "phcx businessmodule" safe-bridge SDK, which no registry serves.
 * The "android" object the bridge page calls to pick an image; the Activity gets the image in
 * onActivityResult under REQUEST_IMAGE. */
package ph.a;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

public class SafeBridge {

    public static final int REQUEST_IMAGE = 102;

    private final Activity activity;

    public SafeBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void chooseImage() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_IMAGE);
    }
}
