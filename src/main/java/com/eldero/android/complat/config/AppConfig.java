/*
 * Static fields copied once, when this class is first used, from BaseConfig and UtilsInit; if that
 * happens before UtilsInit.init, appContext stays null.
 */
package com.eldero.android.complat.config;

import android.content.Context;

import com.eldero.android.complat.UtilsInit;

/**
 * 旧版界面的设置，取自 BaseConfig：应用上下文、网页基地址和保存图片的缓存目录（以 / 结尾）
 */
public class AppConfig {

    public static Context appContext = UtilsInit.getApp();
    public static String WEBVIEW_BASE_URL = BaseConfig.BASE_URL;
    public static String FILE_PATH = BaseConfig.CACHE_PATH;
    public static String SAVE_PATH = BaseConfig.CACHE_PATH;
    public static String cacheDir = BaseConfig.CACHE_PATH;
    public static String imageDir = BaseConfig.IMAGE_PATH;
}
