/*
 * Cordova plugin that starts an Alipay or WeChat payment through PayManager and reports the
 * outcome to JavaScript. execute keeps the callback and registers this plugin as PayManager's
 * result listener. getPermission then makes sure the app may write system settings before beginPay
 * hands the order to PayManager. When PayManager calls onAuthoedResult, the stored callback is
 * resolved with "success" or "fail".
 */
package com.eldero.android.product.base.jssdk.alipay;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zjsy.pay.PayManager;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AliPayPlugin extends CordovaPlugin implements PayManager.PayResultListener {

    private CallbackContext mCallbackContext;

    private Disposable mDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Only the latest callback is kept, so an earlier call still waiting for its result is
        // never answered.
        this.mCallbackContext = callbackContext;

        // PayManager is a shared instance, so the listener is set again on every call to point at
        // this plugin.
        PayManager.getInstance().setPayResultListener(this);
        if ("alipay".equals(action)) {
            String orderInfo = args.optString(0, "");
            String jsonString = args.optString(1, "");
            this.getPermission(0, orderInfo, jsonString, callbackContext);
        } else if ("wxpay".equals(action)) {
            String orderInfo = args.optString(0, "");
            String jsonString = args.optString(1, "");
            this.getPermission(1, orderInfo, jsonString, callbackContext);
        }
        // Returns true for every action, so an unrecognised action is reported as handled yet does
        // nothing.
        return true;
    }


    public void getPermission(int aliOrWx, String orderInfo, String jsonString, CallbackContext callbackContext) {
        this.cordova.getActivity().runOnUiThread(() -> {
            // From API 23, permission to write system settings is granted in a system screen
            // rather than at runtime. canWrite is checked and, if false, that screen is opened and
            // no payment starts; the action has to be invoked again after granting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean settingsCanWrite = Settings.System.canWrite(this.cordova.getActivity());
                if (!settingsCanWrite) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + this.cordova.getActivity().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.cordova.getActivity().startActivity(intent);
                } else {
                    beginPay(aliOrWx, orderInfo, jsonString, callbackContext);
                }
            } else {
                // Below API 23, RxPermissions asks for the permission. The subscription is stored
                // so onDestroy can dispose of it.
                mDisposable = new RxPermissions(this.cordova.getActivity()).request(Manifest.permission.WRITE_SETTINGS).subscribe(granted -> {
                    if (granted) {
                        beginPay(aliOrWx, orderInfo, jsonString, callbackContext);
                    } else {
                        // On refusal only a toast is shown, and the JavaScript callback receives
                        // nothing.
                        ToastUtils.show(R.string.refusing_authorization);
                    }
                });
            }
        });

    }


    private void beginPay(int aliOrWx, String orderInfo, String jsonString, CallbackContext callbackContext) {
        // Both the order info and the JSON string must be non-empty. A missing argument, read as
        // "" in execute, skips the payment without any callback.
        if (!"".equals(orderInfo) && !"".equals(jsonString)) {
            if (aliOrWx == 0) {
                PayManager.getInstance().aliPay(cordova.getActivity(), orderInfo, jsonString);
            } else if (aliOrWx == 1) {
                PayManager.getInstance().wxPay(cordova.getActivity(), orderInfo, jsonString);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null)
            mDisposable.dispose();
    }

    @Override
    public void onAuthoedResult(String result_code, String result_str) {
        // Result code "9000" or "0" counts as success and anything else as failure. Both go
        // through success(), so JavaScript tells them apart by the string, not by the error
        // callback.
        if ("9000".equals(result_code) || "0".equals(result_code)) {
            mCallbackContext.success("success");

        } else {
            mCallbackContext.success("fail");
        }
    }
}
