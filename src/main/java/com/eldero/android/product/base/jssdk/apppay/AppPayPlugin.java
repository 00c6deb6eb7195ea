/*
 * Cordova plugin that sends a payment request through UnifyPayPlugin for the action "pay". The
 * second argument chooses the channel and the first carries the pay data. The outcome is not read
 * back; onResume answers the stored callback.
 */
package com.eldero.android.product.base.jssdk.apppay;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AppPayPlugin extends CordovaPlugin {

    private CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // A missing argument reads as "". For the second argument that matches neither channel
        // name, so no request is sent.
        String orderInfo = args.optString(0, "");
        String jsonString = args.optString(1, "");
        if ("pay".equals(action)) {
            if ("alipay".equals(jsonString)) {
                payAliPay(orderInfo);
            } else if ("wxpay".equals(jsonString)) {
                payWX(orderInfo);
            }
        }
        return true;
    }

    @Override
    public void onResume(boolean multitasking) {
        // No payment result is read from the SDK. Coming back to the activity resolves the stored
        // callback with "fail", never with "success".
        super.onResume(multitasking);
        mCallbackContext.success("fail");
    }

    private void payAliPay(String data) {
        UnifyPayRequest paymentData = new UnifyPayRequest();
        // Channel code "02" is used for the "alipay" choice and "01" for "wxpay" in payWX. payData
        // is passed through unchanged.
        paymentData.payChannel = "02";
        paymentData.payData = data;
        UnifyPayPlugin.getInstance(cordova.getActivity()).sendPayRequest(paymentData);
    }


    private void payWX(String data) {
        UnifyPayRequest paymentData = new UnifyPayRequest();
        paymentData.payChannel = "01";
        paymentData.payData = data;
        UnifyPayPlugin.getInstance(cordova.getActivity()).sendPayRequest(paymentData);
    }
}
