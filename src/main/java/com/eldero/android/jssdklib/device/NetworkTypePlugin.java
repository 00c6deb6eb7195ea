/*
 * Cordova plugin whose only action, getNetworkType, sends the network type string from
 * NetworkUtils to callbackContext; any other action returns false. While device abilities are off
 * in AppConfig, it only shows a toast and returns true.
 */
package com.eldero.android.jssdklib.device;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.core.AppConfig;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;

/**
 * @des 获取网络状态
 */

public class NetworkTypePlugin extends BaseCordovaPlugin {

    @Override
    protected boolean execute(String action, JSONArray args) {

        boolean isSucceed = true;
        if (!AppConfig.deviceAbilityEnabled) {
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }

        if ("getNetworkType".equals(action)) {
            sendNetworkType();
        } else {
            isSucceed = false;
        }

        return isSucceed;
    }

    private void sendNetworkType() {
        String networkType = NetworkUtils.getNetworkType();
        // unknown and none are still sent back as a success; the toast is only an extra hint to
        // the user.
        if ("unknown".equals(networkType) || "none".equals(networkType)){
            ToastUtils.show("当前无网络连接！");
        }
        callbackContext.success(networkType);
    }

}
