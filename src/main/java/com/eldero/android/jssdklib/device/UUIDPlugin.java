/*
 * Cordova plugin whose getUUID action sends PhoneUtils.getUUID() through callbackContext. From
 * Build.VERSION_CODES.M onward, READ_PHONE_STATE is a runtime permission, so the UUID is sent at
 * once only if that permission is already held. Otherwise request code 1 is raised, and
 * onRequestPermissionResult sends the UUID once the permission is granted.
 */
package com.eldero.android.jssdklib.device;

import android.content.pm.PackageManager;
import android.os.Build;

import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @des 获取设备UUID
 */

public class UUIDPlugin extends BaseCordovaPlugin {

    @Override
    protected boolean execute(String action, JSONArray args) {

        boolean isSucceed = true;
        if (!AppConfig.deviceAbilityEnabled) {
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }

        if ("getUUID".equals(action)) {
            sendUuid();
        } else {
            // Any action other than getUUID returns false.
            isSucceed = false;
        }

        return isSucceed;
    }

    private void sendUuid() {
        //判断是否需要授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!cordova.hasPermission("android.permission.READ_PHONE_STATE")) {
                cordova.requestPermission(this, 1, "android.permission.READ_PHONE_STATE");
            } else {
                callbackContext.success(PhoneUtils.getUUID());
            }
        } else {
            callbackContext.success(PhoneUtils.getUUID());
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // On denial only a toast shows and callbackContext gets no reply.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The reply goes to the callbackContext of the execute call that raised the request.
            callbackContext.success(PhoneUtils.getUUID());
        } else {
            ToastUtils.show("无法获取权限");
        }
    }
}
