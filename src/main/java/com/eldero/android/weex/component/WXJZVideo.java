package com.eldero.android.weex.component;

/**
 * weex 视频组件（video），由 WeexConfig 注册
 */
public class WXJZVideo {
}
