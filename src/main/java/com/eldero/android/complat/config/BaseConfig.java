/*
 * Each path is computed once at class load by SDCardUtils.getCachePath with a slash appended, so a
 * result of /x/cache becomes /x/cache/.
 */
package com.eldero.android.complat.config;

import com.eldero.android.complat.SDCardUtils;

/**
 * 旧版界面的设置：网页的基地址（网关地址，取系统属性 gateway.url）和缓存目录（以 / 结尾）
 */
public class BaseConfig {

    public static String BASE_URL = System.getProperty("gateway.url", "");
    public static String CACHE_PATH = SDCardUtils.getCachePath("cache") + "/";
    public static String IMAGE_PATH = SDCardUtils.getCachePath("image") + "/";
}
