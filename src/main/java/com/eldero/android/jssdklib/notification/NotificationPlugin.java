/*
 * Serves the same notification actions to Cordova JavaScript. execute dispatches by action name
 * and reads positional arguments from the JSONArray: title, then message, then a button label or a
 * label array. It shows JmDialog, JmBottomSheetDialog or JmTipDialog on the activity's UI thread,
 * and dialog replies are sent on tap as a JSON string holding buttonIndex, plus value for prompts.
 * The tipDialog field carries the loader between showPreloader and hidePreloader, and both touch
 * it only inside runOnUiThread. When AppConfig.NOTIFICATION_ENABLED is false, every action only
 * shows a toast and is still reported as handled.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends CordovaPlugin {
    /**
     * Holds the most recent loader; it is set and dismissed only on the UI thread and is not
     * cleared after dismissal.
     */
    private JmTipDialog tipDialog;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Starts true, so the disabled branch and every known action return true; only an
        // unrecognized action sets it to false, which Cordova reports as an invalid action.
        boolean isChecked = true;
        if (!AppConfig.NOTIFICATION_ENABLED) {
            // The callback is not invoked here, so JS gets no reply while the feature is off.
            ToastUtils.show("页面控件组件未被开启");
        } else {
            if ("alert".equals(action)) {
                showAlert(args, callbackContext);
            } else if ("confirm".equals(action)) {
                // Confirm and prompt build their dialogs directly, so they are wrapped here;
                // alert, actionSheet and showPreloader post to the UI thread themselves.
                cordova.getActivity().runOnUiThread(() -> showConfirm(args, callbackContext));
            } else if ("prompt".equals(action)) {
                cordova.getActivity().runOnUiThread(() -> showPrompt(args, callbackContext));
            } else if ("actionSheet".equals(action)) {
                showActionSheet(args, callbackContext);
            } else if ("showPreloader".equals(action)) {
                showPreloader(args, callbackContext);
            } else if ("hidePreloader".equals(action)) {
                // Success is sent only if a loader was ever created, so before the first
                // showPreloader this action gives no reply. After a dismissal the field still
                // holds the old dialog, so a repeat call dismisses it again and still succeeds.
                cordova.getActivity().runOnUiThread(() -> {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                        callbackContext.success("success");
                    }
                });
            } else if ("toast".equals(action)) {
                // The toast text is args[0], and optString gives empty text when it is missing;
                // success is sent at once.
                ToastUtils.show(args.optString(0));
                callbackContext.success("success");
            } else {
                isChecked = false;
            }
        }
        return isChecked;
    }


    /**
     * Arguments are positional, as [title, message, buttonLabel], and missing entries become empty
     * strings; the tap reply carries only buttonIndex.
     */
    private void showAlert(JSONArray jsonArray, final CallbackContext callbackContext) {
        String title = jsonArray.optString(0);
        String message = jsonArray.optString(1);
        String button = jsonArray.optString(2);
        cordova.getActivity().runOnUiThread(() -> new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (buttonIndex, buttonText, buttonValue) -> {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("buttonIndex",buttonIndex);
                        callbackContext.success(jsonObject.toString());
                    } catch (JSONException e) {
                        // A JSONException from put is only logged, which leaves the call without a
                        // reply.
                        e.printStackTrace();
                    }
                })
                .create()
                .show());
    }

    private void showConfirm(JSONArray jsonArray, final CallbackContext callbackContext) {
        String title = jsonArray.optString(0);
        String message = jsonArray.optString(1);
        // Index 2 must be a JSON array; a string or a missing entry gives null, and then no dialog
        // is shown and no reply is sent.
        JSONArray labelArray = jsonArray.optJSONArray(2);
        String[] buttonNumberArray = null;
        if(labelArray != null && labelArray.length() > 0) {
            buttonNumberArray = new String[labelArray.length()];
            for(int i = 0; i< labelArray.length(); i++) {
                buttonNumberArray[i] = labelArray.optString(i);
            }
        }
        // Here the first label is the positive button and the second the negative, the reverse of
        // NotificationModule.confirm; with ["OK","Cancel"], OK is positive. Further labels are
        // ignored, and either tap replies with buttonIndex only.
        if (buttonNumberArray != null && buttonNumberArray.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonNumberArray[1], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        } else if (buttonNumberArray != null && buttonNumberArray.length == 1) {
            // A single label gives one positive button with the same index-only reply.
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        }
    }

    private void showPrompt(JSONArray jsonArray, final CallbackContext callbackContext) {
        String title = jsonArray.optString(0);
        String message = jsonArray.optString(1);
        JSONArray labelArray = jsonArray.optJSONArray(2);
        String[] buttonNumberArray = null;
        if(labelArray != null && labelArray.length() > 0) {
            buttonNumberArray = new String[labelArray.length()];
            for(int i = 0; i< labelArray.length(); i++) {
                buttonNumberArray[i] = labelArray.optString(i);
            }
        }
        // setEditText adds an input field, and both buttons reply with buttonIndex and the
        // dialog's buttonValue under "value"; the first label is again positive and the second
        // negative.
        if (buttonNumberArray != null && buttonNumberArray.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            jsonObject.put("value",buttonValue);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonNumberArray[1], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            jsonObject.put("value",buttonValue);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        } else if (buttonNumberArray != null && buttonNumberArray.length == 1) {
            // The single-button prompt also returns the typed value.
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttonNumberArray[0], (buttonIndex, buttonText, buttonValue) -> {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("buttonIndex",buttonIndex);
                            jsonObject.put("value",buttonValue);
                            callbackContext.success(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Arguments are [title, cancel label, item array]; the array at index 2 becomes the sheet
     * rows, and a missing or empty one yields null items.
     */
    private void showActionSheet(JSONArray jsonArray, final CallbackContext callbackContext) {
        String title = jsonArray.optString(0);
        jsonArray.optString(1);
        JSONArray labelArray = jsonArray.optJSONArray(2);
        String[] otherString = null;
        if(labelArray != null && labelArray.length() > 0) {
            otherString = new String[labelArray.length()];
            for(int i = 0; i< labelArray.length(); i++) {
                otherString[i] = labelArray.optString(i);
            }
        }
        // An effectively final copy is needed because otherString is reassigned above and so
        // cannot be captured by the UI-thread lambda.
        final String[] items = otherString;
        // The listener's second argument is sent back as buttonIndex.
        cordova.getActivity().runOnUiThread(() -> new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(items)
                .setItemClickListener((buttonValue,buttonIndex) -> {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("buttonIndex",buttonIndex);
                        callbackContext.success(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show());
    }

    private void showPreloader(JSONArray jsonArray, final CallbackContext callbackContext) {
        // Only args[0] is used, as the tip text.
        String title = jsonArray.optString(0);
        // Each call dismisses the earlier loader before replacing tipDialog, so hidePreloader
        // dismisses the most recent loader.
        cordova.getActivity().runOnUiThread(() -> {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            tipDialog = new JmTipDialog.Builder(cordova.getActivity())
                    .setIconType(1)
                    .setTipWord(title)
                    .create();
            tipDialog.show();
        });
        // Success is sent before the posted runnable runs, so JS can be told the loader is up
        // before it appears on screen.
        callbackContext.success("success");
    }

}
