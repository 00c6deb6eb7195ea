/*
 * Single shared entry for ad slots. showAd runs the finish callback at once, on the calling
 * thread, so callers go on as if the ad had ended; a null callback is skipped.
 */
package com.eldero.android.product.base.ad;

import android.app.Activity;

/**
 * 广告位的入口（如标签首页的闪屏广告 "splash"）。广告服务不在此重建：没有可显示的广告，
 * 直接告知调用方广告已结束（onFinish 可为 null）。
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void showAd(String position, Activity activity, Runnable onFinish) {
        if (onFinish != null) {
            onFinish.run();
        }
    }

    /**
     * Same as showAd.
     */
    public void show(String position, Activity activity, Runnable onFinish) {
        showAd(position, activity, onFinish);
    }
}
