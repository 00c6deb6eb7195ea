/*
 * A Handler on the main looper that passes each message on to normal handling only while its
 * activity is still reachable and not finishing.
 */
package com.eldero.android.product.application.version.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 页面的主线程 Handler：只弱引用页面，页面已回收或正在关闭时丢弃到来的消息
 */
class WeakHandler extends Handler {

    private final WeakReference<Activity> activity;

    WeakHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Overriding dispatchMessage covers both a Message's own callback and handleMessage, so a
     * dropped message reaches neither.
     */
    @Override
    public void dispatchMessage(Message msg) {
        Activity page = activity.get();
        if (page != null && !page.isFinishing()) {
            super.dispatchMessage(msg);
        }
    }
}
