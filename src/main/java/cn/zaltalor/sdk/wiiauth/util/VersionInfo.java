/*
 * Reports fixed version strings for the liveness-detection and card-reader controls.
 */
package cn.zaltalor.sdk.wiiauth.util;

/**
 * 活体检测控件和读卡控件的版本
 */
public class VersionInfo {

    public static String getLvdtCtrlVersion() {
        return "1.0.0";
    }

    public static String getReaderCtrlVersion() {
        return "1.0.0";
    }
}
