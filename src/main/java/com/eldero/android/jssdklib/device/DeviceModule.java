/*
 * Weex module that answers JavaScript queries for the device UUID, network type, model and
 * platform name, all through one success helper. Only deviceUUID is asynchronous: it asks for
 * READ_PHONE_STATE through RxPermissions and replies when the grant arrives. Its subscription is
 * kept in mDisposable so that onActivityDestroy can dispose it.
 */
package com.eldero.android.jssdklib.device;

import android.app.Activity;
import android.os.Build;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.utils.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * @des 设备相关类组件：包括networkStatus，deviceType，deviceModel，deviceUUID
 */

public class DeviceModule extends WXModule {

    /**
     * Holds the most recent deviceUUID permission subscription so that it can be disposed when the
     * activity is destroyed.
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
    public void deviceUUID(JSCallback callback) {
        if (mWXSDKInstance.getContext() != null) {
            // RxPermissions is built from the Activity, so the context has to be one here.
            Activity activity = (Activity) mWXSDKInstance.getContext();
            mDisposable = new RxPermissions(activity)
                    .request(new String[]{"android.permission.READ_PHONE_STATE"})
                    .subscribe(granted -> {
                        if (granted) {
                            success(PhoneUtils.getUUID(), "设备uuid", callback);
                        } else {
                            // On denial only a toast shows, and the callback is never invoked.
                            ToastUtils.showShort("您已拒绝权限，无法使用该组件");
                        }
                    });
        }
    }

    @JSMethod
    public void networkStatus(JSCallback callback) {
        success(NetworkUtils.getNetworkType(), "网络状态", callback);
    }

    @JSMethod
    public void deviceModel(JSCallback callback) {
        success(Build.MODEL, "设备型号", callback);
    }

    @JSMethod
    public void deviceType(JSCallback callback) {
        // Always reports the fixed string android, with the same message text that deviceModel
        // uses.
        success("android", "设备型号", callback);
    }

    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(data, msg));
        }
    }

}
