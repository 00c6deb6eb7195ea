/*
 * Keeps each call's CallbackContext in a field, then passes the action and arguments to the
 * subclass, whose boolean result goes back to Cordova unchanged.
 */
package com.eldero.android.jssdk;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插件基类：保存本次调用的回调，再交给子类处理
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    protected CallbackContext mCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // This is overwritten on every call, so the field holds only the latest call's context.
        mCallbackContext = callbackContext;
        return execute(action, args);
    }

    public abstract boolean execute(String action, JSONArray args) throws JSONException;
}
