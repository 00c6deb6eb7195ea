/*
 * Runs the Alipay authorization with the stored auth info, then passes the resulting map to the
 * login module through its handler as a message.
 */
package com.eldero.android.login;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.eldero.android.jissdk.JisLoginModule;

import java.util.Map;

/**
 * Runs the Alipay authorization and posts the result to the login module's handler.
 */
public final class AlipayAuthTask implements Runnable {
    public final JisLoginModule loginModule;
    public final String authInfo;

    public AlipayAuthTask(JisLoginModule loginModule, String authInfo) {
        this.loginModule = loginModule;
        this.authInfo = authInfo;
    }

    @Override
    public final void run() {
        // authV2 returns only after the authorization flow ends, so this task should run off the
        // main thread; the SDK instance context must be an Activity or the cast fails.
        Map<String, String> result = new AuthTask((Activity) loginModule.mWXSDKInstance.getContext()).authV2(authInfo, true);
        Message message = new Message();
        // The handler gets what code 2 with the raw result map in obj.
        message.what = 2;
        message.obj = result;
        loginModule.mHandler.sendMessage(message);
    }
}
