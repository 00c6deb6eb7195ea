/*
 * Answers the JavaScript action "getJDT" with the device token saved under "json_device_token" in
 * the private "device_info" preferences. When that value is empty it returns a fixed notice
 * instead, and any other action returns false.
 */
package com.eldero.android.product.appproject.jssdklib.jdt;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.android.complat.StringUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class GetJDT extends CordovaPlugin {

    private SharedPreferences sharedPreferences;

    /**
     * Reads a previously stored preference value rather than querying the device itself.
     */
    private void getPhoneIMEI(CallbackContext callbackContext){
        sharedPreferences = cordova.getActivity().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String androidId = sharedPreferences.getString("json_device_token", "");
        if(StringUtils.isEmpty(androidId)){
            // An empty value is still reported through success, so the caller must tell the notice
            // text apart from a token.
            callbackContext.success("未获取到设备信息");
        }else{
            callbackContext.success(androidId);
        }

    }

    /**
     *@desc:模拟js插件形式 直接调用原生 方法
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("getJDT".equals(action)) {
            getPhoneIMEI(callbackContext);
            return true;
        }
        // false makes Cordova treat the action as unknown.
        return false;
    }
}
