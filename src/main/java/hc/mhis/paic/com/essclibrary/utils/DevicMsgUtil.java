/*
 * Device facts read from android.os.Build and Settings.Secure, plus fixed SDK version strings;
 * nothing is cached.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息：品牌、型号、系统版本、SDK 版本、模拟器判断和设备号
 */
public class DevicMsgUtil {
    private static final String SDK_VERSION = "1.0.0";

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 人脸 SDK 未接入时为空
     */
    public static String getFaceSDKVersion() {
        return "";
    }

    /**
     * A fingerprint starting with "generic" or containing "emulator", or a model containing
     * "Emulator" or "Android SDK", counts as not a real phone. String.valueOf turns a null field
     * into "null" instead of throwing. The context is not used.
     */
    public static boolean checkIsNotRealPhone(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Emulator") || String.valueOf(Build.MODEL).contains("Android SDK");
    }

    public static String getDevicID(Context context) {
        // ANDROID_ID as Settings.Secure stores it; getString can return null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
