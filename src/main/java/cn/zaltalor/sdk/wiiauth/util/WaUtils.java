/*
 * Holds the extra keys and broadcast action that the auth screen launcher and its result receiver
 * share, and starts the auth entry activity by class name.
 */
package cn.zaltalor.sdk.wiiauth.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zaltalor.sdk.wiiauth.entities.AuthRequestContent;

/**
 * 认证界面的启动和结果广播：请求放在 extra getKeyRequest()，结果以本地广播 getWaReceiverAction() 发回，
 * extra getKeyResult() 为 AuthResultContent
 */
public class WaUtils {

    /**
     * getWaReceiverAction and getWaIntentFilter both read this constant, so a receiver registered
     * with that filter matches the result broadcast.
     */
    private static final String ACTION_RESULT = "cn.zaltalor.sdk.wiiauth.action.RESULT";

    public static String getKeyRequest() {
        return "wa_request";
    }

    public static String getKeyResult() {
        return "wa_result";
    }

    public static String getKeyAuthtermDevice() {
        return "wa_authterm_device";
    }

    public static String getWaReceiverAction() {
        return ACTION_RESULT;
    }

    public static String getWaHOST() {
        return "";
    }

    public static IntentFilter getWaIntentFilter() {
        return new IntentFilter(ACTION_RESULT);
    }

    public static void launchAuth(Activity activity, AuthRequestContent request) {
        // Because the class is named by a string, a wrong name fails when startActivity runs
        // rather than at compile time.
        Intent intent = new Intent().setClassName(activity, "cn.zaltalor.sdk.wiiauth.auth.AuthEntryActivity");
        intent.putExtra(getKeyRequest(), request);
        activity.startActivity(intent);
    }
}
