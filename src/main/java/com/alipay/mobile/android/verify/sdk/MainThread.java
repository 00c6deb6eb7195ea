/*
 * Queues a Runnable on the main looper, so it runs later even when called from the main thread.
 */
package com.alipay.mobile.android.verify.sdk;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static void runOnMainThread(Runnable r) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}
