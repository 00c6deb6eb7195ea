package com.eldero.android.product.appproject.jssdklib.apppay;

import app.pay.sdk.PayRequest;
import app.pay.sdk.SdkManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 这是原生支付
 */
public class AppPayPlugin extends CordovaPlugin {

    private CallbackContext mCallbackContext;

    /**
     * 支付宝支付
     */
    private void payAliPay(String message) {
        PayRequest payRequest = new PayRequest();
        // "02" is sent for Alipay and "01" for WeChat.
        payRequest.type = "02";
        payRequest.payload = message;
        SdkManager.getInstance(cordova.getActivity()).dispatchPayRequest(payRequest);
    }

    /**
     * 微信支付
     */
    private void payWX(String message) {
        PayRequest payRequest = new PayRequest();
        payRequest.type = "01";
        payRequest.payload = message;
        SdkManager.getInstance(cordova.getActivity()).dispatchPayRequest(payRequest);

    }


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        String message = args.optString(0, "");
        String messageType = args.optString(1, "");
        if ("pay".equals(action)) {
            if ("alipay".equals(messageType)) {
                payAliPay(message);
            } else if ("wxpay".equals(messageType)) {
                payWX(message);
            }
        }
        // Returns true for every action, including unknown ones.
        return true;
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // Any resume is taken as the return from the payment app and reported as success; the
        // payment result itself is not checked here.
        mCallbackContext.success("success");
    }
}
