/*
 * Keeps read ids as one comma-wrapped string under the key "read" in the "offline" preferences,
 * for example ",5,9,". markRead appends only absent ids, and isRead matches ",id,", so "9" never
 * matches "19".
 */
package com.eldero.android.product.base.offlineDownLoad.db;

import android.content.Context;

import com.eldero.android.complat.SPUtils;

/**
 * 离线文章的阅读记录：读过的信息号记在本机（SharedPreferences "offline" 的 read）
 */
public class OfflineDownloadHelper {

    /**
     * The context is not kept. isRead is static and needs no instance.
     */
    public OfflineDownloadHelper(Context context) {
    }

    public void markRead(String infoId) {
        String read = SPUtils.init("offline").getString("read", ",");
        if (!read.contains("," + infoId + ",")) {
            SPUtils.init("offline").putString("read", read + infoId + ",");
        }
    }

    public static boolean isRead(String infoId) {
        return SPUtils.init("offline").getString("read", ",").contains("," + infoId + ",");
    }
}
