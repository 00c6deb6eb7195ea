/*
 * Keeps SDK-wide state in static fields: the context passed to initSDK, which is null until then,
 * and the latest location text, which stays empty until setLatestLocation replaces it.
 */
package cn.zaltalor.sdk.wiiauth;

import android.content.Context;

/**
 * SDK 入口：保存应用上下文和最近一次定位（经度,纬度）
 */
public class WiiAuth {

    private static Context context;
    private static String latestLocation = "";

    public static void initSDK(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static void setLatestLocation(String location) {
        latestLocation = location;
    }

    public static String getLatestLocation() {
        return latestLocation;
    }
}
