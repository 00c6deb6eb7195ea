/*
 * Cordova plugin that lets web pages open native alerts, confirms, prompts, action sheets,
 * multi-column pickers, a loading indicator and toasts. Arguments are read by position from the
 * args array. Every dialog action is posted to the UI thread, and its answer is sent later by the
 * click callback object that receives the CallbackContext. The loading indicator is kept in
 * mTipDialog so that a later hidePreloader call can dismiss it.
 */
package com.eldero.android.jssdk.notification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmMultiPickerDialog;
import com.eldero.android.widget.dialog.JmTipDialog;

import app.dialog.click.*;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class NotificationPlugin extends CordovaPlugin {

    /**
     * Only the most recent preloader is referenced, because each showPreloader overwrites this
     * field.
     */
    private JmTipDialog mTipDialog;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the feature is off, every action is reported as handled and the page is not
        // answered.
        if (!JssdkConfig.GOT_NOTIFICATION_PLUGIN) {
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }

        if ("alert".equals(action)) {
            // Dialogs must be created on the UI thread, so the work is posted there and true is
            // returned before the user responds.
            cordova.getActivity().runOnUiThread(() -> alert(args, callbackContext));
            return true;
        } else if ("confirm".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> confirm(args, callbackContext));
            return true;
        } else if ("prompt".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> prompt(args, callbackContext));
            return true;
        } else if ("actionSheet".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> actionSheet(args, callbackContext));
            return true;
        } else if ("showPreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showPreloader(args, callbackContext));
            return true;
        } else if ("hidePreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> {
                // If no preloader was ever shown, the callback is not answered. The reference is
                // kept after dismissal, so repeated calls dismiss it again and answer success each
                // time.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                    callbackContext.success("success");
                }
            });
            return true;
        } else if ("toast".equals(action)) {
            // The toast is not posted to the UI thread here, and the callback is answered at once
            // without waiting for the toast to show.
            ToastUtils.showShort(args.optString(0));
            callbackContext.success("success");
            return true;
        } else if ("showMultiPicker".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showMultiPicker(args, callbackContext));
            return true;
        }
        return false;
    }




    private void actionSheet(JSONArray args, CallbackContext callbackContext) {

        // optString returns an empty string for missing positions, so an absent title or
        // description does not raise an error.
        String title = args.optString(0);
        String desc = args.optString(1);
        JSONArray buttonArray = args.optJSONArray(2);
        // buttons stays null when index 2 is absent, is not an array, or is empty, and it is
        // passed to addItems as it is.
        String[] buttons = null;
        if (buttonArray != null && buttonArray.length() > 0) {
            buttons = new String[buttonArray.length()];
            for (int i = 0; i < buttonArray.length(); i++) {
                buttons[i] = buttonArray.optString(i);
            }
        }


        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(buttons)
                .setItemClickListener(new BottomSheetItemCallback(callbackContext))
                .create()
                .show();
    }

    private void alert(JSONArray args, CallbackContext callbackContext) {

        String title = args.optString(0);
        String message = args.optString(1);
        // Missing button text becomes an empty label rather than an error.
        String button = args.optString(2);

        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, new DialogPositiveIndexSecondCallback(callbackContext))
                .create()
                .show();
    }

    private void confirm(JSONArray args, CallbackContext callbackContext) {

        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray buttonArray = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonArray != null && buttonArray.length() > 0) {
            buttons = new String[buttonArray.length()];
            for (int i = 0; i < buttonArray.length(); i++) {
                buttons[i] = buttonArray.optString(i);
            }
        }

        // Two or more labels give a two-button dialog that uses the first two and ignores the
        // rest. One label gives a single positive button. With no labels, nothing is shown and the
        // callback is never answered.
        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], new DialogPositiveIndexAltCallback(callbackContext))
                    .setNegativeButton(buttons[1], new DialogNegativeIndexCallback(callbackContext))
                    .create()
                    .show();
        } else if ( buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], new DialogPositiveIndexCallback(callbackContext))
                    .create()
                    .show();
        }

    }

    private void prompt(JSONArray args, CallbackContext callbackContext) {

        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray buttonArray = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonArray != null && buttonArray.length() > 0) {
            buttons = new String[buttonArray.length()];
            for (int i = 0; i < buttonArray.length(); i++) {
                buttons[i] = buttonArray.optString(i);
            }
        }

        // Same label rules as confirm, but with a text field. The Value callbacks carry what was
        // typed instead of a button index.
        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], new DialogPositiveValueCallback(callbackContext))
                    .setNegativeButton(buttons[1], new DialogNegativeValueCallback(callbackContext))
                    .create()
                    .show();
        } else if (buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], new DialogPositiveValueListener(callbackContext))
                    .create()
                    .show();
        }


    }

    private void showMultiPicker(JSONArray args, CallbackContext callbackContext) {
        // args[0] must hold a JSON object as text. Empty text makes fastjson return null, and the
        // method then returns without answering; malformed JSON throws.
        JSONObject jsonObject = JSON.parseObject(args.optString(0));
        if (jsonObject == null) {
            return;
        }
        // getIntValue yields 0 when numbersOfComponents is absent, and dataArray is null when data
        // is missing.
        int numbersOfComponents = jsonObject.getIntValue("numbersOfComponents");
        com.alibaba.fastjson.JSONArray dataArray = jsonObject.getJSONArray("data");
        new JmMultiPickerDialog.Builder(cordova.getActivity())
                .setComponents(numbersOfComponents)
                .setArray(dataArray)
                .setItemClickListener(new MultiPickerItemCallback(callbackContext))
                .create()
                .show();
    }

    private void showPreloader(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(1)
                .setTipWord(title)
                .create();
        mTipDialog.show();
        // Success is sent as soon as the dialog is shown, not when it closes; hidePreloader
        // answers separately.
        callbackContext.success("success");
    }


}
