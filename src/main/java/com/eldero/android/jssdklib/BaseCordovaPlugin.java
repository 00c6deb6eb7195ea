/*
 * Saves each call's CallbackContext in a field, then passes the action and arguments to the
 * subclass, whose boolean goes straight back to Cordova.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插件基类：保存本次调用的回调，再交给子类处理
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    protected CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Each call replaces the field, so it always refers to the most recent call's context.
        this.callbackContext = callbackContext;
        return execute(action, args);
    }

    protected abstract boolean execute(String action, JSONArray args) throws JSONException;
}
