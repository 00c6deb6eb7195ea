/*
 * Public mutable statics with no locking. USER_AGENT is copied from BaseConfig.APPEND_USER_AGENT
 * once, when this class is first used, so later changes there are not seen.
 */
package com.eldero.android.core;

import com.eldero.android.base.BaseConfig;

/**
 * jssdklib 组件的开关（默认全部开启，验证应用后按配置改写）和网页容器用到的地址
 */
public class AppConfig {

    public static boolean DEVICE_ENABLED = true;
    public static boolean SHARE_ENABLED = true;
    public static boolean MEDIA_ENABLED = true;
    public static boolean NOTIFICATION_ENABLED = true;
    public static boolean REQUEST_ENABLED = true;
    public static boolean deviceAbilityEnabled = true;
    public static boolean pagewindowEnabled = true;
    public static boolean userEnabled = true;

    /** 网页容器追加到 UserAgent 的标识 */
    public static String USER_AGENT = BaseConfig.APPEND_USER_AGENT;

    /** 上传文件、取票据、验证应用的地址和本应用的编码，应用启动时由应用设置写入 */
    public static String UPLOAD_URL = "";
    public static String ticketUrl = "";
    public static String appCode = "";
    /** 选择的图片压缩后暂存的目录 */
    public static String IMAGE_CACHE_DIR = "";
}
