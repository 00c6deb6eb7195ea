/*
 * Holds process-wide static settings: seven plugin flags, all false until they are set, the folder
 * for JS-SDK uploads, and a device identifier.
 */
package com.eldero.android.jssdk;

import android.os.Environment;

import java.io.File;

/**
 * JS-SDK 插件开关（页面打开时置位）与上传参数
 */
public class JssdkConfig {

    public static boolean GOT_REQUEST_PLUGIN = false;
    public static boolean GOT_USER_PLUGIN = false;
    public static boolean GOT_MEDIA_PLUGIN = false;
    public static boolean GOT_WINDOW_PLUGIN = false;
    public static boolean GOT_DEVICE_PLUGIN = false;
    public static boolean GOT_SHARE_PLUGIN = false;
    public static boolean GOT_NOTIFICATION_PLUGIN = false;

    /**
     * Built once when the class loads. It resolves to the public DCIM directory, then
     * "Pictures/jssdk/". The trailing slash lets a file name be appended directly.
     */
    public static String JSSDK_UPLOADFOLDER = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + File.separator + "Pictures" + File.separator + "jssdk/";
    //设备唯一识别码
    public static String UUID = "863654024080715";
}
