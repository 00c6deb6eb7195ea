/*
 * Supplies device identifiers: an app-generated id kept in the device_info preferences, the SIM
 * operator code and ANDROID_ID.
 */
package com.eldero.android.complat;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息
 */
public class PhoneUtils {

    /**
     * 设备唯一标识：第一次取时生成并保存
     */
    public static String getUUID() {
        SPUtils sp = SPUtils.init("device_info");
        String uuid = sp.getString("uuid");
        if (StringUtils.isEmpty(uuid)) {
            // Removing the hyphens leaves 32 hex characters; the value survives restarts, but
            // clearing app data makes the next call create a new one.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.putString("uuid", uuid);
        }
        return uuid;
    }

    /**
     * SIM 卡运营商代码（MCC+MNC），没有时为空串
     */
    public static String getSimOperatorCode() {
        TelephonyManager tm = (TelephonyManager) UtilsInit.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // The empty-string fallback covers both a missing service and a null operator.
        return tm == null || tm.getSimOperator() == null ? "" : tm.getSimOperator();
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为空串
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
