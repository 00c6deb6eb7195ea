/* Stand-in for the identity SDK's face capture (SenseTime SenseID silent liveness with its licence file), which no
 * registry serves. The liveness engine is not rebuilt and its licence check stays in force: the stand-in's licence
 * check always refuses, so the capture ends with RESULT_CANCELED and no image. */
package cn.zaltalor.sdk.wiiauth.senseid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class FaceCapture extends Activity {
    private static byte[] capturedImage;

    public static void start(Activity activity, int requestCode) {
        capturedImage = null;
        activity.startActivityForResult(new Intent(activity, FaceCapture.class), requestCode);
    }

    /** The last captured face image (JPEG), or null. */
    public static byte[] getCapturedImage() {
        return capturedImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "活体检测授权校验失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
