/*
 * Three names for one check: each returns NetworkUtils.isConnected() and does not pass the context
 * on.
 */
package com.eldero.android.complat.utils;

import android.content.Context;

import com.eldero.android.complat.NetworkUtils;

/**
 * 是否有可用的网络连接（同 NetworkUtils.isConnected）
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected();
    }

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected();
    }
}
