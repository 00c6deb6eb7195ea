/*
 * Maps JavaScript notification actions onto native dialogs: alert, confirm, prompt, action sheet,
 * multi-column picker, loading indicator and toast. execute first checks a feature flag, then
 * posts each dialog method to the UI thread. Each method reads positional arguments, usually
 * title, message and an array of button or item names. The dialog's outcome goes to JavaScript
 * through a listener object given the callback context. The loading dialog is kept in one field
 * shared by showPreloader and hidePreloader.
 */
package com.eldero.android.product.appproject.jssdklib.notification;

import com.alibaba.fastjson.JSON;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.jssdk.JssdkConfig;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmMultiPickerDialog;
import com.eldero.android.widget.dialog.JmTipDialog;

import app.jssdk.plugin.dialog.*;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class NotificationPlugin extends CordovaPlugin {


    /**
     * The one loading dialog this plugin tracks; each showPreloader replaces it.
     */
    private JmTipDialog mTipDialog;

    /**
     * 调用原生提示框
     */
    private void alert(JSONArray args, CallbackContext callbackContext) {
        // optString yields "" for a missing position, so absent text shows as empty.
        String title = args.optString(0);
        String message = args.optString(1);
        String buttonName = args.optString(2);

        // No callback is sent here; the listener given the context answers when the button is
        // pressed.
        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonName, new DialogPositiveAltListener(callbackContext))
                .create()
                .show();
    }

    /**
     * 调用原生确认对话框
     */
    private void confirm(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        // args[2] must be a JSON array of button names; anything else gives null and leaves
        // buttonNames null.
        JSONArray jsonArray = args.optJSONArray(2);
        String[] buttonNames = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            buttonNames = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                buttonNames[i] = jsonArray.optString(i);
            }
        }
        // With two or more names, index 1 becomes the positive button and index 0 the negative
        // one, e.g. ["Cancel","OK"] shows OK as positive; names after the second are ignored.
        if (buttonNames != null && buttonNames.length >= 2) {
            new JmDialog.Builder(cordova.getActivity()).setTitle(title).setMessage(message).setPositiveButton(
                    buttonNames[1], new DialogPositiveIndexListener(callbackContext)).setNegativeButton(
                    buttonNames[0], new DialogNegativeIndexListener(callbackContext)).create().show();
        } else if (buttonNames != null && buttonNames.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title).setMessage(message)
                    .setPositiveButton(buttonNames[0], new DialogPositiveButtonListener(callbackContext)).
                    create().show();
        }
    }

    /**
     * 调用原生输入对话框
     */
    private void prompt(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        JSONArray jsonArray = args.optJSONArray(2);
        String[] buttonNames = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            buttonNames = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                buttonNames[i] = jsonArray.optString(i);
            }
        }
        if (buttonNames != null && buttonNames.length >= 2) {
            // Same button mapping as confirm, with a text input added to the dialog.
            new JmDialog.Builder(cordova.getActivity()).setTitle(title).setMessage(message).setEditText().setPositiveButton(
                    buttonNames[1], new DialogPositiveWithValueListener(callbackContext)).setNegativeButton(
                    buttonNames[0], new DialogNegativeValueListener(callbackContext)).create().show();
        } else if (buttonNames != null && buttonNames.length == 1) {
            new JmDialog.Builder(cordova.getActivity()).setTitle(title).setMessage(message).setEditText()
                    .setPositiveButton(buttonNames[0], new DialogPositiveValueListener(callbackContext)).
                    create().show();
        }
    }

    /**
     * actionSheet
     *
     * @param args            args
     * @param callbackContext callbackContext
     */
    private void actionSheet(JSONArray args, CallbackContext callbackContext) {
        String menuTitle = args.optString(0);
        String menuSubtitle = args.optString(1);
        JSONArray jsonArray = args.optJSONArray(2);
        // items stays null when args[2] is missing or empty and is still passed to addItems.
        String[] items = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            items = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                items[i] = jsonArray.optString(i);
            }
        }
        new JmBottomSheetDialog.Builder(cordova.getActivity()).setTitle(menuTitle).
                addItems(items).setItemClickListener(new BottomSheetItemClickListener(callbackContext)).create().

                show();
    }

    /**
     * 显示多项选择对话框
     *
     * @param args            参数
     * @param callbackContext 回调
     */
    private void showMultiPicker(JSONArray args, CallbackContext callbackContext) {
        // args[0] must be a JSON object string; a null parse result ends the call with no dialog
        // and no callback.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(args.optString(0));
        if (jsonObject == null) {
            return;
        }
        // getIntValue gives 0 when the key is absent.
        int numbersOfComponents = jsonObject.getIntValue("numbersOfComponents");
        com.alibaba.fastjson.JSONArray dataArray = jsonObject.getJSONArray("data");
        new JmMultiPickerDialog.Builder(cordova.getActivity()).setComponents(numbersOfComponents).
                setArray(dataArray).setItemClickListener(new MultiPickerItemClickListener(callbackContext)).create().show();
    }

    /**
     * 显示加载框
     */
    private void showPreloader(JSONArray args, CallbackContext callbackContext) {
        String msg = args.optString(0);
        // The previous loader is dismissed before the field is overwritten, so only one shows and
        // the old one is not left on screen.
        if (mTipDialog != null) {
            mTipDialog.dismiss();
        }
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity()).setIconType(1).
                setTipWord(msg).create();
        mTipDialog.show();
        // Success is reported right after showing, not when the loader closes.
        callbackContext.success("success");

    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // With the flag off, every action only shows a toast and returns true, so no JavaScript
        // callback fires.
        if (!JssdkConfig.GOT_NOTIFICATION_PLUGIN) {
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }

        if ("alert".equals(action)) {
            // 调用提示框
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.alert(args, callbackContext));
            return true;
        } else if ("confirm".equals(action)) {
            // 调用确认框
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.confirm(args, callbackContext));
            return true;
        } else if ("prompt".equals(action)) {
            // 调用输入框
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.prompt(args, callbackContext));
            return true;
        } else if ("actionSheet".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.actionSheet(args, callbackContext));
            return true;
        } else if ("showPreloader".equals(action)) {
            // 调用加载框
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.showPreloader(args, callbackContext));
            return true;
        } else if ("hidePreloader".equals(action)) {
            // 关闭加载框
            cordova.getActivity().runOnUiThread(() -> {
                // With no loader ever shown, no callback is sent; the field is not cleared, so
                // repeated hides dismiss the same dialog and report success again.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                    callbackContext.success("success");
                }
            });
            return true;
        } else if ("toast".equals(action)) {
            ToastUtils.showShort(args.optString(0));
            // Success is reported immediately after the toast is requested.
            callbackContext.success("success");
            return true;
        } else if ("showMultiPicker".equals(action)) {
            //显示多列选择器
            cordova.getActivity().runOnUiThread(() -> NotificationPlugin.this.showMultiPicker(args, callbackContext));
            return true;
        } else {
            // false makes Cordova report the action as invalid.
            return false;
        }
    }
}
