/*
 * Asks the push service found through ARouter to enable push, then reports to a handler with
 * message 0 or 1. Handler and context are static, so the last constructor call decides where start
 * reports. start must not run before any instance has been built.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.callback.IUmengCallback;
import com.eldero.android.service.UmPushService;

/**
 * 开启消息推送接收，结果交给 handler：0 成功，1 失败
 */
public class PushReceiver {

    private static Handler handler;
    private static Context context;

    public PushReceiver(Handler handler, Context context) {
        PushReceiver.handler = handler;
        PushReceiver.context = context;
    }

    public static void start() {
        UmPushService pushService = (UmPushService) ARouter.getInstance().build("/umpush/UmPushConfig").navigation();
        if (pushService == null) {
            // No service registered at that route counts as failure, the same as an enable error.
            handler.sendEmptyMessage(1);
            return;
        }
        pushService.enable(context, new IUmengCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(String s, String s1) {
                handler.sendEmptyMessage(1);
            }
        });
    }
}
