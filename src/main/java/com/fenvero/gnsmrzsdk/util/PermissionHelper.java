/*
 * Keeps a static activity and callback: init sets both, and attach replaces only the activity.
 * request() checks the camera, audio and storage permissions and either calls onGranted at once or
 * asks for all three. The host activity must forward its permission result to
 * onRequestPermissionsResult, which calls onGranted only when every requested permission was
 * granted and shows a toast otherwise.
 */
package com.fenvero.gnsmrzsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * 唇语录像所需的相机、录音和存储权限：都已获准时回调 onGranted，否则向用户申请，结果在 onRequestPermissionsResult
 */
public class PermissionHelper {
    /**
     * Fixed request code that tells this helper's result apart from other requests the host may
     * make.
     */
    private static final int REQUEST_CODE = 0x4a4c;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static Activity activity;
    private static PermissionGrantedCallback callback;

    public interface PermissionGrantedCallback {
        void onGranted();
    }

    public static void init(Activity target, PermissionGrantedCallback granted) {
        activity = target;
        callback = granted;
    }

    public static void attach(Activity target) {
        activity = target;
    }

    public static void request() {
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // Asks for the full list, not just the missing permissions; ones already granted
                // come back granted without prompting again.
                activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
                return;
            }
        }
        callback.onGranted();
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // An empty result array means the request was interrupted, so nothing happens and the flow
        // can be retried.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // One denial is enough to stop, and onGranted does not run.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请允许使用相机、录音和存储后再认证", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        callback.onGranted();
    }
}
