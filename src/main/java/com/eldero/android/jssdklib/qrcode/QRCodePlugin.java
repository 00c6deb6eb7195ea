/*
 * Cordova plugin for the "getQRCode" action. It first checks the AppConfig device switch, then, on
 * the UI thread, checks camera permission and launches CaptureActivity, requesting the permission
 * first when it is missing. The permission result and the activity result both finish the call
 * through the inherited callbackContext: the scanned text on success, or an error string
 * otherwise.
 */
package com.eldero.android.jssdklib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class QRCodePlugin extends BaseCordovaPlugin {
    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        // With the switch off, the action is still claimed as handled, so Cordova does not reject
        // it as unknown; only a toast is shown and the JavaScript callback gets no result.
        if (!AppConfig.DEVICE_ENABLED) {   // 判断组件是否被禁用
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }
        if ("getQRCode".equals(action)) {
            // Permission requests and the activity start run on the UI thread, and returning true
            // right away leaves the callback pending until one of the result handlers runs.
            cordova.getActivity().runOnUiThread(this::checkPermissionAndScan);
            return true;
        }
        return false;
    }

    /**
     * 检测摄像头权限
     */
    private void checkPermissionAndScan() {
        // Below Android 6.0 (M), camera permission is granted at install time, so the scan starts
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cordova.hasPermission(Manifest.permission.CAMERA)) {
                startScanActivity();
            } else {
                // Request code 1 is the one matched in onRequestPermissionResult.
                cordova.requestPermission(this, 1, Manifest.permission.CAMERA);
            }
        } else {
            startScanActivity();
        }
    }

    /**
     * 执行 activityForResult 跳转到扫描界面
     */
    private void startScanActivity() {
        Intent intent = new Intent(cordova.getActivity(), CaptureActivity.class);
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // On OK, the SCAN_RESULT extra is passed to success as it is.
            callbackContext.success(intent.getStringExtra("SCAN_RESULT"));
        } else {
            callbackContext.error("取消扫描");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // The scan proceeds only for request code 1 with at least one result whose first entry is
        // granted; an empty results array counts as a denial.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanActivity();
        } else {
            ToastUtils.show("无法获取权限");
            callbackContext.error("无法获取权限");
        }
    }
}
