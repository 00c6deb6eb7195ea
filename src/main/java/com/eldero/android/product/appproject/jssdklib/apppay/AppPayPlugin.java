package com.eldero.android.product.appproject.jssdklib.apppay;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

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
        UnifyPayRequest payRequest = new UnifyPayRequest();
        // "02" is sent for Alipay and "01" for WeChat.
        payRequest.payChannel = "02";
        payRequest.payData = message;
        UnifyPayPlugin.getInstance(cordova.getActivity()).sendPayRequest(payRequest);
    }

    /**
     * 微信支付
     */
    private void payWX(String message) {
        UnifyPayRequest payRequest = new UnifyPayRequest();
        payRequest.payChannel = "01";
        payRequest.payData = message;
        UnifyPayPlugin.getInstance(cordova.getActivity()).sendPayRequest(payRequest);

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
            } else {
                callbackContext.error("unsupported payment type");
            }
            return true;
        }
        // Unknown actions are reported as invalid by returning false.
        return false;
    }

    @Override
    public void onResume(boolean multitasking) {
        super.onResume(multitasking);
        // Any resume is taken as the return from the payment app; no payment result comes back
        // here, so the page is told "fail" and never success.
        mCallbackContext.success("fail");
    }
}
