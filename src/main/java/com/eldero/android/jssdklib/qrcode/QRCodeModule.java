/*
 * Weex module that scans QR codes. qrScan stores the JavaScript callback, asks for camera
 * permission through RxPermissions and, once granted, launches CaptureActivity for a result.
 * onActivityResult reads the scanned text and returns it to the stored callback. When no callback
 * is stored, it opens the text instead, either as a Weex page or as a web page. The permission
 * subscription is kept so that it can be disposed when the host activity is destroyed.
 */
package com.eldero.android.jssdklib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.utils.JsResult;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 二维码扫描模块
 */

public class QRCodeModule extends WXModule {
    /**
     * Callback from the latest qrScan call; each new scan replaces it, and only this one receives
     * the scan result.
     */
    private JSCallback mCallback;
    /**
     * Permission-request subscription, disposed in onActivityDestroy so the grant handler does not
     * run after the activity is gone.
     */
    private Disposable mDisposable;


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @JSMethod
    public void qrScan(JSCallback callback) {
        mCallback = callback;
        Activity ac = (Activity) mWXSDKInstance.w();
        //获取授权
        mDisposable = new RxPermissions(ac).request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {    //用户已经同意该权限
                        intentQRCode(ac);
                    } else {
                        // On denial only a toast is shown, and the stored callback gets no result
                        // for this call.
                        ToastUtils.show("您已拒绝权限，无法使用二维码组件");
                    }

                });

    }

    /**
     * 跳转到扫描界面
     */
    private void intentQRCode(Activity ac) {
        Intent intent = new Intent(ac, CaptureActivity.class);
        // onActivityResult does not check this request code, so it reacts to any result delivered
        // to the module.
        ac.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            // An OK result with an empty SCAN_RESULT is treated as a cancel and only shown as a
            // toast.
            if (TextUtils.isEmpty(result)) {
                ToastUtils.show("已取消");
            } else {
                if (mCallback != null) {
                    mCallback.invoke(JsResult.success(result, "扫描成功！"));
                } else {
                    if (mWXSDKInstance.w() != null) {
                        Activity ac = (Activity) mWXSDKInstance.w();
                        if (result.contains(".js") || result.contains(".bundle.wx")) {
                            WXPageActivity.start(ac, result, "");
                        } else {
                            WebviewActivity.start(ac, result, "","","");
                        }
                    }
                }
            }

        } else if (mCallback != null) {
            // Non-OK results are reported as a fail result, but only when a callback is present.
            mCallback.invoke(JsResult.fail("取消扫描"));
        }
    }
}
