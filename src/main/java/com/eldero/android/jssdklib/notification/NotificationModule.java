/*
 * Exposes native dialogs, a loading indicator and toasts to Weex JavaScript through @JSMethod
 * calls. Each dialog method parses a JSON string argument and builds a JmDialog,
 * JmBottomSheetDialog or JmWheelDialog from its fields. It answers through the JS callback only
 * when the user taps a button or item, and the two success helpers wrap the tapped index, plus the
 * entered value for some dialogs, in a JsResult map. The preloader and toast methods act at once
 * and report an empty success. If the instance has no context or the JSON fails to parse, the
 * dialog methods return without calling the callback.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.utils.JsResult;
import com.eldero.android.utils.LoadingUtil;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmWheelDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModule extends WXModule {
    @JSMethod
    public void alert(String paramater,final JSCallback callback) {
        // A dialog needs an Android context, so returning here means the JS callback is never
        // invoked.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            // optString returns an empty string for a missing key, so an absent title, message or
            // buttonName gives empty text rather than an exception; only malformed JSON reaches
            // the catch.
            JSONObject json = new JSONObject(paramater);
            String message = json.optString("message");
            String title = json.optString("title");
            String buttonName = json.optString("buttonName");
            // Only a positive button is set, and its tap reports just buttonIndex, never an input
            // value.
            new JmDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonName, (buttonIndex, buttonText, buttonValue) -> success(buttonIndex, callback))
                    .create()
                    .show();
        } catch (JSONException e) {
            // Parse errors are only logged, and the JS side gets no reply.
            e.printStackTrace();
        }
    }
    @JSMethod
    public void confirm(String paramater, final JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramater);
            String message = json.optString("message");
            String title = json.optString("title");
            // The labels are copied into an array in order; a missing or empty buttonLabels leaves
            // the array null.
            JSONArray jsonArray = json.optJSONArray("buttonLabels");
            String[] buttonNumberArray = null;
            if(jsonArray!=null&&jsonArray.length()>0) {
                buttonNumberArray = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    buttonNumberArray[i] = jsonArray.optString(i);
                }
            }
            // With two or more labels, the first becomes the negative button and the second the
            // positive one, and any further labels are ignored; for example ["Cancel","OK"] shows
            // Cancel as negative and OK as positive, and either tap reports buttonIndex plus
            // buttonValue.
            if (buttonNumberArray != null && buttonNumberArray.length >= 2) {
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> success(buttonIndex, buttonValue, callback))
                        .setPositiveButton(buttonNumberArray[1], (buttonIndex, buttonText, buttonValue) -> success(buttonIndex,buttonValue, callback))
                        .create().show();
            } else if (buttonNumberArray != null && buttonNumberArray.length == 1) {
                // A single label gives one positive button whose tap reports only buttonIndex;
                // with no labels no dialog is shown and the callback never fires.
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(buttonNumberArray[0],  (buttonIndex, buttonText, buttonValue) -> success(buttonIndex,callback))
                        .create().show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JSMethod
    public void prompt(String paramater, final JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramater);
            String message = json.optString("message");
            String title = json.optString("title");
            JSONArray jsonArray = json.optJSONArray("buttonLabels");
            String[] buttonNumberArray = null;
            if(jsonArray!=null && jsonArray.length()>0) {
                buttonNumberArray = new String[jsonArray.length()];
                for(int i = 0; i< jsonArray.length(); i++) {
                    buttonNumberArray[i] = jsonArray.optString(i);
                }
            }
            // setEditText adds an input field, and both buttons report the dialog's buttonValue
            // along with the index, so JS receives what was typed.
            if (buttonNumberArray != null && buttonNumberArray.length >= 2) {
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setEditText()
                        .setNegativeButton(buttonNumberArray[0],  (buttonIndex, buttonText, buttonValue) -> success(buttonIndex,buttonValue, callback))
                        .setPositiveButton(buttonNumberArray[1], (buttonIndex, buttonText, buttonValue) -> success(buttonIndex, buttonValue, callback))
                        .create().show();
            } else if (buttonNumberArray != null && buttonNumberArray.length == 1) {
                // Unlike the one-button confirm, the one-button prompt still passes buttonValue,
                // so the typed text is returned.
                new JmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setEditText()
                        .setPositiveButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> success(buttonIndex, buttonValue, callback))
                        .create().show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JSMethod
    public void actionSheet(String paramater, final JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramater);
            String titleString = json.optString("title");
            json.optString("cancelButton");
            JSONArray jsonArray = json.optJSONArray("otherButtons");
            String[] otherString = null;
            // A missing or empty otherButtons array leaves otherString null, which is passed to
            // addItems as is.
            if(jsonArray!=null && jsonArray.length()>0) {
                otherString = new String[jsonArray.length()];
                for(int i = 0; i< jsonArray.length(); i++) {
                    otherString[i] = jsonArray.optString(i);
                }
            }
            // The listener's second argument is forwarded as buttonIndex; only the index, not the
            // item text, goes back to JS.
            new JmBottomSheetDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(titleString)
                    .addItems(otherString)
                    .setItemClickListener((buttonValue,buttonIndex) -> success(buttonIndex,callback))
                    .create()
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JSMethod
    public void showPicker(String paramater, final JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(paramater);
            String titleString = json.optString("title");
            // optInt yields 0 when index is absent or not numeric, so the wheel starts at the
            // first item by default.
            int index = json.optInt("index");
            JSONArray jsonArray = json.optJSONArray("data");
            String[] dataString = null;
            if(jsonArray!=null && jsonArray.length()>0) {
                dataString = new String[jsonArray.length()];
                for(int i = 0; i< jsonArray.length(); i++) {
                    dataString[i] = jsonArray.optString(i);
                }
            }
            // As in actionSheet, only the chosen index is reported, and a null dataString is
            // passed through when data is missing or empty.
            new JmWheelDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(titleString)
                    .setSelectedIndex(index)
                    .addItems(dataString)
                    .setItemClickListener((buttonValue,buttonIndex) -> success(buttonIndex,callback))
                    .create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showPreloader(String paramater, final JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        // The raw parameter string, not parsed JSON, goes to LoadingUtil, and success is reported
        // right after showing rather than when the loader is hidden.
        LoadingUtil.show(mWXSDKInstance.getContext(),paramater);
        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }

    @JSMethod
    public void hidePreloader(JSCallback callback) {
        // hidePreloader and toast skip the context check and report success whenever a callback is
        // supplied.
        LoadingUtil.dismiss();
        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }

    @JSMethod
    public void toast(String paramater,JSCallback callback) {
        ToastUtils.showShort(paramater);
        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }

    /**
     * Builds a map holding buttonIndex and sends it as successful data; with a null callback
     * nothing is sent.
     */
    private void success(int buttonIndex,JSCallback callback) {
        Map<String,Object> map = new HashMap<>();
        map.put("buttonIndex",buttonIndex);
        if (callback != null) {
            callback.invoke(JsResult.successWithData(map,""));
        }
    }

    /**
     * Works like the index-only form but adds the dialog's value under "value"; the two-button
     * confirm and every prompt button use it.
     */
    private void success(int buttonIndex,String value,JSCallback callback) {
        Map<String,Object> map = new HashMap<>();
        map.put("buttonIndex",buttonIndex);
        map.put("value",value);
        if (callback != null) {
            callback.invoke(JsResult.successWithData(map,""));
        }
    }
}
