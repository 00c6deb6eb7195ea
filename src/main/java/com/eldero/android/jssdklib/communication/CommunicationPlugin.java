/*
 * Cordova plugin that routes the callPhone, sendMessage and sendEmail actions to intents, each
 * taking its target from the first argument. Calling needs the CALL_PHONE runtime permission: the
 * number is kept in phoneNumber while the permission is requested, and onRequestPermissionResult
 * starts the call once request code 1 is granted. While device abilities are off in AppConfig,
 * every action only shows a toast and still returns true.
 */
package com.eldero.android.jssdklib.communication;

import android.content.pm.PackageManager;

import com.eldero.android.complat.IntentUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @des 通信类组件：包括拨打电话，发送短信，发送邮件
 */

public class CommunicationPlugin extends BaseCordovaPlugin {

    /**
     * Holds the number between callPhone and the permission callback; sendSms also writes it, so a
     * later grant dials whichever number was stored last.
     */
    private String phoneNumber = "";

    @Override
    protected boolean execute(String action, JSONArray args) throws JSONException {

        boolean isSucceed = true;
        if (!AppConfig.deviceAbilityEnabled) {
            ToastUtils.show("设备能力组件未被开启");
            // Returns true even though no action ran and callbackContext gets no reply.
            return true;
        }

        // An action matching none of the branches returns false.
        if ("callPhone".equals(action)) {
            // args.getString(0) throws JSONException on an empty array, and that exception leaves
            // execute.
            callPhone(args.getString(0));
        } else if ("sendMessage".equals(action)) {
            sendSms(args.getString(0));
        } else if ("sendEmail".equals(action)) {
            sendEmail(args.getString(0));
        } else {
            isSucceed = false;
        }
        return isSucceed;
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum) {
        phoneNumber = phoneNum;
        if (!cordova.hasPermission("android.permission.CALL_PHONE")) {
            // Request code 1 is the value onRequestPermissionResult matches to resume the call.
            cordova.requestPermission(this, 1, "android.permission.CALL_PHONE");
        } else {
            cordova.getActivity().startActivity(IntentUtils.getCallIntent(phoneNumber));
        }
    }

    /**
     * 发送短信
     *
     * @param phoneNumber 电话号码
     */
    private void sendSms(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        cordova.getActivity().startActivity(IntentUtils.getSendSmsIntent(phoneNumber));
    }

    /**
     * 发送邮件
     *
     * @param mail 邮箱地址
     */
    private void sendEmail(String mail) {
        try {
            cordova.getActivity().startActivity(IntentUtils.getSendEmailIntent(mail));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("尚未找到邮件应用！");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);

        // An empty result array, as for a cancelled request, ends here with no toast and no call.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial aborts with a toast, so the call starts only when every requested
        // permission was granted.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                ToastUtils.show("无法获取权限");
                return;
            }
        }

        switch (requestCode) {
            case 1:
                // Uses the stored phoneNumber because the original argument is no longer available
                // when the grant arrives.
                cordova.getActivity().startActivity(IntentUtils.getCallIntent(phoneNumber));
                break;
            default:
                break;
        }
    }
}
