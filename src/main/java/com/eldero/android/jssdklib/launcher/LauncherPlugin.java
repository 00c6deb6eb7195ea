/*
 * Cordova counterpart of the launcher calls. execute dispatches on the action name and checks
 * installation through AppUtils. It replies through the inherited callbackContext with a JSON
 * object. Unknown actions return false, which Cordova treats as unhandled.
 */
package com.eldero.android.jssdklib.launcher;

import com.eldero.android.complat.AppUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova插件
 */
public class LauncherPlugin extends BaseCordovaPlugin{


    @Override
    protected boolean execute(String action, JSONArray data) throws JSONException {
        if ("checkInstalledApps".equals(action)) {
            try {
                // The first argument must itself be an array; if it is missing or of another type
                // jsonArray is null, the loop never runs and the reply is {"installed":[]}.
                JSONArray jsonArray = data.optJSONArray(0);
                JSONObject jsonObject = new JSONObject();
                JSONArray returnArray = new JSONArray();
                for (int i=0;jsonArray!=null&&i<jsonArray.length();i++){
                    if (AppUtils.isInstalled(jsonArray.optString(i))){
                        returnArray.put(jsonArray.optString(i));
                    }
                }
                jsonObject.put("installed",returnArray);
                callbackContext.success(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // True is returned even when a JSONException stopped the reply, so Cordova still
            // counts the action as handled.
            return true;
        }
        if ("launchApp".equals(action)) {
            try {
                String url = data.optString(0);
                JSONObject jsonObject = new JSONObject();
                // A missing first argument reads as an empty string; either way the reply is a
                // success carrying result true or false, never an error.
                if (AppUtils.isInstalled(url)){
                    AppUtils.launchApp(url);
                    jsonObject.put("result",true);
                }else{
                    jsonObject.put("result",false);
                }
                callbackContext.success(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

            return false;
    }

}
