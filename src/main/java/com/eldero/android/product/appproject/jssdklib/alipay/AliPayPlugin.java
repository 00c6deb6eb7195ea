/*
 * Bridges a page's "pay" calls to the payment manager singleton for two wallet types. execute
 * registers this plugin as the manager's result callback and keeps the latest callback context.
 * getPermission then, on the UI thread, checks or requests the write-settings permission before
 * beginPay copies the order string and pay type onto the singleton and starts a worker task on it.
 * The task reports back through onAuthoedResult, which answers whichever callback context execute
 * stored last.
 */
package com.eldero.android.product.appproject.jssdklib.alipay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.pay.AliOrderTask;
import app.pay.PayManager;
import app.pay.PayManager.AuthResultCallback;
import app.pay.WxOrderTask;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import io.reactivex.disposables.Disposable;

public class AliPayPlugin extends CordovaPlugin implements AuthResultCallback {
    private CallbackContext mCallbackContext;
    private Disposable mDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // Set on every call, so results are routed to this instance and, through mCallbackContext,
        // to the newest call's context.
        PayManager.getInstance().callback = this;
        String message = args.optString(0, "");
        String messageType = args.optString(1, "");
        // Any other action or message type still returns true without answering, so the page is
        // never told the call was not handled.
        if ("pay".equals(action)) {
            if ("alipay".equals(messageType)) {

                getPermission(0, args.optString(0, ""), args.optString(1, ""), callbackContext);
            } else if ("wxpay".equals(messageType)) {
                getPermission(1, args.optString(0, ""), args.optString(1, ""), callbackContext);
            }
        }
        return true;
    }

    public void getPermission(int type, String payload, String payTYpe, CallbackContext callbackContext) {
        this.cordova.getActivity().runOnUiThread(() -> {
            // From API 23 the write-settings state is only checked. If it is not granted, the
            // system settings screen opens and no payment starts, so the page must call again
            // after the user grants it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //本地权限请求 针对android6.0及以上
                if (!Settings.System.canWrite(cordova.getActivity())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + cordova.getActivity().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    cordova.getActivity().startActivity(intent);
                } else {
                    beginPay(type, payload, payTYpe, callbackContext);
                }
            } else {
                // Below API 23 the permission goes through RxPermissions, and the subscription is
                // kept so onDestroy can dispose it.
                mDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.WRITE_SETTINGS).subscribe(
                        granted -> {
                            if (granted) {//申请成功
                                beginPay(type, payload, payTYpe, callbackContext);
                            } else {//申请失败
                                ToastUtils.showShort(R.string.refusing_authorization);
                            }
                        });
            }
        });

    }

    private void beginPay(int type, String payload, String payTYpe, CallbackContext callbackContext) {
        // If either string is empty, nothing starts and the callback is never answered.
        if (!("".equals(payload) || "".equals(payTYpe))) {
            // Type 0 uses loginThread and AliOrderTask, and type 1 uses payThread and WxOrderTask.
            // Both write orderInfo and payType first and pass the order string to the task under
            // the key "param".
            if (type == 0) {
                PayManager starter = PayManager.getInstance();
                Activity activity = cordova.getActivity();
                starter.orderInfo = payload;
                starter.payType = payTYpe;
                HashMap<String, String> map = new HashMap<>();
                map.put("param", starter.orderInfo);
                // 只启动一次支付线程
                if (starter.loginThread == null) {
                    starter.loginThread = new Thread(new AliOrderTask(starter, map, activity));
                    starter.loginThread.start();
                }
            } else if (type == 1) {
                PayManager starter = PayManager.getInstance();
                Activity activity = cordova.getActivity();
                starter.orderInfo = payload;
                starter.payType = payTYpe;
                HashMap<String, String> map = new HashMap<>();
                map.put("param", starter.orderInfo);
                // While payThread is non-null no new thread starts, but payload and payType on
                // the singleton are still overwritten.
                if (starter.payThread == null) {
                    starter.payThread = new Thread(new WxOrderTask(starter, map, activity));
                    starter.payThread.start();
                }
            }
        }
    }

    /**
     * Every status is answered through success(), so the page tells outcomes apart only by the
     * "success" or "fail" string; for example, status "4000" gives "fail".
     */
    @Override
    public void onAuthoedResult(String resultStatus, String resultInfo) {
        //  9000 和 0 都表示成功
        if ("9000".equals(resultStatus)) {
            mCallbackContext.success("success");
        } else if ("0".equals(resultStatus)) {
            mCallbackContext.success("success");
        } else {
            mCallbackContext.success("fail");
        }
    }

    /**
     * Disposes only the pre-API-23 permission subscription; onDestroy does nothing to a pay thread
     * that has already started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
