/*
 * Handles the "openNative" action by parsing argument 0 as a JSON string. When its params name the
 * "wx_xcx" module, it launches a fixed external app and, 500 ms later, runs a task that is given
 * this plugin and the three mini-program values.
 */
package com.eldero.android.product.appproject.jssdklib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import app.jssdk.plugin.MiniProgramLaunchRunnable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class openNativePlugin extends CordovaPlugin {
    private CallbackContext callbackContext;
    /**
     * Success is sent right after the app starts, before the delayed runnable runs. It is also
     * sent when nativeModule has any other value, in which case nothing is launched.
     */
    private void openMinProgram(JSONArray args){
        String name = args.optString(0);
        try {
            // Argument 0 is a JSON string, not an object; a malformed string lands in the catch
            // and the JS side gets an error reply.
            JSONObject jsonObject=new JSONObject(name);
            JSONObject params=jsonObject.optJSONObject("params");
            String nativeModule=params.optString("nativeModule","");
            String wx_ID=params.optString("xcx_id","");
            String wx_url=params.optString("xcx_url","");
            String wx_model=params.optString("xcx_model","");

            if (nativeModule.equals("wx_xcx")){
                PackageManager packageManager = cordova.getActivity().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // A null launch intent means the package is not installed, so an error is sent and
                // nothing is scheduled.
                if (intent == null) {
                    callbackContext.error("app not installed");
                    return;
                }
                Activity activity=cordova.getActivity();
                activity.startActivity(intent);
                new Handler().postDelayed(new MiniProgramLaunchRunnable(this,wx_ID,wx_url,wx_model), 500);
            }
            callbackContext.success();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("openNative".equals(action)) {
            this.callbackContext = callbackContext;
            openMinProgram(args);
            return true;
        }
        return false;
    }
}
