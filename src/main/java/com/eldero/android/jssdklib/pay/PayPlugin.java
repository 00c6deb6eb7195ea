/*
 * Cordova plugin that reports a payment outcome to JavaScript through the inherited
 * callbackContext; the result handler treats only request code 2211 together with RESULT_OK as
 * success.
 */
package com.eldero.android.jssdklib.pay;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付
 */
public class PayPlugin extends BaseCordovaPlugin {
    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {
        if ("pay".endsWith(action)) {
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any other request code or result, including a cancelled activity, is reported to
        // JavaScript as an error.
        if (requestCode == 2211 && resultCode == Activity.RESULT_OK) {
            callbackContext.success("支付成功!");
        } else {
            callbackContext.error("支付失败!");
        }
    }
}
