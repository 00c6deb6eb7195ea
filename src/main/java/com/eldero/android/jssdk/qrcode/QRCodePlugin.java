/*
 * Lets a page scan a QR code. execute stores the callback and then, on the UI thread, asks for
 * camera permission through RxPermissions; if the permission is granted, it starts the capture
 * activity for a result. The scanned text comes back through onActivityResult as the success
 * value, while a denial or any result other than OK is reported as an error. The permission
 * subscription is kept so that onDestroy can dispose of it.
 */
package com.eldero.android.jssdk.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import io.reactivex.disposables.Disposable;

/**
 * Describe : 调用二维码
 */
public class QRCodePlugin extends CordovaPlugin {

    /**
     * Holds the callback of the latest execute call; each call overwrites it, so a result goes to
     * whichever call came last.
     */
    public CallbackContext mCallbackContext;
    private Disposable mDisposable;

    private void getQRCode() {
        mDisposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        intentQRCode();
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                        mCallbackContext.error("permission denied");
                    }
                });
    }

    private void intentQRCode() {
        Intent intent = new Intent(cordova.getActivity(), CaptureActivity.class);
        // onActivityResult looks only at resultCode, so request code 1 is not compared when the
        // result comes back.
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if (!JssdkConfig.GOT_DEVICE_PLUGIN) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        this.mCallbackContext = callbackContext;
        if ("getQRCode".equals(action)) {
            // execute returns true at once; the answer reaches the page later through the stored
            // callback.
            cordova.getActivity().runOnUiThread(this::getQRCode);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // The scanned text is read from the "SCAN_RESULT" extra of the returned intent.
            mCallbackContext.success(intent.getStringExtra("SCAN_RESULT"));
        } else {
            mCallbackContext.error("cancelled");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }
}
