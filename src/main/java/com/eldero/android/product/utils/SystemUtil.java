/*
 * Static helpers that read device identity and locale details from the platform: the telephony and
 * Wi-Fi identifiers, the build brand, model and release, and the default and available locales.
 * The identifier methods fall back to an empty string when a service is unavailable.
 */
package com.eldero.android.product.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class SystemUtil {
    /**
     * 获取IMEI号
     *
     * @param context context
     * @return deviceId
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Despite its name this holds the permission check result, and the identifier is only
            // read when READ_PHONE_STATE is granted.
            int deviceId = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            if (deviceId != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return tm.getDeviceId();
        }
        return "";
    }

    /**
     * 获取本地mac地址
     *
     * @param context context
     * @return macAdress
     */
    @SuppressLint("HardwareIds")
    public static String getLocalMac(Context context) {
        // The service is looked up through the application context.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wifiInfo = wm.getConnectionInfo();
            if (wifiInfo != null) {
                return wifiInfo.getMacAddress();
            }
        }
        return "";
    }

    /**
     * 获取品牌型号
     *
     * @return brand + model
     */
    public static String getBrandWithModel() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        // Brand and model are joined with no separator, so brand "abc" and model "X1" give
        // "abcX1".
        return brand + model;
    }

    /**
     * 获取设备品牌
     *
     * @return brand
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取系统型号
     *
     * @return model
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     *
     * @return version
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统当前语言
     *
     * @return language
     */
    public static String getSystemLanguage() {
        // Gives only the language code of the default locale, such as "en", without a country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言列表
     *
     * @return languageList
     */
    public static Locale[] getSystemLanguageList() {
        // Returns every locale the runtime supports, not just the languages the user selected.
        return Locale.getAvailableLocales();
    }
}
