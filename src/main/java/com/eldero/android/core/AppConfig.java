package com.eldero.android.core;

import com.eldero.android.base.BaseConfig;

/**
 * jssdklib 组件的开关：各插件执行前查看对应组件是否开启（默认全部开启）
 */
public class AppConfig {

    public static boolean DEVICE_ENABLED = true;
    public static boolean SHARE_ENABLED = true;
    public static boolean MEDIA_ENABLED = true;
    public static boolean NOTIFICATION_ENABLED = true;
    public static boolean REQUEST_ENABLED = true;
    public static boolean deviceAbilityEnabled = true;
    public static boolean pagewindowEnabled = true;

    /** 网页容器追加到 UserAgent 的标识 */
    public static String USER_AGENT = BaseConfig.APPEND_USER_AGENT;
}
